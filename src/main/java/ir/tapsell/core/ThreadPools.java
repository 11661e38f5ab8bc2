/*
 * Creates three shared executors once, at class load: a named computation pool, a named io pool
 * sized to at least 8, and a main-thread dispatcher.
 */
package ir.tapsell.core;

import app.runtime.ThreadNamedExecutor;
import kotlin.ranges.RangesKt;

public abstract class ThreadPools {
    public static final ThreadNamedExecutor computationPool = new ThreadNamedExecutor("computation thread", 1);
    /**
     * Size comes from coerceAtLeast(cores * 2, 8); on four cores both arguments are 8.
     */
    public static final ThreadNamedExecutor ioPool = new ThreadNamedExecutor("io thread", RangesKt.coerceAtLeast(Runtime.getRuntime().availableProcessors() * 2, 8));
    public static final MainThreadDispatcher mainThread = new MainThreadDispatcher();
}
