/*
 * A static slot that shares one BillboardPresenterFactory instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardConfigHolder {
    public static BillboardPresenterFactory instance;
}
