/*
 * Shares one InterceptorFactory through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.core;

public abstract class EventHolder {
	public static InterceptorFactory eventBus;
}
