/*
 * Describes a finished session: its id, number, untyped activity list and duration.
 */
package ir.tapsell.session

data class SessionStop(val sessionId: String, val sessionNum: Int, val activityFlow: List<*>, val duration: Long)
