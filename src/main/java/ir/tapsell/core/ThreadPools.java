package ir.tapsell.core;

import app.runtime.ThreadNamedExecutor;
import N2.e;

public abstract class ThreadPools {
    public static final ThreadNamedExecutor computationPool = new ThreadNamedExecutor("computation thread", 1);
    /**
     * Size comes from e.e(cores * 2, 8); on four cores both arguments are 8.
     */
    public static final ThreadNamedExecutor ioPool = new ThreadNamedExecutor("io thread", e.e(Runtime.getRuntime().availableProcessors() * 2, 8));
    public static final MainThreadDispatcher fillResult = new MainThreadDispatcher();
}
