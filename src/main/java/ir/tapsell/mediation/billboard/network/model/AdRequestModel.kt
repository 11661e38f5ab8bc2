/*
 * Bundles an ad request with an app id and device info into one object that Moshi serializes
 * through a generated adapter.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonClass
import ir.tapsell.core.network.model.DeviceInfoModel
import ir.tapsell.mediation.billboard.ad.load.AdRequest

@JsonClass(generateAdapter = true)
data class AdRequestModel(
  val request: AdRequest,
  val appId: String,
  val deviceInfo: DeviceInfoModel
)
