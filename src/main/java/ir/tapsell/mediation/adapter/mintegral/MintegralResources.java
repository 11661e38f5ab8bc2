/*
 * Cannot be instantiated: the constructor is private and the class has no members.
 */
package ir.tapsell.mediation.adapter.mintegral;

public final class MintegralResources {
    private MintegralResources() {
    }
}
