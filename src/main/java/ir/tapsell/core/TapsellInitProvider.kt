package ir.tapsell.core

import android.content.Context
import app.runtime.ComponentRegistry2
import components.ConsentProvider
import initializer.TapsellInitializer
import logging.TapsellLogger

/**
 * Starts the SDK when the host app starts (declared as a provider in the library's manifest). It
 * creates the initializer of each component in [ComponentRegistry2.initializers], and of the
 * sub-components each one names, and runs every preInitialize, then every postInitialize. A
 * component whose class or a dependency is missing, or whose preInitialize fails, is skipped with
 * a log.
 */
internal class TapsellInitProvider : BaseContentProvider() {

    override fun setupContext(context: Context) {
        val started = mutableSetOf<String>()
        val initializers = mutableListOf<TapsellInitializer>()
        preInitialize(context, ComponentRegistry2.initializers, started, initializers)
        initializers.forEach {
            try {
                it.postInitialize(context)
            } catch (e: Exception) {
                TapsellLogger.error(CoreLogTags.INITIALIZATION_TAG, "Component failed to start", e, "Initializer" to it.javaClass.name)
            }
        }
    }

    internal fun preInitialize(
        context: Context,
        components: List<ConsentProvider>,
        started: MutableSet<String>,
        initializers: MutableList<TapsellInitializer>,
    ) {
        for (component in components) {
            val missing = component.dependsOn.filterNot { it in started }
            if (missing.isNotEmpty()) {
                TapsellLogger.warn(
                    CoreLogTags.INITIALIZATION_TAG, "Component skipped, its dependencies are not available",
                    "Component" to component.typeName, "Missing" to missing,
                )
                continue
            }
            val initializer = try {
                Class.forName(component.initializerClassName).getDeclaredConstructor().newInstance() as TapsellInitializer
            } catch (e: Exception) {
                skip(component, e)
                continue
            } catch (e: LinkageError) {
                skip(component, e)
                continue
            }
            try {
                initializer.preInitialize(context)
            } catch (e: Exception) {
                TapsellLogger.error(CoreLogTags.INITIALIZATION_TAG, "Component failed to start", e, "Component" to component.typeName)
                continue
            } catch (e: LinkageError) {
                TapsellLogger.error(CoreLogTags.INITIALIZATION_TAG, "Component failed to start", e, "Component" to component.typeName)
                continue
            }
            started += component.typeName
            initializers += initializer
            preInitialize(context, initializer.getSubComponents(), started, initializers)
        }
    }

    /** Logs that [component]'s initializer class is missing or could not be created. */
    private fun skip(component: ConsentProvider, error: Throwable) {
        TapsellLogger.warn(
            CoreLogTags.INITIALIZATION_TAG, "Component skipped, its initializer is not available", error,
            "Component" to component.typeName, "Initializer" to component.initializerClassName,
        )
    }
}
