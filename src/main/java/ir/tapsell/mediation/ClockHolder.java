/*
 * Shares one AdNetworkRegistry through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.mediation;

public abstract class ClockHolder {
	public static AdNetworkRegistry instance;
}
