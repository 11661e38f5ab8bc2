/*
 * Two-state result with the constants FILLED and FAILURE, at ordinals 0 and 1.
 */
package ir.tapsell.mediation;

public enum FillResult {
	FILLED,
	FAILURE
}
