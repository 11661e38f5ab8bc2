/*
 * Collects every NoStandardHeaders.HeaderType constant into one set, built once at class load.
 */
package ir.tapsell.core.network;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class NetworkHeaders {
    public static final Set standardHeaders = ArraysKt.toSet(NoStandardHeaders.HeaderType.values());
}
