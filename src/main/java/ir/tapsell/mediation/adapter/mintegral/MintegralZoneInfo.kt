package ir.tapsell.mediation.adapter.mintegral

/**
 * [placementId] is the unique identifier of the placement
 * [unitId] is the ad unit to use
 */
data class MintegralZoneInfo(
    val placementId: String,
    val unitId: String,
)
