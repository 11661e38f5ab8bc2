/*
 * Splits a zone id on "~" into Mintegral placement and unit ids, returning null unless exactly two
 * non-blank parts remain.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adapter.mintegral.MintegralZoneInfo as ZoneInfo

class ZoneIdParser {
    fun parseZoneId(zoneId: String): ZoneInfo? {
        // Blank parts are dropped first: "a~~b" gives placement a and unit b, while "a~b~c" gives
        // null.
        val split = zoneId.split("~").filter {
            it.isNotBlank()
        }
        return if (split.size == 2) {
            ZoneInfo(
                placementId = split.first(),
                unitId = split.last()
            )
        } else null
    }
}
