/*
 * Builds a new Coil-based image loader from the wrapped factory's context on each call.
 */
package ir.tapsell.mediation.billboard

class ImageLoaderFactory(
    private val factory: ImageLoaderFactory2
) : () -> CoilImageLoader {
    override fun invoke(): CoilImageLoader {
        return CoilImageLoader(factory.context)
    }
}
