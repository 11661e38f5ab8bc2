/*
 * Defines the report records for ad requests: fills, refills, impression events and revenue. Every
 * kind inherits the request, zone, config, connection, privacy, network, latency, time and id
 * fields from the sealed base. Each concrete kind is marked for a generated Moshi adapter. Every
 * concrete kind defaults privacy settings, time and id at construction from
 * PrivacySettings.create, Clock.now and IdGenerator.generate. Equality and hashing look only at
 * the id.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.NetworkType2 as ConnectionType
import ir.tapsell.mediation.FillResult
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.PrivacySettings
import app.completion.CompletionState
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.IdGenerator
import ir.tapsell.core.utils.common.Time

/**
 * Constructor values become read-only properties shared by all subclasses; the JSON names
 * "connection" and "subNetwork" are declared here, while defaults and extra fields belong to each
 * subclass.
 */
sealed class Report(
    val requestId: String,
    val zoneId: String,
    val configId: String,
    @Json(name = "connection") val connectionType: ConnectionType,
    val privacySettings: PrivacySettings,
    val adNetwork: AdNetwork?,
    @Json(name = "subNetwork") val adNetworkName: String?,
    val requestResponseLatency: Time,
    val time: Time,
    val id: String
) {
    // Reports are identified by their id only.
    final override fun equals(other: Any?): Boolean = (other is Report && id == other.id)
    /**
     * Hashing only the id keeps hash codes consistent with equals. Because equals ignores the
     * class, a Clicked and a Rewarded report built with the same id count as one entry in a set or
     * as one map key. Making both methods final stops subclasses from changing this.
     */
    final override fun hashCode(): Int = id.hashCode()

    /**
     * Records the outcome of a fill for one waterfall: the per-network fill responses, named
     * "response" in JSON, and the overall result.
     */
    @JsonClass(generateAdapter = true)
    class Fill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork?,
        adNetworkName: String?,
        requestResponseLatency: Time,
        val waterfallId: String,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        val result: FillResult,
        privacySettings: PrivacySettings = PrivacySettings.create(),
        time: Time = Clock.now(),
        id: String = IdGenerator.generate()
    ) : Report(
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        adNetworkName,
        requestResponseLatency,
        time,
        id
    )

    /**
     * Adds waterfallId to the base fields for the impression events below. Verified, Rewarded,
     * Clicked and Initial add nothing more, Closed adds completionState, and Failed adds message.
     */
    abstract class Impression : Report {
        val waterfallId: String

        // Subclasses call this form, and it only reorders the arguments for the constructor below.
        // Several parameters share a type (requestId, zoneId, configId and adNetworkName are
        // Strings), so swapping positions here would still compile while silently mixing up the
        // values.
        constructor(
            requestId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            privacySettings: PrivacySettings,
            adNetwork: AdNetwork?,
            adNetworkName: String?,
            requestResponseLatency: Time,
            waterfallId: String,
            time: Time,
            id: String
        ) : this(
            requestResponseLatency,
            time,
            adNetwork,
            privacySettings,
            connectionType,
            requestId,
            zoneId,
            configId,
            adNetworkName,
            waterfallId,
            id
        )

        // Passes the base fields to Report by name and then sets waterfallId. The first two
        // parameters are both Time, so a caller that swaps latency and time still compiles.
        constructor(
            requestResponseLatency: Time,
            time: Time,
            adNetwork: AdNetwork?,
            privacySettings: PrivacySettings,
            connectionType: ConnectionType,
            requestId: String,
            zoneId: String,
            configId: String,
            adNetworkName: String?,
            waterfallId: String,
            id: String,
        ) : super(
            requestId = requestId,
            zoneId = zoneId,
            configId = configId,
            connectionType = connectionType,
            privacySettings = privacySettings,
            adNetwork = adNetwork,
            adNetworkName = adNetworkName,
            requestResponseLatency = requestResponseLatency,
            time = time,
            id = id
        ) {
            // The parameter shadows the property, so the qualifier is needed. Both constructors
            // reach this line exactly once, which lets the val be assigned here.
            this@Impression.waterfallId = waterfallId
        }

        // Carries only inherited fields. Subclasses take waterfallId second, but Impression's
        // constructor takes it ninth, so the positional super call must keep that mapping.
        @JsonClass(generateAdapter = true)
        class Verified(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork?,
            adNetworkName: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = PrivacySettings.create(),
            time: Time = Clock.now(),
            id: String = IdGenerator.generate()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            adNetworkName,
            requestResponseLatency,
            waterfallId,
            time,
            id
        )


        // Same fields as Verified; only the class distinguishes the event, and that difference
        // plays no part in equality.
        @JsonClass(generateAdapter = true)
        class Rewarded(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork?,
            adNetworkName: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = PrivacySettings.create(),
            time: Time = Clock.now(),
            id: String = IdGenerator.generate()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            adNetworkName,
            requestResponseLatency,
            waterfallId,
            time,
            id
        )


        // Adds a required completionState, placed before the defaulted parameters, so positional
        // callers pass it right after requestResponseLatency.
        @JsonClass(generateAdapter = true)
        class Closed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork?,
            adNetworkName: String?,
            requestResponseLatency: Time,
            val completionState: CompletionState,
            privacySettings: PrivacySettings = PrivacySettings.create(),
            time: Time = Clock.now(),
            id: String = IdGenerator.generate(),
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            adNetworkName,
            requestResponseLatency,
            waterfallId,
            time,
            id
        )

        // Same fields as Verified, told apart only by its class.
        @JsonClass(generateAdapter = true)
        class Clicked(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork?,
            adNetworkName: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = PrivacySettings.create(),
            time: Time = Clock.now(),
            id: String = IdGenerator.generate()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            adNetworkName,
            requestResponseLatency,
            waterfallId,
            time,
            id
        )

        // Same fields as Verified, told apart only by its class.
        @JsonClass(generateAdapter = true)
        class Initial(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork?,
            adNetworkName: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = PrivacySettings.create(),
            time: Time = Clock.now(),
            id: String = IdGenerator.generate()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            adNetworkName,
            requestResponseLatency,
            waterfallId,
            time,
            id
        )

        // Adds a non-null message that, like completionState in Closed, comes before the defaulted
        // privacySettings, time and id.
        @JsonClass(generateAdapter = true)
        class Failed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork?,
            adNetworkName: String?,
            requestResponseLatency: Time,
            val message: String,
            privacySettings: PrivacySettings = PrivacySettings.create(),
            time: Time = Clock.now(),
            id: String = IdGenerator.generate()
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            adNetworkName,
            requestResponseLatency,
            waterfallId,
            time,
            id
        )
    }

    /**
     * Like the other reports, privacySettings, time and id default to the current settings, the
     * current clock reading and a fresh id.
     */
    @JsonClass(generateAdapter = true)
    class Revenue(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork?,
        adNetworkName: String?,
        requestResponseLatency: Time,
        val waterfallId: String,
        val revenue: AdRevenue,
        privacySettings: PrivacySettings = PrivacySettings.create(),
        time: Time = Clock.now(),
        id: String = IdGenerator.generate()
    ) : Report(
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        adNetworkName,
        requestResponseLatency,
        time,
        id
    )

    /**
     * Has Fill's fields without waterfallId and extends Report directly: fill responses named
     * "response" in JSON, plus the result.
     */
    @JsonClass(generateAdapter = true)
    class Refill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork?,
        adNetworkName: String?,
        requestResponseLatency: Time,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        val result: FillResult,
        privacySettings: PrivacySettings = PrivacySettings.create(),
        time: Time = Clock.now(),
        id: String = IdGenerator.generate()
    ) : Report(
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        adNetworkName,
        requestResponseLatency,
        time,
        id
    )
}
