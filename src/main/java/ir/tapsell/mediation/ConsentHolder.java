/*
 * Shares one MediatorLifecycle through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.mediation;

public abstract class ConsentHolder {
	public static MediatorLifecycle instance;
}
