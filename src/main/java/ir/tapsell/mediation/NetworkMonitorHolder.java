/*
 * Shares one TelephonyProvider through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.mediation;

public abstract class NetworkMonitorHolder {
	public static TelephonyProvider instance;
}
