/*
 * Short extensions that expose CoreComponent services both as calls and as properties.
 * tapsellStorage and tapsellStorage() both return storage, and moshiConverter returns moshi, so
 * each such pair reaches the same service.
 */
package ir.tapsell.mediation.billboard

import core.CoreComponent

/**
 * The core component's services in the call forms the billboard's providers use.
 */
internal fun CoreComponent.moshi() = moshi
internal fun CoreComponent.taskScheduler() = taskScheduler
internal fun CoreComponent.storage() = storage
internal fun CoreComponent.tapsellStorage() = storage
internal fun CoreComponent.taskQueues() = taskQueues
internal fun CoreComponent.userIdProvider() = userIdProvider
internal fun CoreComponent.apiClient() = apiClient
internal fun CoreComponent.httpTransport() = httpTransport
internal val CoreComponent.tapsellStorage get() = storage
internal val CoreComponent.moshiConverter get() = moshi
internal fun CoreComponent.context() = context
internal fun CoreComponent.okHttpClient() = okHttpClient
