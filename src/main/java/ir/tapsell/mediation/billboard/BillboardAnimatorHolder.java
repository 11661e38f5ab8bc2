/*
 * A static slot that shares one ElementFactory instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardAnimatorHolder {
    public static ElementFactory instance;
}
