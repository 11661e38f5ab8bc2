/*
 * Shares one HttpTransport through a public static field that stays null until something assigns
 * it.
 */
package ir.tapsell.core;

import app.network.HttpTransport;

public abstract class StorageHolder {
	public static HttpTransport storage;
}
