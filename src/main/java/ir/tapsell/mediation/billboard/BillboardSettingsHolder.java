/*
 * A static slot that shares one BillboardNoOp instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardSettingsHolder {
    public static BillboardNoOp instance;
}
