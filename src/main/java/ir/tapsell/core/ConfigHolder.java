/*
 * Shares one ApplicationHolder through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.core;

public abstract class ConfigHolder {
	public static ApplicationHolder config;
}
