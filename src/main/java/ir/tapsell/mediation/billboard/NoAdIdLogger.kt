/*
 * A singleton no-argument action that logs at error level, under the billboard, show and activity
 * tags, that the full-screen activity received no ad id.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationLogTags
import logging.TapsellLogger

object NoAdIdLogger : () -> Unit {
    override fun invoke() {
        TapsellLogger.error(
            BillboardTags.BILLBOARD_TAG,
            MediationLogTags.showTag,
            BillboardTags.ACTIVITY_TAG,
            "No ad id was provided in full screen activity."
        )
    }
}
