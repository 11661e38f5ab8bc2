/*
 * Four lifecycle states, declared in order from initiated through active and paused to terminated.
 */
package ir.tapsell.mediation.billboard;

public enum LifecycleState {
    INITIATED,

    ACTIVE,

    PAUSED,

    TERMINATED;
}
