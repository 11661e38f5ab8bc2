/*
 * Shares one AdRequestManager through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.mediation;

public abstract class AdShowHolder {
	public static AdRequestManager instance;
}
