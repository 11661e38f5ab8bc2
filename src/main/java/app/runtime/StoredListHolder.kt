package app.runtime

/**
 * A list kept by [TapsellStorage]: every change is persisted, and [save] persists changes made
 * inside an element.
 */
class StoredListHolder<T> internal constructor(
    items: List<T>,
    private val persist: () -> Unit,
) : AbstractMutableList<T>() {
    private val items = ArrayList(items)

    override val size: Int @Synchronized get() = items.size

    @Synchronized
    override fun get(index: Int): T = items[index]

    @Synchronized
    override fun add(index: Int, element: T) {
        items.add(index, element)
        save()
    }

    @Synchronized
    override fun removeAt(index: Int): T = items.removeAt(index).also { save() }

    @Synchronized
    override fun set(index: Int, element: T): T = items.set(index, element).also { save() }

    /** Removes [elements] in one step, so removals from several threads do not skip elements. */
    @Synchronized
    override fun removeAll(elements: Collection<T>): Boolean = super.removeAll(elements.toSet())

    fun save() = persist()
}
