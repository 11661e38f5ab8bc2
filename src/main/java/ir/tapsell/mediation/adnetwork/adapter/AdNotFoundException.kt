/*
 * Error whose message combines the network, ad type, stage and id; the stage defaults to SHOW when
 * not given.
 */
package ir.tapsell.mediation.adnetwork.adapter

import app.common.AdType
import app.adapter.AdStage
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.adnetwork.AdNetwork

open class AdNotFoundException(
    adNetwork: AdNetwork,
    type: AdType,
    adId: String,
    stage: AdStage = AdStage.SHOW
) : TapsellException("$adNetwork $type ad $stage was requested, but no ad was found with the provided id: $adId.")
