/*
 * Shares one NetworkTypeDetector through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.mediation;

public abstract class AnalyticsHolder {
	public static NetworkTypeDetector instance;
}
