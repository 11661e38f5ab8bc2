package ir.tapsell.core

import signal.MutableSignal
import signal.subscribe
import app.runtime.Refreshable

class UpdateSignal : Refreshable {
    private val state = MutableSignal<Boolean>()

    override fun observe(onUpdate: () -> Unit) {
        state.subscribe { onUpdate() }
    }

    /**
     * Closing emits one event, which runs every observer's onUpdate.
     */
    override fun close() {
        state.onEvent(true)
    }
}
