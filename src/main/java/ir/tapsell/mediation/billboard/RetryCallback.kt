package ir.tapsell.mediation.billboard

/**
 * Gathers the outcome of [count] requests sent together: once each index has reported, the
 * callbacks hear true if every one succeeded, else false.
 */
class RetryCallback(private val count: Int) {
    private val callbacks = mutableListOf<(Boolean) -> Unit>()
    private val reported = mutableSetOf<Int>()
    private var failed = false

    fun addCallback(callback: (Boolean) -> Unit) {
        callbacks += callback
    }

    /** The request at [index] succeeded. */
    fun succeeded(index: Int) = report(index, true)

    /** The request at [index] failed. */
    fun failed(index: Int) = report(index, false)

    private fun report(index: Int, success: Boolean) {
        val done = synchronized(this) {
            if (!reported.add(index)) return
            if (!success) failed = true
            reported.size == count
        }
        if (done) callbacks.forEach { it(!failed) }
    }
}
