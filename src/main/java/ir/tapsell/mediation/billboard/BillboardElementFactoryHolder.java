/*
 * A static slot that shares one ElementClickHandler instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler;

public abstract class BillboardElementFactoryHolder {
    public static ElementClickHandler instance;
}
