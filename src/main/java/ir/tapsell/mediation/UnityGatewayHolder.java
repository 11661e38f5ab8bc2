/*
 * Shares one UnityGateway through a public static field that stays null until something assigns
 * it.
 */
package ir.tapsell.mediation;

import ir.tapsell.mediation.unity.UnityGateway;

public abstract class UnityGatewayHolder {
	public static UnityGateway instance;
}
