package ir.tapsell.core;

import app.common.Clock;

/**
 * Static slot for the shared Clock; null until it is assigned.
 */
public abstract class ClockHolder {
	public static Clock clock;
}
