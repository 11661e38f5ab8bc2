package ir.tapsell.core;

import app.common.ThreadExecutor;

/**
 * Static slot for the ThreadExecutor; null until it is assigned.
 */
public abstract class ExecutorHolder {
	public static ThreadExecutor executor;
}
