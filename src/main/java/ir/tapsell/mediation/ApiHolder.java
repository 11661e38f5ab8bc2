/*
 * Shares one RequestStateRegistry through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.mediation;

public abstract class ApiHolder {
	public static RequestStateRegistry instance;
}
