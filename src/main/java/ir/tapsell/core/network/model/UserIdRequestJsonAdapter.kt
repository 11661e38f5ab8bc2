/*
 * Converts UserIdRequest to and from a JSON object holding one required "deviceInfo" field, and
 * hands the nested value to the DeviceInfoModel adapter that Moshi supplies. Reading walks every
 * name in the object, skips names it does not know, and builds the request only after the object
 * is closed. Writing always emits exactly that one field.
 */
package ir.tapsell.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [UserIdRequest].
 */
internal class UserIdRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserIdRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceInfo")

    private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> =
        moshi.adapter(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

    override fun fromJson(reader: JsonReader): UserIdRequest {
        var deviceInfo: DeviceInfoModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here instead of leaving the field unset, and a
                // repeated key simply overwrites the earlier value.
                0 -> deviceInfo =
                        deviceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceInfo", "deviceInfo",
                            reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value is still null here only when the key never appeared, so an object like {}
        // throws a missing-property error.
        return UserIdRequest(
            deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserIdRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceInfo")
        deviceInfoAdapter.toJson(writer, value_.deviceInfo)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("UserIdRequest").append(')')
    }
}
