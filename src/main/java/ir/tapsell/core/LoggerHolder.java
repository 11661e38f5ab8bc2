package ir.tapsell.core;

import app.common.Logger;

/**
 * Static slot for the shared Logger; null until it is assigned.
 */
public abstract class LoggerHolder {
	public static Logger logger;
}
