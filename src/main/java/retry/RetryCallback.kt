package retry

/**
 * Gathers the outcome of [count] requests sent together: once each index has reported, the
 * [onFinish] handler hears true if every one succeeded, else false.
 */
class RetryCallback(private val count: Int) {
    private var onFinish: ((Boolean) -> Unit)? = null
    private val reported = mutableSetOf<Int>()
    private var failed = false

    fun onFinish(handler: (Boolean) -> Unit) {
        onFinish = handler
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
        if (done) onFinish?.invoke(!failed)
    }
}
