package app.runtime

/**
 * Something whose observers are told each time it is refreshed.
 */
interface Refreshable {
    fun observe(onUpdate: () -> Unit)

    fun refresh()
}
