/*
 * Five sizing modes, declared as plain constants without fields or methods.
 */
package ir.tapsell.mediation.billboard;

public enum SizeMode {
    FIT,
    FIXED_WIDTH,
    FIXED_HEIGHT,
    FILL,
    ZOOM
}
