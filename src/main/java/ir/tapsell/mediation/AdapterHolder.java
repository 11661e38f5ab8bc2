/*
 * Shares one MediationReportProvider through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.mediation;

public abstract class AdapterHolder {
	public static MediationReportProvider instance;
}
