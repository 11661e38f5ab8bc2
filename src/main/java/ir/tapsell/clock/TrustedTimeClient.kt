/*
 * Sets up a Google Play services TrustedTime client asynchronously. initialize() first checks that
 * Play services is available and that its APK version is at or above a minimum. If either check
 * fails, it logs a warning and stops. Otherwise it requests a client, and the success callback
 * stores it in client.
 */
package ir.tapsell.clock

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.time.TrustedTime
import logging.TapsellLogger

class TrustedTimeClient(val context: Context) {
    /**
     * Stays null until the creation task succeeds, and TapsellClock treats null as no trusted
     * time.
     */
    var client: com.google.android.gms.time.TrustedTimeClient? = null

    fun initialize() {
        val gmsInstance = GoogleApiAvailability.getInstance()
        val errorCode = gmsInstance.isGooglePlayServicesAvailable(context)
        if (errorCode != ConnectionResult.SUCCESS) {
            TapsellLogger.warn(
                TrustedTimeLog, "trusted-time client initialization skipped because gms is not available.",
                "info" to gmsInstance.getErrorString(errorCode),
            )
            return
        }
        val version = gmsInstance.getApkVersion(context)
        if (version < 242335031) {
            TapsellLogger.warn(
                TrustedTimeLog, "trusted-time client initialization skipped because gms out-dated!",
                "version" to version,
                "info" to gmsInstance.getErrorString(errorCode),
            )
            return
        }
        // A failure only logs, leaving any client set earlier in place.
        TrustedTime.createClient(context)
            .addOnSuccessListener { client = it; TapsellLogger.info(TrustedTimeLog, "Trusted-time client sets up successfully.") }
            .addOnFailureListener { TapsellLogger.error(TrustedTimeLog, "Failed to create trusted-time client.", it) }
    }
}
