/*
 * Extends AdEventTracker with trackError, which converts the ad id and message into a
 * FailedShowResponse and tracks it as "OnFailedShow".
 */
package ir.tapsell.mediation

import events.AdEventTracker
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.mediation.unity.FailedShowResponse
import ir.tapsell.mediation.unity.UnityGateway

class DependencyHolder(gateway: UnityGateway, moshi: MoshiConverter) : AdEventTracker(gateway, moshi) {
        fun trackError(adId: String, message: String) {
            track("OnFailedShow", convert(FailedShowResponse::class.java, FailedShowResponse(adId, message)))
        }
    }
