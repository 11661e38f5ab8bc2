package signal

/**
 * A [Signal] its owner feeds with [set]; [value] is the last value set, or [initial].
 */
class MutableSignal<T>(initial: T? = null) : Signal<T>() {
    @Volatile
    var value: T? = initial
        private set

    fun set(value: T) {
        this.value = value
        emit(value)
    }
}
