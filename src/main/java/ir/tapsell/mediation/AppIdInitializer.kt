/*
 * Stores the given mediation application id on the shared component registry.
 */
package ir.tapsell.mediation

import app.runtime.ComponentRegistry2

object AppIdInitializer : (String) -> Unit {
    override fun invoke(appId: String) {
        ComponentRegistry2.instance.mediationApplicationId = appId
    }
}
