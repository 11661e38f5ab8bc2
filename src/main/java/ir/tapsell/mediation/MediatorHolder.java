/*
 * Shares one ConsentStorage through a public static field that stays null until something assigns
 * it.
 */
package ir.tapsell.mediation;

public abstract class MediatorHolder {
	public static ConsentStorage instance;
}
