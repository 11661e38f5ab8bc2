/*
 * Three repeat modes, as plain constants with no attached data.
 */
package ir.tapsell.mediation.billboard;

public enum RepeatMode {
    RESTART, REVERSE, INFINITE
}
