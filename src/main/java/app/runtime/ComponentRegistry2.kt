/*
 * Process-wide registry that holds components by class and by name, a fixed list of initializer
 * descriptors, and the environment setter. registerComponent writes to both maps, while
 * getComponent reads only the class map and casts the result.
 */
package app.runtime

import components.Component
import components.ConsentProvider

internal object ComponentRegistry2 {
    private val componentsByClass = mutableMapOf<Class<*>, Component>()
    val componentsByName: MutableMap<String, Component> = mutableMapOf()
    /**
     * Each entry gives a type name, an initializer class name and, where given, the type names
     * listed as its dependencies.
     */
    val initializers = listOf(
        ConsentProvider("Core", "ir.tapsell.core.CoreInitializer"),
        ConsentProvider(
            "Sentry",
            "ir.tapsell.sentry.SentryInitializer",
            listOf("Core")
        ),
        ConsentProvider(
            typeName = "Clock",
            initializerClassName = "ir.tapsell.clock.ClockInitializer",
            dependsOn = listOf("Core")
        ),
        ConsentProvider(
            typeName = "Session",
            initializerClassName = "ir.tapsell.session.SessionInitializer",
            dependsOn = listOf("Core", "Sentry")
        ),
        ConsentProvider(
            typeName = "Mediator",
            initializerClassName = "ir.tapsell.mediation.MediatorInitializer",
            dependsOn = listOf("Core", "Sentry")
        )
    )
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mediationApplicationId: String

    /** This registry, for callers that reach it through an instance. */
    val instance get() = this

    /**
     * Class.cast passes null through, so an unregistered class gives null; a component of an
     * unrelated type throws ClassCastException.
     */
    fun <T> getComponent(componentClass: Class<T>): T? =
        componentClass.cast(componentsByClass[componentClass])

    fun setEnvironment(name: String) = EnvironmentHolder.setFromName(name)

    /**
     * Registering the same class or name again replaces the earlier entry.
     */
    fun registerComponent(name: String, componentClass: Class<*>, component: Component) {
        componentsByClass[componentClass] = component
        componentsByName[name] = component
    }
}
