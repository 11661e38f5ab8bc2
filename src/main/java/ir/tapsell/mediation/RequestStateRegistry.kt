/*
 * Holds maps of per-request sub-states alongside views of the request manager's filled and
 * finished requests.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.Waterfall2 as RequestState
import ir.tapsell.mediation.adnetwork.AdNetwork

class RequestStateRegistry(val requestStateHolder: RequestManager) {
    val subRequestStates = mutableMapOf<String, SubRequestsHolder>()
    val completedRequests = mutableMapOf<String, AdNetwork>()

    /**
     * These use custom getters, so both views reread the manager on every access instead of
     * caching.
     */
    val primaryRequestState get() = requestStateHolder.filledAds

    val secondaryRequestState get() = requestStateHolder.finishedRequests

    /**
     * Equality and hashing both use id and state, so equal pairs hash alike in maps and sets.
     */
    class SubRequestState(val id: String, val state: RequestState) {


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubRequestState) return false

            if (id != other.id) return false
            if (state != other.state) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + state.hashCode()
            return result
        }

        override fun toString(): String {
            return "SubRequestState(id=$id, state=$state)"
        }

    }

    /**
     * A plain wrapper with reference equality, unlike SubRequestState.
     */
    class SubRequestsHolder(val subs: List<SubRequestState>)
}
