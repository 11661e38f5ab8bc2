/*
 * Reads and writes Report.Impression.Verified, matching JSON keys to constructor properties, where
 * the key connection fills connectionType and subNetwork fills adNetworkName. fromJson collects
 * each key into a local and records in a bit mask which of the three defaulted properties,
 * privacySettings, time and id, were read. It then builds the object either through the primary
 * constructor or, when any of those three is absent, through the synthetic defaults constructor
 * found by reflection and cached in constructorRef. toJson writes all eleven keys in declaration
 * order.
 */
package ir.tapsell.mediation.report

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.NetworkType2 as NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Maps Report.Impression.Verified to and from a JSON object. Properties without defaults must be
 * present and non-null, or reading throws; adNetwork and subNetwork may be absent or null.
 */
class Report_Impression_VerifiedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Verified>() {

    /**
     * The index of each name here is the branch number in fromJson, so reordering this list would
     * route values to the wrong property.
     */
    private val options = JsonReader.Options.of(
        "requestId",
        "waterfallId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "privacySettings",
        "time",
        "id"
    )

    /**
     * Shared by the five non-null string properties requestId, waterfallId, zoneId, configId and
     * id.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "requestId"
    )

    /**
     * Fills connectionType from the key connection; despite the name, a null result throws in
     * fromJson because the property is required.
     */
    private val nullableNetworkTypeAdapter = moshi.adapter<NetworkType>(
        NetworkType::class.java,
        emptySet(),
        "connectionType"
    )

    private val nullableAdNetworkAdapter = moshi.adapter<AdNetwork>(
        AdNetwork::class.java,
        emptySet(),
        "adNetwork"
    )

    private val nullableStringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "subNetwork"
    )

    /**
     * Also used for time, so both Time properties decode the same way.
     */
    private val timeAdapter = moshi.adapter<Time>(
        Time::class.java,
        emptySet(),
        "requestResponseLatency"
    )

    private val privacySettingsAdapter = moshi.adapter<PrivacySettings>(
        PrivacySettings::class.java,
        emptySet(),
        "privacySettings"
    )

    /**
     * Looked up on the first read that lacks a defaulted property and reused afterwards; volatile
     * lets a constructor stored by one thread be seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Impression.Verified>? = null

    override fun fromJson(reader: JsonReader): Report.Impression.Verified {
        // Starts with every bit set, meaning use the default for every parameter. Bits 8, 9 and 10
        // stand for privacySettings, time and id, the constructor parameters at those positions,
        // and each bit is cleared once its property is read.
        var mask = -1
        reader.beginObject()
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType? = null
        var adNetwork: AdNetwork? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        while (reader.hasNext()) {
            // A duplicated key overwrites the earlier value, and names not in options are skipped
            // together with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required property throws here, naming the
                    // property. An absent key is caught only after the loop, by missingProperty.
                    if (requestId == null) throw Util.unexpectedNull(
                        "requestId",
                        "requestId",
                        reader
                    )
                }
                1 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    if (waterfallId == null) throw Util.unexpectedNull(
                        "waterfallId",
                        "waterfallId",
                        reader
                    )
                }
                2 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) throw Util.unexpectedNull("zoneId", "zoneId", reader)
                }
                3 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) throw Util.unexpectedNull("configId", "configId", reader)
                }
                4 -> {
                    connectionType = nullableNetworkTypeAdapter.fromJson(reader)
                    if (connectionType == null) throw Util.unexpectedNull(
                        "connectionType",
                        "connection",
                        reader
                    )
                }
                // These two have no mask bit, so their absence never forces the defaults
                // constructor.
                5 -> adNetwork = nullableAdNetworkAdapter.fromJson(reader)
                6 -> subNetwork = nullableStringAdapter.fromJson(reader)
                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) throw Util.unexpectedNull(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader
                    )
                }
                8 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) throw Util.unexpectedNull(
                        "privacySettings",
                        "privacySettings",
                        reader
                    )
                    // 0xFFFFFEFF clears bit 8, marking privacySettings as given. For example, a
                    // body with privacySettings and id but no time leaves mask at 0xFFFFFAFF,
                    // which is not the all-read value, so the defaults constructor fills in time.
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) throw Util.unexpectedNull("time", "time", reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
            }
        }
        reader.endObject()
        // All properties with defaults were read: the primary constructor can be used directly
        return if (mask == 0xFFFFF8FF.toInt()) {
            // 0xFFFFF8FF is -1 with bits 8, 9 and 10 cleared, reached only when privacySettings,
            // time and id were all read. The casts below cannot fail, because a mask bit is
            // cleared only after the null check of the same property.
            Report.Impression.Verified(
                requestId = requestId ?: throw Util.missingProperty(
                    "requestId",
                    "requestId",
                    reader
                ),
                waterfallId = waterfallId ?: throw Util.missingProperty(
                    "waterfallId",
                    "waterfallId",
                    reader
                ),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType = connectionType ?: throw Util.missingProperty(
                    "connectionType",
                    "connection",
                    reader
                ),
                adNetwork = adNetwork,
                adNetworkName = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw
                    Util.missingProperty(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader
                    ),
                privacySettings = privacySettings as PrivacySettings,
                time = time as Time,
                id = id as String
            )
        } else {
            // Some defaulted properties are missing: use the synthetic defaults constructor with the mask
            val localConstructor: Constructor<Report.Impression.Verified> =
                this.constructorRef ?: Report.Impression.Verified::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    NetworkType::class.java,
                    AdNetwork::class.java,
                    String::class.java,
                    Time::class.java,
                    PrivacySettings::class.java,
                    Time::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Absent defaulted properties are passed as null, and their set mask bits make the
            // constructor use the declared defaults instead; the trailing null fills the
            // DEFAULT_CONSTRUCTOR_MARKER parameter. Required properties still throw
            // missingProperty if absent.
            localConstructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader
                ),
                privacySettings,
                time,
                id,
                mask,
                null
            )
        }
    }

    /**
     * Every key is written under the name fromJson reads, so connectionType goes out as connection
     * and adNetworkName as subNetwork. Because privacySettings, time and id are written every
     * time, reading this output back takes the primary-constructor path.
     */
    override fun toJson(writer: JsonWriter, value: Report.Impression.Verified?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as options, and the two Time and five String properties
        // reuse timeAdapter and stringAdapter.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        writer.name("connection")
        nullableNetworkTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        nullableAdNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        nullableStringAdapter.toJson(writer, value.adNetworkName)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 48 is the exact output length: "GeneratedJsonAdapter(" has 21 characters,
        // "Report.Impression.Verified" has 26, and ")" has 1.
        return (StringBuilder(48).append("GeneratedJsonAdapter(").append("Report.Impression.Verified")).append(')').toString()
    }
}
