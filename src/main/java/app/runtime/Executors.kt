package app.runtime

/** Runs [f] on the default (computation) pool. */
fun executeDefault(f: () -> Unit) = TaskExecutors.executeDefault(f)

/** Runs [f] on the main thread. */
fun executeUrgent(f: () -> Unit) = TaskExecutors.executeUrgent(f)
