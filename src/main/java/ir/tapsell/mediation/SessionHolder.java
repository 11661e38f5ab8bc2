/*
 * Shares one AdShowDebouncer through a public static field that stays null until something assigns
 * it.
 */
package ir.tapsell.mediation;

public abstract class SessionHolder {
	public static AdShowDebouncer instance;
}
