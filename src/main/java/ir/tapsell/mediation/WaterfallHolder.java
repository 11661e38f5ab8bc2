/*
 * Shares one ConsentManager through a public static field that stays null until something assigns
 * it.
 */
package ir.tapsell.mediation;

public abstract class WaterfallHolder {
	public static ConsentManager instance;
}
