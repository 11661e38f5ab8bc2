/*
 * A static slot that shares one CoreComponent instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

import core.CoreComponent;

public abstract class BillboardHandlerHolder {
    public static CoreComponent coreComponent;
}
