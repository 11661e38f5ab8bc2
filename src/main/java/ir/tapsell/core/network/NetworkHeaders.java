package ir.tapsell.core.network;

import java.util.Set;

import v2.i_2;

public abstract class NetworkHeaders {
    /**
     * Built once at class load from every NoStandardHeaders.HeaderType constant.
     */
    public static final Set standardHeaders = i_2.P(NoStandardHeaders.HeaderType.values());
}
