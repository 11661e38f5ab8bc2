package ir.tapsell.core.network

/**
 * Marks a Retrofit method whose request body is sent gzipped.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Gzip
