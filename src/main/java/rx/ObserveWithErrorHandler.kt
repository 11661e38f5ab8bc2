package rx

import signal.Signal

/**
 * Observes the signal with [action]; an exception thrown by [action] goes to [errorAction].
 */
fun <T> Signal<T>.observeWithErrorHandler(errorAction: (Throwable) -> Unit, action: (T) -> Unit) {
    observe {
        try {
            action(it)
        } catch (e: Exception) {
            errorAction(e)
        }
    }
}
