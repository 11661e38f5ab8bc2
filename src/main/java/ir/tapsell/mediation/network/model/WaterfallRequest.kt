/*
 * Holds the connection type, optional carrier, privacy settings and extra parameters for JSON.
 * Omitted privacySettings come from PrivacySettings.create(), and omitted extraParams become null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class WaterfallRequest(
  @Json(name = "connectionType")
  val connectionType: String,
  @Json(name = "carrier")
  val carrier: String?,
  @Json(name = "privacySettings")
  val privacySettings: PrivacySettings = PrivacySettings.create(),
  @Json(name = "extraParams")
  val extraParams: ExtraParams? = null,
)
