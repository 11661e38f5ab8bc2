/*
 * Identifies a started session by its id and sequence number.
 */
package ir.tapsell.session

data class SessionStart(val sessionId: String, val sessionNum: Int)
