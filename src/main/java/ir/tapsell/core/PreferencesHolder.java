/*
 * Shares one UserIdStore through a public static field that stays null until something assigns it.
 */
package ir.tapsell.core;

public abstract class PreferencesHolder {
	public static UserIdStore preferences;
}
