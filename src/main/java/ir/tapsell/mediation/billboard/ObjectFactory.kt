/*
 * Singleton supplier that returns a new GlideImageLoader on every call.
 */
package ir.tapsell.mediation.billboard

object ObjectFactory : () -> GlideImageLoader {
    override fun invoke(): GlideImageLoader {
        return GlideImageLoader()
    }
}
