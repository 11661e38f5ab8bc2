package ir.tapsell.core

/**
 * Runs the owner's callback only while [key] is still the owner's pending key.
 */
internal class DebouncedCallback(
    val owner: Debouncer,
    val key: String,
) : () -> Unit {
    override fun invoke() {
        // A newer key replaces this one, so a stale callback returns without running.
        if (owner.pendingKey != key) return
        owner.callback?.invoke()
    }
}
