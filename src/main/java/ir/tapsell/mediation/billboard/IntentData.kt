/*
 * Plain data holder for intent fields, all kept as strings.
 */
package ir.tapsell.mediation.billboard

internal data class IntentData(
    val actionType: String,
    val uri: String,
    val isService: String?,
    val requestCode: String,
    val packageName: String?
)
