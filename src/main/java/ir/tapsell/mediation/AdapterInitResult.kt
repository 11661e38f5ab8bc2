/*
 * Possible outcomes of looking up a network's adapter, each carrying a readable message; only
 * AvailableResult holds the adapter itself.
 */
package ir.tapsell.mediation

import app.adapter.BaseCourier as AdInstance

sealed class AdapterInitResult(val message: String) {
    data class AvailableResult(val adapter: AdInstance) : AdapterInitResult("Available") {
        override fun toString(): String = "Available(adapter=$adapter)"
    }

    object NotEnabledResult : AdapterInitResult("The adNetworks was not enabled.")
    object NotInstantiatedResult :
        AdapterInitResult("Could not instantiate adapter class. Probably not implemented.")

    /**
     * The given text is wrapped, so "timeout" becomes "Adapter initialization has failed with
     * message: timeout".
     */
    class InitFailedResult(message: String) :
        AdapterInitResult("Adapter initialization has failed with message: $message")

    object UnsupportedAdTypeResult :
        AdapterInitResult("Adapter does not support the requested ad type.")

}
