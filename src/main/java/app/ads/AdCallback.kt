package app.ads

/**
 * The outcome of one ad request for its caller: the id of the filled ad, or why none was filled.
 */
interface AdCallback {
    fun onSuccess(requestId: String)

    fun onFailure(message: String)
}
