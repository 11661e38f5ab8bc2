/*
 * Keeps the session number in storage, starting at -1, while the id and the new-session flag live
 * only in memory.
 */
package ir.tapsell.session

import app.runtime.TapsellStorage

class SessionIdProvider internal constructor(tapsellStorage: TapsellStorage) {
    var sessionNumber by tapsellStorage.property("user_session_number", -1)
    var sessionId = ""
    var isNewSession = true

}
