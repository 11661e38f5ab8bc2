/*
 * A Refreshable backed by a Boolean MutableSignal: refresh sets it to true, and observers ignore
 * the value.
 */
package ir.tapsell.core

import signal.MutableSignal
import app.runtime.Refreshable

class UpdateSignal : Refreshable {
    private val state = MutableSignal<Boolean>()

    override fun observe(onUpdate: () -> Unit) {
        state.observe { onUpdate() }
    }

    override fun refresh() {
        state.set(true)
    }
}
