package logging

/**
 * Builds the tag strings the SDK's tag holders keep; a tag is its name.
 */
object TagBuilder {
    @JvmStatic
    fun build(name: String): String = name
}

/**
 * The same as [TagBuilder], under the name some tag holders call.
 */
object TagFormatter {
    @JvmStatic
    fun format(name: String): String = TagBuilder.build(name)
}
