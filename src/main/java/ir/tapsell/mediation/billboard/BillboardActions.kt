package ir.tapsell.mediation.billboard

/**
 * An action that takes no argument.
 */
typealias ZeroArgAction = () -> Unit

/**
 * An action that takes one argument.
 */
typealias OneArgAction<T> = (T) -> Unit
