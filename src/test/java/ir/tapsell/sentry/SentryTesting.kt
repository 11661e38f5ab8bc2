package ir.tapsell.sentry

import app.runtime.ComponentRegistry2
import core.CoreComponent
import org.json.JSONObject
import standin.SentryEndpoints
import standin.StandInServer
import testing.LibraryStart

/** Starts the library with the crash reporter's envelope URL and DSN pointing at [server]. */
internal fun startWithSentry(server: StandInServer, config: Map<String, Any> = emptyMap()) =
    LibraryStart.start(
        server,
        mapOf("sentryEnvelopeUrl" to server.baseUrl() + SentryEndpoints.PATH, "sentryDsn" to "test-dsn") + config
    )

/** The event line of each envelope [server] received. */
internal fun events(server: StandInServer): List<JSONObject> = SentryEndpoints.envelopes(server).map { it[2] }

/** The messages of the events [server] received (the library may report its own logs too). */
internal fun messages(server: StandInServer) = events(server).map { it.getString("message") }

/** Stores [values] in the SDK config as a config update does, and lets the listeners run. */
internal fun updateConfig(vararg values: Pair<String, Any>) {
    ComponentRegistry2.getComponent(CoreComponent::class.java)!!.sdkConfig.putAll(mapOf(*values))
    LibraryStart.settle(300)
}
