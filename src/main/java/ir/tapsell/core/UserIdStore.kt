/*
 * Delegates id to a TapsellStorage property stored under a fixed key.
 */
package ir.tapsell.core

import app.runtime.TapsellStorage

class UserIdStore(storage: TapsellStorage) {
    private val storedUserId = storage.property(key = "tapsell_user_id", defaultValue = "")

    var id by storedUserId

}
