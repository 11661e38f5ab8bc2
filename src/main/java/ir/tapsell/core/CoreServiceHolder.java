/*
 * Shares one CoreState through a public static field that stays null until something assigns it.
 */
package ir.tapsell.core;

public abstract class CoreServiceHolder {
	public static CoreState service;
}
