/*
 * Holds the current Environment, which is Unknown until set; setFromName matches constant names
 * ignoring case, otherwise it sets Invalid.
 */
package app.runtime

internal object EnvironmentHolder {
    var current: Environment = Environment.Unknown

    fun setFromName(name: String) {
        current = Environment::class.java.enumConstants.find { it.name.equals(name, ignoreCase = true) }
            ?: Environment.Invalid
    }
}
