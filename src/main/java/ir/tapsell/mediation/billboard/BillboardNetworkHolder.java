/*
 * A static slot that shares one DelayedTaskScheduler instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardNetworkHolder {
    public static DelayedTaskScheduler instance;
}
