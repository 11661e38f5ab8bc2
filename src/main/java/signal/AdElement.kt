package signal

/**
 * A value kept per ad id for one kind of event (a click, an impression): each waiter runs on every
 * value set, and once for the last value set before it started waiting.
 */
class AdElement<T> {
    private var value: T? = null
    private var isSet = false
    private val waiters = mutableListOf<(T) -> Unit>()

    fun setValue(value: T) {
        val toRun = synchronized(this) {
            this.value = value
            isSet = true
            waiters.toList()
        }
        toRun.forEach { it(value) }
    }

    internal fun addWaiter(block: (T) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val current = synchronized(this) {
            waiters += block
            if (isSet) value as T else return
        }
        block(current)
    }
}

/** Runs [block] with the value set on this element, now if one was set already, and on each later one. */
fun <T> AdElement<T>.whenReady(block: (T) -> Unit) = addWaiter(block)

/**
 * The elements of ad ids, kept in the adapters' maps.
 */
object AdElementStore {
    /** The element of [id] in [map], added when there is none yet. */
    fun <T> getOrCreate(map: MutableMap<String, AdElement<T>>, id: String): AdElement<T> =
        synchronized(map) { map.getOrPut(id) { AdElement() } }

    /** The same as [getOrCreate], so a waiter added before the first value still hears it. */
    fun <T> get(map: MutableMap<String, AdElement<T>>, id: String): AdElement<T> = getOrCreate(map, id)
}
