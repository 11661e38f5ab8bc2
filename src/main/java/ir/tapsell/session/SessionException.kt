/*
 * Session-module exception carrying a message plus optional key/value pairs as context data.
 */
package ir.tapsell.session

import ir.tapsell.core.internal.TapsellException

class SessionException(message: String, vararg val data: Pair<String, Any?>) : TapsellException(message)
