package ir.tapsell.mediation;

import app.core.CoreComponent;
import app.sentry.SentryComponent;
import app.session.SessionComponent;

/**
 * Three independent static slots, each null until it is assigned.
 */
public abstract class GatewayHolder {
	public static CoreComponent firstGateway;
	public static SentryComponent secondGateway;
	public static SessionComponent thirdGateway;
}
