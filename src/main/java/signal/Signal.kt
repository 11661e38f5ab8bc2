package signal

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A stream of values: each observer gets, on the emitting thread, every value emitted after it
 * started observing.
 */
open class Signal<T> {
    private val observers = CopyOnWriteArrayList<(T) -> Unit>()

    fun observe(action: (T) -> Unit) {
        observers += action
    }

    /** The values of this signal that pass [predicate]. */
    fun filter(predicate: (T) -> Boolean): Signal<T> {
        val filtered = Signal<T>()
        observe { if (predicate(it)) filtered.emit(it) }
        return filtered
    }

    internal fun emit(value: T) {
        observers.forEach { it(value) }
    }
}
