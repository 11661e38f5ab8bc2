/*
 * A final class with no members, so instances carry no state or behaviour.
 */
package ir.tapsell.mediation.billboard;

public final class BillboardNoOp {
}
