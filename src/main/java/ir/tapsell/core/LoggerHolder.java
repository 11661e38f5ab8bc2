/*
 * Shares one Storage through a public static field that stays null until something assigns it.
 */
package ir.tapsell.core;

import app.device.Storage;

public abstract class LoggerHolder {
	public static Storage logger;
}
