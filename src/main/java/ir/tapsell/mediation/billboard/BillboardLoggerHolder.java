/*
 * A static slot that shares one ElementLayouter instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardLoggerHolder {
    public static ElementLayouter instance;
}
