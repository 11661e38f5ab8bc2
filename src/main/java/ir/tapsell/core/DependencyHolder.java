/*
 * Shares one ApplicationInfo through a public static field that stays null until something assigns
 * it.
 */
package ir.tapsell.core;

import app.device.ApplicationInfo;

public abstract class DependencyHolder {
	public static ApplicationInfo dependency;
}
