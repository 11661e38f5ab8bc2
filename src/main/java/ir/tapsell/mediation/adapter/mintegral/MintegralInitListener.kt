/*
 * Bridges the Mintegral SDK's init callbacks to the adapter listener and posts each result on the
 * default executor. On success it asks the initializer for the adapter registry to pass along.
 */
package ir.tapsell.mediation.adapter.mintegral

import app.runtime.TaskExecutors
import com.mbridge.msdk.out.SDKInitStatusListener
import initialization.AdapterInitListener

class MintegralInitListener(
    private val listener: AdapterInitListener,
    private val initializer: AbstractMintegralInitializer
) : SDKInitStatusListener {

    override fun onInitFail(message: String) {
        TaskExecutors.executeDefault {
            listener.onFailure(message)
        }
    }

    override fun onInitSuccess() {
        TaskExecutors.executeDefault {
            listener.onSuccess(initializer.createAdapterRegistry())
        }
    }
}
