package lifecycle

/**
 * Holds the app's one [AppLifecycleNotifier].
 */
object AppLifecycleProvider {
    /** The notifier, once made. */
    var instance: AppLifecycleNotifier? = null

    fun notifier(): AppLifecycleNotifier = instance ?: AppLifecycleNotifier().also { instance = it }
}
