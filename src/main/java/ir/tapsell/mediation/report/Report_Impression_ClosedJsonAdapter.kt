/*
 * Converts Report.Impression.Closed to and from JSON through Moshi. fromJson reads each known name
 * into a nullable local and throws when a required field is absent or null. It records which of
 * the last three constructor parameters (privacySettings, time, id) were read in a bitmask. When
 * all three were read, it calls the normal constructor. Otherwise it uses the Kotlin
 * default-argument constructor through reflection, which fills in defaults for the unread ones.
 * toJson writes all twelve properties under the same names that fromJson reads, so its output can
 * be read back.
 */
package ir.tapsell.mediation.report

import app.completion.CompletionState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor
import ir.tapsell.mediation.TextBuilder

internal class Report_Impression_ClosedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Closed>() {

    /**
     * selectName returns the position of a name in this list, so the order here must match the
     * indices in the when branches of fromJson. The JSON name "connection" fills connectionType,
     * and "subNetwork" fills adNetworkName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "waterfallId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "completionState",
        "privacySettings",
        "time",
        "id",
    )

    /**
     * Shared by requestId, waterfallId, zoneId, configId and id. Every use of it in fromJson
     * rejects a null result.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "requestId",
    )

    private val networkTypeAdapter: JsonAdapter<NetworkType2> = moshi.adapter(
        NetworkType2::class.java,
        emptySet(),
        "connectionType",
    )

    /**
     * Typed as nullable, and fromJson stores its result without a null check, so an explicit JSON
     * null is accepted for adNetwork.
     */
    private val adNetworkAdapter: JsonAdapter<AdNetwork?> = moshi.adapter(
        AdNetwork::class.java,
        emptySet(),
        "adNetwork",
    )

    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "subNetwork",
    )

    /**
     * Used for both requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "requestResponseLatency",
    )

    private val completionStateAdapter: JsonAdapter<CompletionState> = moshi.adapter(
        CompletionState::class.java,
        emptySet(),
        "completionState",
    )

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(
        PrivacySettings::class.java,
        emptySet(),
        "privacySettings",
    )

    @Volatile
    private var constructorRef: Constructor<Report.Impression.Closed>? = null

    override fun toString(): String = TextBuilder.concat(46, "GeneratedJsonAdapter(Report.Impression.Closed)"
        , "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): Report.Impression.Closed {
        // Starts with every bit set, meaning every defaulted parameter uses its default. Bits 9,
        // 10 and 11 (0x200, 0x400, 0x800) match constructor parameter positions 9 to 11 and are
        // cleared when privacySettings, time or id is read.
        var localMask = -1
        var requestId: String? = null

        var waterfallId: String? = null

        var zoneId: String? = null

        var configId: String? = null

        var connection: NetworkType2? = null

        var adNetwork: AdNetwork? = null

        var subNetwork: String? = null

        var requestResponseLatency: Time? = null

        var completionState: CompletionState? = null

        var privacySettings: PrivacySettings? = null

        var time: Time? = null

        var id: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here. A name that never appears leaves the local null,
                // which is caught later by missingProperty.
                0 -> requestId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestId", "requestId", reader)

                1 -> waterfallId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)

                2 -> zoneId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)

                3 -> configId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("configId", "configId", reader)

                4 -> connection = networkTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("connectionType", "connection", reader)

                5 -> adNetwork = adNetworkAdapter.fromJson(reader)

                // Stored as read, including null, and later passed as adNetworkName.
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)

                7 -> requestResponseLatency = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader,
                    )

                8 -> completionState = completionStateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "completionState",
                        "completionState",
                        reader,
                    )

                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader,
                        )
                    // Cleared only after a non-null value was assigned, so a cleared bit always
                    // means the local holds a value.
                    localMask = localMask and 0x200.inv()
                }

                10 -> {
                    time = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("time", "time", reader)
                    // Clears bit 10 so the constructor uses the supplied time instead of its
                    // default.
                    localMask = localMask and 0x400.inv()
                }

                11 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clears bit 11 for id, the last defaulted parameter.
                    localMask = localMask and 0x800.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed so the reader stays positioned
                    // at the next name.
                    reader.skipValue()
                }
            }
        }
        // If the same name appears twice, the later value replaces the earlier one before the
        // object is closed.
        reader.endObject()
        // -1 with bits 0x200, 0x400 and 0x800 cleared gives -1 - 3584 = -3585. This value holds
        // exactly when all three defaulted fields were read. Any other value means at least one
        // default is needed.
        if (localMask == -3585) {
            // The casts to non-null types cannot fail in this branch because each mask bit was
            // cleared only after a non-null assignment.
            return Report.Impression.Closed(
                requestId = requestId ?: throw Util
                    .missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId ?: throw Util
                    .missingProperty("waterfallId", "waterfallId", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw Util
                    .missingProperty("configId", "configId", reader),
                connectionType = connection ?: throw Util
                    .missingProperty("connectionType", "connection", reader),
                adNetwork = adNetwork,
                adNetworkName = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw Util
                    .missingProperty(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader,
                    ),
                completionState = completionState ?: throw Util
                    .missingProperty("completionState", "completionState", reader),
                privacySettings = privacySettings as PrivacySettings,
                time = time as Time,
                id = id as String,
            )
        } else {
            // The default-argument constructor takes the twelve properties, then an Int mask of
            // defaulted parameters, then a marker argument. The class list must match that
            // signature exactly or the lookup fails.
            val localConstructor: Constructor<Report.Impression.Closed> =
                this.constructorRef
                    ?: Report.Impression.Closed::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        NetworkType2::class.java,
                        AdNetwork::class.java,
                        String::class.java,
                        Time::class.java,
                        CompletionState::class.java,
                        PrivacySettings::class.java,
                        Time::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).apply {
                        // Caches the constructor so later reads skip the reflective lookup.
                        this@Report_Impression_ClosedJsonAdapter.constructorRef = this
                    }
            // Fields whose mask bit is still set are passed as null, and the constructor replaces
            // them with their defaults. Required fields are still checked here, so a missing one
            // throws before the instance is created. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connection ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader,
                ),
                completionState ?: throw Util.missingProperty("completionState", "completionState", reader),
                privacySettings,
                time,
                id,
                localMask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Report.Impression.Closed?) {
        // Rejects a null value outright. Callers that need to write null must wrap this adapter,
        // as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes names in the same order as options and always includes all twelve.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)
        // The property is connectionType, but it is written as "connection" to match what fromJson
        // reads.
        writer.name("connection")
        networkTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        // adNetworkName is written as "subNetwork", the name fromJson maps back to it.
        subNetworkAdapter.toJson(writer, value_.adNetworkName)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("completionState")
        completionStateAdapter.toJson(writer, value_.completionState)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        // time goes through the same adapter as requestResponseLatency.
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
