package initialization

import app.adapter.AdapterRegistry

/**
 * How an ad network's initializer reports the end of its start: the network's adapters, or why it
 * failed.
 */
interface AdapterInitListener {
    fun onSuccess(registry: AdapterRegistry)

    fun onFailure(message: String)
}
