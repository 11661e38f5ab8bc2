/*
 * Shares one MoshiConverter through a public static field that stays null until something assigns
 * it.
 */
package ir.tapsell.core;

import ir.tapsell.core.moshi.MoshiConverter;

public abstract class MoshiHolder {
	public static MoshiConverter moshi;
}
