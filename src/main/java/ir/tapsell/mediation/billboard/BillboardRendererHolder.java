/*
 * A static slot that shares one AdLoadDependencies instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardRendererHolder {
    public static AdLoadDependencies instance;
}
