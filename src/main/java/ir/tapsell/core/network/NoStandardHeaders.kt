package ir.tapsell.core.network

/**
 * Marks a request (on its Retrofit method, or as a request tag) whose standard headers are limited
 * to [only].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NoStandardHeaders(val only: Array<HeaderType> = []) {
    enum class HeaderType { SdkVersion, Platform, UserId }
}
