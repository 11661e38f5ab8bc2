/*
 * Anything that can report a string name through getName.
 */
package ir.tapsell.mediation.billboard;

public interface Named {
    String getName();
}
