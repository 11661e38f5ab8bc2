package lifecycle

import android.app.Activity
import signal.MutableSignal
import signal.Signal

/**
 * Passes on the app's activity resumes and pauses, each as the activity's class simple name.
 */
class AppLifecycleNotifier {
    private val resumed = MutableSignal<String>()
    private val paused = MutableSignal<String>()

    fun notifyResumed(activity: Activity) = resumed.set(activity.javaClass.simpleName)

    fun notifyPaused(activity: Activity) = paused.set(activity.javaClass.simpleName)

    fun onActivityResumed(): Signal<String> = resumed

    fun onActivityPaused(): Signal<String> = paused
}
