package app.common

import app.completion.CompletionState

/**
 * A listener of an ad that is closed when it ends.
 */
interface AdCompletionListener : AdEventListener {
    fun onAdClosed(completionState: CompletionState)
}
