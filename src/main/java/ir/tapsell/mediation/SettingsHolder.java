/*
 * Shares one MediationProxySelector through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.mediation;

public abstract class SettingsHolder {
	public static MediationProxySelector instance;
}
