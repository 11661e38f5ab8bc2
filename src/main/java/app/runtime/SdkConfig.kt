/*
 * BaseConfig backed by the stored map named sdk-config.
 */
package app.runtime

import ir.tapsell.core.moshi.MoshiConverter

class SdkConfig(
    moshi: MoshiConverter,
    storage: TapsellStorage
) : BaseConfig(
    configName = "sdk-config",
    storage = storage,
    moshi = moshi
)
