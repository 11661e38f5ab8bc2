/*
 * Shares one UserIdFetcher through a public static field that stays null until something assigns
 * it.
 */
package ir.tapsell.core;

public abstract class ShowHolder {
	public static UserIdFetcher show;
}
