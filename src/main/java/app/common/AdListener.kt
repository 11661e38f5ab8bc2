package app.common

/**
 * A listener of a shown ad, told when showing it failed.
 */
interface AdListener {
    fun onError(message: String)
}
