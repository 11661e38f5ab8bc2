/*
 * Keeps ad fill records keyed by string id, in insertion order.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import java.util.LinkedHashMap

class AdFillInfoStore(val requestStateHolder: RequestStateRegistry) {
    val adFillInfos: LinkedHashMap<String, AdFillInfo> = linkedMapOf()
}
