/*
 * A static slot that holds the application id string; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardUrlHolder {
    public static String applicationId;
}
