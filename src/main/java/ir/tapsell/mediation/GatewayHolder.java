/*
 * Three public static slots, for a CoreComponent, a SentryComponent and a SessionComponent. Each
 * stays null until something assigns it.
 */
package ir.tapsell.mediation;

import core.CoreComponent;
import sentry.SentryComponent;
import session.SessionComponent;

public abstract class GatewayHolder {
	public static CoreComponent coreComponent;
	public static SentryComponent sentryComponent;
	public static SessionComponent clockComponent;
}
