/*
 * Shares one DependencyHolder through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.mediation;

public abstract class TimerHolder {
	public static DependencyHolder instance;
}
