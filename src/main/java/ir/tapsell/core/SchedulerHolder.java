/*
 * Shares one TaskQueues through a public static field that stays null until something assigns it.
 */
package ir.tapsell.core;

import app.runtime.TaskQueues;

public abstract class SchedulerHolder {
	public static TaskQueues scheduler;
}
