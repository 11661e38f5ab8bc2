/*
 * Forwards Android activity pause and resume callbacks to the AppLifecycleNotifier, logging each
 * one under the lifecycle tag. Every other lifecycle callback is left empty and does nothing.
 */
package ir.tapsell.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import lifecycle.AppLifecycleNotifier
import logging.TapsellLogger
import app.runtime.TaskExecutors.executeDefault

class SessionLifecycleCallbacks(
    val appLifecycleNotifier: AppLifecycleNotifier
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
        // Logging and notifying are handed to executeDefault instead of running inline in the
        // callback; the block captures the activity reference.
        executeDefault {
            TapsellLogger.debug(SessionLogTags.LIFECYCLE, "Activity ${activity.javaClass.simpleName} was paused.")
            appLifecycleNotifier.notifyPaused(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Resume goes through the same executeDefault hand-off as pause, so both notifications
        // reach the notifier by the same path.
        executeDefault {
            TapsellLogger.debug(SessionLogTags.LIFECYCLE, "Activity ${activity.javaClass.simpleName} was resumed.")
            appLifecycleNotifier.notifyResumed(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
