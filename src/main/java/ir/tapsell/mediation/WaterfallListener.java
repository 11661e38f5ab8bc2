/*
 * Callback interface whose single method receives a Waterfall, so a lambda can implement it.
 */
package ir.tapsell.mediation;

import ir.tapsell.mediation.ad.waterfall.Waterfall;

public interface WaterfallListener {
    void onWaterfall(Waterfall waterfall);
}
