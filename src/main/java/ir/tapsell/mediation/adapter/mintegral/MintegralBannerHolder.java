/*
 * A static slot that shares one CoreComponent instance; it starts null.
 */
package ir.tapsell.mediation.adapter.mintegral;

import core.CoreComponent;

public abstract class MintegralBannerHolder {
    public static CoreComponent coreComponent;
}
