/*
 * An empty abstract class with no members or behaviour of its own.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardBase {
}
