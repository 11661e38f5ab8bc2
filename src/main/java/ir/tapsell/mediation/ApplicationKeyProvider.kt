/*
 * Reads the app's manifest metadata once, at construction, and exposes the mediation application
 * key from it. It returns null when the metadata or the key is absent.
 */
package ir.tapsell.mediation

import android.os.Bundle
import app.device.ApplicationInfo

class ApplicationKeyProvider(applicationInfoHelper: ApplicationInfo) {

    val metaData: Bundle? = applicationInfoHelper.getMetaData()

    companion object {
        @JvmStatic
        fun getApplicationKey(provider: ApplicationKeyProvider): String? =
            provider.metaData?.getString("ir.tapsell.mediation.APPLICATION_KEY", null)
    }
}
