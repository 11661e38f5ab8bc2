/*
 * Shares one AndroidLogWriter through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.core;

public abstract class TaskRunnerHolder {
	public static AndroidLogWriter taskRunner;
}
