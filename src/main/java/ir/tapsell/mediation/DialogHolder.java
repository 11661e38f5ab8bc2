/*
 * Shares one ApplicationKeyProvider through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.mediation;

public abstract class DialogHolder {
	public static ApplicationKeyProvider instance;
}
