/*
 * Shares one CacheStore through a public static field that stays null until something assigns it.
 */
package ir.tapsell.core;

import app.device.CacheStore;

public abstract class ExecutorHolder {
	public static CacheStore executor;
}
