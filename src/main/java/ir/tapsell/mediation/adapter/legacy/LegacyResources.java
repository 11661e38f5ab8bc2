/*
 * Cannot be instantiated: the constructor is private and the class has no members.
 */
package ir.tapsell.mediation.adapter.legacy;

public final class LegacyResources {
    private LegacyResources() {
    }
}
