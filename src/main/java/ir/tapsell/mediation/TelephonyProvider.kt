/*
 * Fetches the TelephonyManager from the application context on first access to the Lazy's value;
 * the result is null if the service is not a TelephonyManager.
 */
package ir.tapsell.mediation

import android.content.Context
import android.telephony.TelephonyManager

class TelephonyProvider(
    private val context: Context
) {
    val telephonyManager = lazy {
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }
}
