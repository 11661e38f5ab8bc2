package initializer

import android.content.Context
import components.ConsentProvider

/**
 * One module's start-up step. The start-up provider creates it by class name with its no-argument
 * constructor, runs every [preInitialize] first and then every [postInitialize].
 */
abstract class TapsellInitializer {
    /** Builds and registers the module's component; throwing here skips the module. */
    abstract fun preInitialize(context: Context)

    /** Starts the module's work, once every module has run [preInitialize]. */
    abstract fun postInitialize(context: Context)

    /** Further components this module starts, run right after its [preInitialize]. */
    open fun getSubComponents(): List<ConsentProvider> = emptyList()
}
