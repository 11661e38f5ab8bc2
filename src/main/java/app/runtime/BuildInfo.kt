package app.runtime

/**
 * Facts of this build of the library. It ships as a release build, so debug-only tools stay off.
 */
object BuildInfo {
    fun isDebug() = false
}
