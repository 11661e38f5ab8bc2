/*
 * Binds a BaseConfig named "billboard-config" to the given storage and moshi converter.
 */
package ir.tapsell.mediation.billboard

import app.runtime.BaseConfig
import app.runtime.TapsellStorage
import ir.tapsell.core.moshi.MoshiConverter

class BillboardConfig(storage: TapsellStorage, moshi: MoshiConverter) :
    BaseConfig("billboard-config", storage, moshi)
