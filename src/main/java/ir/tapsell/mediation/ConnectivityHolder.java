/*
 * Shares one AdFillInfoStore through a public static field that stays null until something assigns
 * it.
 */
package ir.tapsell.mediation;

public abstract class ConnectivityHolder {
	public static AdFillInfoStore instance;
}
