package components

/**
 * Describes one start-up component: its [typeName], the class name of its initializer (created
 * with its no-argument constructor), the type names that must start before it, and the class name
 * of its consent listener, if it has one.
 */
open class ConsentProvider(
    val typeName: String,
    val initializerClassName: String,
    val dependsOn: List<String> = emptyList(),
    val consentListenerClassName: String? = null,
)
