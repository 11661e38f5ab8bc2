/*
 * Shares one RequestManager through a public static field that stays null until something assigns
 * it.
 */
package ir.tapsell.mediation;

public abstract class ReportHolder {
	public static RequestManager instance;
}
