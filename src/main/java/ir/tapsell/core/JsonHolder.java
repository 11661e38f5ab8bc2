/*
 * Shares one TapsellStorage through a public static field that stays null until something assigns
 * it.
 */
package ir.tapsell.core;

import app.runtime.TapsellStorage;

public abstract class JsonHolder {
	public static TapsellStorage json;
}
