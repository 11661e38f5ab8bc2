package ir.tapsell.core

import app.runtime.ThreadNamedExecutor
import ir.tapsell.core.utils.common.Time

/**
 * Holds the executor, debounce interval and callback of a debounced action;
 * a [DebouncedCallback] fires [callback] only while its key is still [pendingKey].
 */
internal class Debouncer constructor(
    val executor: ThreadNamedExecutor,
    val debounceTime: Time,
    callback: (() -> Unit)?,
) {
    /**
     * Exposes callback to Java as a plain field with no getter or setter.
     */
    @JvmField
    var callback: (() -> Unit)? = callback
    var pendingKey: String = ""

    /**
     * Passing null stops any later firing, because DebouncedCallback uses callback?.invoke().
     */
    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }
}
