/*
 * Shares one FileStorage through a public static field that stays null until something assigns it.
 */
package ir.tapsell.core;

import app.device.FileStorage;

public abstract class ClockHolder {
	public static FileStorage clock;
}
