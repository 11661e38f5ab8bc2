package ir.tapsell.mediation

import app.runtime.TaskExecutors
import ir.tapsell.core.utils.common.Time
import java.util.concurrent.atomic.AtomicLong
import signal.Signal

/**
 * The signal operators the mediation's request, show and report pipelines use.
 */

/** Emits [value] to this signal's observers. */
fun <T> Signal<T>.add(value: T) = emit(value)

/** Observes every value of this signal with [onNext]. */
fun <T> Signal<T>.launch(onNext: (T) -> Unit) = observe(onNext)

/** A signal of the last value of this one, once [time] has passed with no newer value. */
fun <T> Signal<T>.debounce(time: Time): Signal<T> {
    val debounced = Signal<T>()
    val latest = AtomicLong()
    observe { value ->
        val key = latest.incrementAndGet()
        TaskExecutors.scheduleDefault(time) { if (latest.get() == key) debounced.emit(value) }
    }
    return debounced
}

/** A signal of this one's values gathered over [time] from the first value of each batch. */
fun <T> Signal<T>.bufferByTime(time: Time): Signal<List<T>> {
    val buffered = Signal<List<T>>()
    val batch = ArrayList<T>()
    observe { value ->
        val first = synchronized(batch) { batch.add(value); batch.size == 1 }
        if (first) TaskExecutors.scheduleDefault(time) {
            buffered.emit(synchronized(batch) { batch.toList().also { batch.clear() } })
        }
    }
    return buffered
}

/** A signal of this one's values in batches of [count]. */
fun <T> Signal<T>.bufferByCount(count: Int): Signal<List<T>> {
    val buffered = Signal<List<T>>()
    val batch = ArrayList<T>()
    observe { value ->
        val full = synchronized(batch) {
            batch.add(value)
            if (batch.size >= count) batch.toList().also { batch.clear() } else null
        }
        full?.let { buffered.emit(it) }
    }
    return buffered
}
