package ir.tapsell.mediation.billboard

import app.runtime.TaskExecutors
import ir.tapsell.core.utils.common.Time
import java.util.concurrent.atomic.AtomicLong
import signal.Signal

/**
 * The billboard's relay of ad events: each listener gets, on the firing thread, every value fired
 * after it was added.
 */
class AdStateWaiter<T> : Signal<T>() {
    fun fire(value: T) = emit(value)

    fun waitFor(todo: (T) -> Unit) = observe(todo)

    /** A relay that fires the last value of this one once [time] has passed with no new value. */
    fun debounce(time: Time): AdStateWaiter<T> {
        val debounced = AdStateWaiter<T>()
        val latest = AtomicLong()
        observe { value ->
            val key = latest.incrementAndGet()
            TaskExecutors.scheduleDefault(time) { if (latest.get() == key) debounced.fire(value) }
        }
        return debounced
    }
}

/** The relay kept for [adId] in this map, made when there is none yet. */
fun <T> MutableMap<String, AdStateWaiter<T>>.forAd(adId: String): AdStateWaiter<T> =
    synchronized(this) { getOrPut(adId) { AdStateWaiter() } }
