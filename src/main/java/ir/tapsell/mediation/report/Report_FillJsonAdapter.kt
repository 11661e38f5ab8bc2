/*
 * Converts Report.Fill to and from a JSON object with thirteen named keys, using one nested Moshi
 * adapter per value type. fromJson reads keys in any order into local variables, rejects an
 * explicit JSON null for every key except adNetwork and subNetwork, and records in a bit mask
 * which of privacySettings, time and id were present. When all three are present it calls the
 * Report.Fill constructor directly. Otherwise it calls, through reflection, a constructor that
 * takes the mask and fills in defaults for the absent ones. toJson always writes all thirteen keys
 * in one fixed order.
 */
package ir.tapsell.mediation.report

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.FillResult
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class Report_FillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Fill>() {
    /**
     * The position of each name here is the number selectName returns, so the when branches in
     * fromJson depend on this order. The JSON keys "connection", "response" and "subNetwork"
     * differ from the Report.Fill properties they fill.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId", "zoneId", "configId",
        "connection", "adNetwork", "subNetwork", "requestResponseLatency", "waterfallId",
        "response", "result", "privacySettings", "time", "id"
    )

    /**
     * This one String adapter reads and writes requestId, zoneId, configId, waterfallId and id;
     * subNetwork has its own String adapter.
     */
    private val requestIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "requestId"
    )

    private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
        moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork> =
        moshi.adapter(
            AdNetwork::class.java, emptySet(),
            "adNetwork"
        )

    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "subNetwork"
    )

    /**
     * Used for both requestResponseLatency and time, since both are of type Time.
     */
    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(
            Time::class.java, emptySet(),
            "requestResponseLatency"
        )

    /**
     * MutableList::class.java is java.util.List at runtime, so this asks Moshi for an adapter of
     * List<AdNetworkFillResponse>.
     */
    private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                AdNetworkFillResponse::class.java
            ),
            emptySet(), "fillResponse"
        )

    private val resultAdapter: JsonAdapter<FillResult> = moshi.adapter(
        FillResult::class.java, emptySet(),
        "result"
    )

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(
        PrivacySettings::class.java, emptySet(),
        "privacySettings"
    )

    /**
     * Caches the reflective default-argument constructor after its first lookup. Being volatile, a
     * value stored by one thread is seen by others; two threads racing may both look it up, and
     * either result serves.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Fill>? = null

    override fun toString(): String {
        // The capacity of 33 is exactly the length of "GeneratedJsonAdapter(Report.Fill)": 20 + 1
        // + 11 + 1.
        return buildString(33) {
            append("GeneratedJsonAdapter")
            append('(')
            append("Report.Fill")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Report.Fill {
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType2? = null
        var adNetwork: AdNetwork? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var waterfallId: String? = null
        var fillResponse: List<AdNetworkFillResponse>? = null
        var result: FillResult? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        reader.beginObject()
        // All bits start set. Bits 10, 11 and 12 (0x400, 0x800, 0x1000) are cleared only when
        // privacySettings, time and id are read. These positions match those parameters' places in
        // the constructor. A bit still set later tells the constructor to use that parameter's
        // default.
        var mask = -1
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, because each
            // branch simply reassigns its variable.
            when (reader.selectName(options)) {
                0 -> {
                    requestId = requestIdAdapter.fromJson(reader)
                    // A key that is present with a JSON null fails at once, with both the property
                    // name and the JSON key in the error. An absent key is checked only after the
                    // object ends.
                    if (requestId == null) {
                        throw unexpectedNull("requestId", "requestId", reader)
                    }
                }

                1 -> {
                    zoneId = requestIdAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw unexpectedNull("zoneId", "zoneId", reader)
                    }
                }

                2 -> {
                    configId = requestIdAdapter.fromJson(reader)
                    if (configId == null) {
                        throw unexpectedNull("configId", "configId", reader)
                    }
                }

                3 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        throw unexpectedNull("connectionType", "connection", reader)
                    }
                }

                // adNetwork and subNetwork take whatever the adapter returns, null included, and
                // have no mask bit, so they may be absent or null.
                4 -> adNetwork = adNetworkAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw unexpectedNull(
                            "requestResponseLatency", "requestResponseLatency", reader
                        )
                    }
                }

                7 -> {
                    waterfallId = requestIdAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw unexpectedNull("waterfallId", "waterfallId", reader)
                    }
                }

                8 -> {
                    fillResponse = fillResponseAdapter.fromJson(reader)
                    if (fillResponse == null) {
                        throw unexpectedNull("fillResponse", "response", reader)
                    }
                }

                9 -> {
                    result = resultAdapter.fromJson(reader)
                    if (result == null) {
                        throw unexpectedNull("result", "result", reader)
                    }
                }

                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw unexpectedNull("privacySettings", "privacySettings", reader)
                    }
                    // The bit is cleared only after the null check passes, so a cleared bit always
                    // means a non-null value.
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw unexpectedNull("time", "time", reader)
                    }
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    id = requestIdAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 0x1000.inv()
                }

                -1 -> {
                    // selectName returns -1 for a key not in options; the name and its whole
                    // value, nested objects included, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7169 is -1 with 0x400 + 0x800 + 0x1000 = 7168 cleared, so this branch runs only when
        // privacySettings, time and id were all read. If any one is absent, control goes to the
        // reflective path.
        if (mask == -7169) {
            // Required keys with no default are checked here, in this fixed order, so only the
            // first absent key is named in the error.
            if (requestId == null) {
                throw missingProperty("requestId", "requestId", reader)
            }
            if (zoneId == null) {
                throw missingProperty("zoneId", "zoneId", reader)
            }
            if (configId == null) {
                throw missingProperty("configId", "configId", reader)
            }
            if (connectionType == null) {
                throw missingProperty("connectionType", "connection", reader)
            }
            if (requestResponseLatency == null) {
                throw missingProperty(
                    "requestResponseLatency", "requestResponseLatency", reader
                )
            }
            if (waterfallId == null) {
                throw missingProperty("waterfallId", "waterfallId", reader)
            }
            if (fillResponse == null) {
                throw missingProperty("fillResponse", "response", reader)
            }
            if (result == null) {
                throw missingProperty("result", "result", reader)
            }
            // The casts cannot fail here, because the mask check above proves these three
            // variables were assigned non-null values.
            return Report.Fill(
                requestId = requestId,
                zoneId = zoneId,
                configId = configId,
                connectionType = connectionType,
                adNetwork = adNetwork,
                adNetworkName = subNetwork,
                requestResponseLatency = requestResponseLatency,
                waterfallId = waterfallId,
                fillResponse = fillResponse,
                result = result,
                privacySettings = privacySettings as PrivacySettings,
                time = time as Time,
                id = id as String
            )
        } else {
            // The parameter types must match the thirteen properties in order, followed by the Int
            // mask and the DEFAULT_CONSTRUCTOR_MARKER type that mark the default-argument
            // constructor. A mismatch makes getDeclaredConstructor throw.
            val localConstructor: Constructor<Report.Fill> = this.constructorRef ?: Report.Fill::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, NetworkType2::class.java,
                AdNetwork::class.java, String::class.java, Time::class.java,
                String::class.java, MutableList::class.java, FillResult::class.java,
                PrivacySettings::class.java,
                Time::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // These checks repeat the fast path's required-key checks, because absent
            // privacySettings, time or id do not make the other keys optional.
            if (requestId == null) {
                throw missingProperty("requestId", "requestId", reader)
            }
            if (zoneId == null) {
                throw missingProperty("zoneId", "zoneId", reader)
            }
            if (configId == null) {
                throw missingProperty("configId", "configId", reader)
            }
            if (connectionType == null) {
                throw missingProperty("connectionType", "connection", reader)
            }
            if (requestResponseLatency == null) {
                throw missingProperty(
                    "requestResponseLatency", "requestResponseLatency", reader
                )
            }
            if (waterfallId == null) {
                throw missingProperty("waterfallId", "waterfallId", reader)
            }
            if (fillResponse == null) {
                throw missingProperty("fillResponse", "response", reader)
            }
            if (result == null) {
                throw missingProperty("result", "result", reader)
            }
            // privacySettings, time or id may be null here. The constructor ignores them when
            // their mask bit is still set. The final null fills the marker parameter.
            val localInstance: Report.Fill = localConstructor.newInstance(
                requestId, zoneId, configId, connectionType, adNetwork, subNetwork,
                requestResponseLatency, waterfallId, fillResponse, result, privacySettings, time,
                id, mask, null
            )
            return localInstance
        }
    }

    /**
     * Writes keys in the same order as options, reusing the same adapters fromJson uses, so output
     * read back by fromJson fills every variable.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Fill?) {
        // This adapter itself rejects a null Report.Fill; a caller must wrap it with nullSafe() to
        // write a JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        requestIdAdapter.toJson(writer, value_.requestId)

        writer.name("zoneId")
        requestIdAdapter.toJson(writer, value_.zoneId)

        writer.name("configId")
        requestIdAdapter.toJson(writer, value_.configId)

        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value_.connectionType)

        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)

        writer.name("subNetwork")
        // The adNetworkName property is written under the key "subNetwork", the same key fromJson
        // reads into that property.
        subNetworkAdapter.toJson(writer, value_.adNetworkName)

        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value_.requestResponseLatency)

        writer.name("waterfallId")
        requestIdAdapter.toJson(writer, value_.waterfallId)

        writer.name("response")
        fillResponseAdapter.toJson(writer, value_.fillResponse)

        writer.name("result")
        resultAdapter.toJson(writer, value_.result)

        writer.name("privacySettings")
        // privacySettings, time and id are always written, so JSON this method produces always
        // takes the direct-constructor path when read back.
        privacySettingsAdapter.toJson(writer, value_.privacySettings)

        writer.name("time")
        timeAdapter.toJson(writer, value_.time)

        writer.name("id")
        requestIdAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
