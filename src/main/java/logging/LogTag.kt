package logging

/**
 * A named tag attached to a log item.
 */
class LogTag(val name: String) {
    override fun toString() = name

    companion object {
        fun of(name: String) = LogTag(name)
    }
}
