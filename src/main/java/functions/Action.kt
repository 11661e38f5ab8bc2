package functions

/**
 * A piece of work queued to run later, such as a Unity call's request or show.
 */
typealias Action = () -> Unit
