/*
 * Shares one MediatorState through a public static field that stays null until something assigns
 * it.
 */
package ir.tapsell.mediation;

public abstract class ViewHolder {
	public static MediatorState instance;
}
