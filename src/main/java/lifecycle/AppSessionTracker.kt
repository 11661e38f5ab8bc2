package lifecycle

import java.util.concurrent.atomic.AtomicInteger

/**
 * Tracks, from [start] on, how many of the app's activities are resumed.
 */
class AppSessionTracker(private val notifier: AppLifecycleNotifier) {
    private val resumedActivities = AtomicInteger()

    fun start() {
        notifier.onActivityResumed().observe { resumedActivities.incrementAndGet() }
        notifier.onActivityPaused().observe { resumedActivities.updateAndGet { (it - 1).coerceAtLeast(0) } }
    }

    /** True while an activity of the app is resumed. */
    fun isAppActive(): Boolean = resumedActivities.get() > 0
}
