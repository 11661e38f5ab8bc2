/*
 * Shares one Android Context through a public static field that stays null until something assigns
 * it.
 */
package ir.tapsell.core;

import android.content.Context;

public abstract class AppContextHolder {
	public static Context context;
}
