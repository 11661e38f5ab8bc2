/*
 * Converts DeviceInfoModel to and from JSON by walking Moshi's streaming reader and writer
 * directly. The options table maps each known key to an index that fromJson branches on. Typed
 * delegate adapters, resolved once from the Moshi instance when the adapter is built, read and
 * write each value. fromJson gathers values into nullable locals and builds the model only after
 * the whole object is read, throwing if a required field is null or absent. toJson writes the keys
 * in the same order as the options table.
 */
package ir.tapsell.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [DeviceInfoModel].
 */
class DeviceInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfoModel>() {

    /**
     * selectName returns the position of a name in this list, so the order here must match the
     * numbered branches in fromJson. Inserting a name in the middle shifts every later index and
     * sends values to the wrong fields. A name not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "deviceOs",
        "deviceOsVersion",
        "developmentPlatform",
        "androidId",
        "appSetId",
        "appSetScope",
        "appVersionCode",
        "appVersionName",
        "packageName",
        "deviceBrand",
        "deviceModel",
        "deviceLanguage",
        "advertisingId",
        "limitAdTrackingEnabled",
        "deviceManufacturer",
        "deviceBoard",
        "deviceProduct",
        "deviceDesignName",
        "deviceDisplayName",
        "screenLayoutSize",
        "screenWidth",
        "screenHeight",
        "screenDensity",
        "faceBookAttributionId",
        "amazonFireAdvertisingId",
        "amazonFireLimitAdTracking",
        "bootloaderVersion",
        "cpuAbi",
        "imei",
        "adjustId",
        "gmsVersion"
    )

    /**
     * This adapter is shared by the two required string fields, deviceOs and developmentPlatform;
     * the third argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceOs")
    /**
     * Resolved against the primitive int type for the required deviceOsVersion. Optional ints use
     * the boxed adapter below instead.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "deviceOsVersion")
    /**
     * Same String type as stringAdapter but typed nullable, so the optional string fields keep a
     * JSON null as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "androidId")
    /**
     * javaObjectType requests the boxed Integer adapter here and the boxed Long and Boolean
     * adapters on the next two lines. These can return null for a JSON null value.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "appSetScope")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "appVersionCode")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "limitAdTrackingEnabled")

    /**
     * Reads exactly one JSON object. Keys may come in any order, and a repeated key overwrites the
     * earlier value. A required field fails at once if its value is JSON null, and again after the
     * loop if it never appeared.
     */
    override fun fromJson(reader: JsonReader): DeviceInfoModel {
        // Every local starts null, so after the loop a null required field means its key was never
        // seen. For optional fields, an absent key and a JSON null both end up null.
        var deviceOs: String? = null
        var deviceOsVersion: Int? = null
        var developmentPlatform: String? = null
        var androidId: String? = null
        var appSetId: String? = null
        var appSetScope: Int? = null
        var appVersionCode: Long? = null
        var appVersionName: String? = null
        var packageName: String? = null
        var deviceBrand: String? = null
        var deviceModel: String? = null
        var deviceLanguage: String? = null
        var advertisingId: String? = null
        var limitAdTrackingEnabled: Boolean? = null
        var deviceManufacturer: String? = null
        var deviceBoard: String? = null
        var deviceProduct: String? = null
        var deviceDesignName: String? = null
        var deviceDisplayName: String? = null
        var screenLayoutSize: Int? = null
        var screenWidth: Int? = null
        var screenHeight: Int? = null
        var screenDensity: Int? = null
        var faceBookAttributionId: String? = null
        var amazonFireAdvertisingId: String? = null
        var amazonFireLimitAdTracking: Int? = null
        var bootloaderVersion: String? = null
        var cpuAbi: String? = null
        var imei: String? = null
        var adjustId: String? = null
        var gmsVersion: Long? = null

        // beginObject throws if the next token is not an object, so an array or scalar body fails
        // before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: for {"deviceOsVersion":33,"x":1}, the first call returns 1 and stores 33.
            // For "x" it returns -1, so the else branch skips the name and then its value, leaving
            // the reader at the next key.
            when (reader.selectName(options)) {
                // A JSON null for a required key throws unexpectedNull naming the property and the
                // JSON key, instead of being reported later as missing.
                0 -> deviceOs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOs", "deviceOs", reader)
                1 -> deviceOsVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOsVersion", "deviceOsVersion", reader)
                2 -> developmentPlatform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("developmentPlatform", "developmentPlatform", reader)
                // Optional fields take whatever the adapter returns, null included, with no
                // further check.
                3 -> androidId = nullableStringAdapter.fromJson(reader)
                4 -> appSetId = nullableStringAdapter.fromJson(reader)
                5 -> appSetScope = nullableIntAdapter.fromJson(reader)
                6 -> appVersionCode = nullableLongAdapter.fromJson(reader)
                7 -> appVersionName = nullableStringAdapter.fromJson(reader)
                8 -> packageName = nullableStringAdapter.fromJson(reader)
                9 -> deviceBrand = nullableStringAdapter.fromJson(reader)
                10 -> deviceModel = nullableStringAdapter.fromJson(reader)
                11 -> deviceLanguage = nullableStringAdapter.fromJson(reader)
                12 -> advertisingId = nullableStringAdapter.fromJson(reader)
                13 -> limitAdTrackingEnabled = nullableBooleanAdapter.fromJson(reader)
                14 -> deviceManufacturer = nullableStringAdapter.fromJson(reader)
                15 -> deviceBoard = nullableStringAdapter.fromJson(reader)
                16 -> deviceProduct = nullableStringAdapter.fromJson(reader)
                17 -> deviceDesignName = nullableStringAdapter.fromJson(reader)
                18 -> deviceDisplayName = nullableStringAdapter.fromJson(reader)
                19 -> screenLayoutSize = nullableIntAdapter.fromJson(reader)
                20 -> screenWidth = nullableIntAdapter.fromJson(reader)
                21 -> screenHeight = nullableIntAdapter.fromJson(reader)
                22 -> screenDensity = nullableIntAdapter.fromJson(reader)
                23 -> faceBookAttributionId = nullableStringAdapter.fromJson(reader)
                24 -> amazonFireAdvertisingId = nullableStringAdapter.fromJson(reader)
                25 -> amazonFireLimitAdTracking = nullableIntAdapter.fromJson(reader)
                26 -> bootloaderVersion = nullableStringAdapter.fromJson(reader)
                27 -> cpuAbi = nullableStringAdapter.fromJson(reader)
                28 -> imei = nullableStringAdapter.fromJson(reader)
                29 -> adjustId = nullableStringAdapter.fromJson(reader)
                // The last index, 30, matches gmsVersion, the final entry of the options table.
                30 -> gmsVersion = nullableLongAdapter.fromJson(reader)
                else -> reader.skipName().also { reader.skipValue() }
            }
        }
        // The loop ends only when hasNext is false, so this consumes the object's closing brace.
        reader.endObject()

        // Named arguments are evaluated in order, so the first absent required field is the one
        // reported. Example: {"deviceOs":"android"} passes deviceOs and then throws
        // missingProperty for deviceOsVersion.
        return DeviceInfoModel(
            deviceOs = deviceOs ?: throw Util.missingProperty("deviceOs", "deviceOs", reader),
            deviceOsVersion = deviceOsVersion ?: throw Util.missingProperty("deviceOsVersion", "deviceOsVersion", reader),
            developmentPlatform = developmentPlatform ?: throw Util.missingProperty("developmentPlatform", "developmentPlatform", reader),
            androidId = androidId,
            appSetId = appSetId,
            appSetScope = appSetScope,
            appVersionCode = appVersionCode,
            appVersionName = appVersionName,
            packageName = packageName,
            deviceBrand = deviceBrand,
            deviceModel = deviceModel,
            deviceLanguage = deviceLanguage,
            advertisingId = advertisingId,
            limitAdTrackingEnabled = limitAdTrackingEnabled,
            deviceManufacturer = deviceManufacturer,
            deviceBoard = deviceBoard,
            deviceProduct = deviceProduct,
            deviceDesignName = deviceDesignName,
            deviceDisplayName = deviceDisplayName,
            screenLayoutSize = screenLayoutSize,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            screenDensity = screenDensity,
            faceBookAttributionId = faceBookAttributionId,
            amazonFireAdvertisingId = amazonFireAdvertisingId,
            amazonFireLimitAdTracking = amazonFireLimitAdTracking,
            bootloaderVersion = bootloaderVersion,
            cpuAbi = cpuAbi,
            imei = imei,
            adjustId = adjustId,
            gmsVersion = gmsVersion,
        )
    }

    /**
     * Writes all thirty-one keys, each through the adapter matching the property's declared type.
     * Whether a null optional value appears in the output depends on the writer's serializeNulls
     * setting, because a skipped null also drops its pending name.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceInfoModel?) {
        // Rejects a null model instead of writing JSON null, so a nullable property of this type
        // needs this adapter wrapped with nullSafe().
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // The key order below follows the options table, so the output lists keys in the same
        // order fromJson indexes them.
        writer.beginObject()
        writer.name("deviceOs")
        stringAdapter.toJson(writer, value.deviceOs)
        writer.name("deviceOsVersion")
        intAdapter.toJson(writer, value.deviceOsVersion)
        writer.name("developmentPlatform")
        stringAdapter.toJson(writer, value.developmentPlatform)
        writer.name("androidId")
        nullableStringAdapter.toJson(writer, value.androidId)
        writer.name("appSetId")
        nullableStringAdapter.toJson(writer, value.appSetId)
        writer.name("appSetScope")
        nullableIntAdapter.toJson(writer, value.appSetScope)
        writer.name("appVersionCode")
        nullableLongAdapter.toJson(writer, value.appVersionCode)
        writer.name("appVersionName")
        nullableStringAdapter.toJson(writer, value.appVersionName)
        writer.name("packageName")
        nullableStringAdapter.toJson(writer, value.packageName)
        writer.name("deviceBrand")
        nullableStringAdapter.toJson(writer, value.deviceBrand)
        writer.name("deviceModel")
        nullableStringAdapter.toJson(writer, value.deviceModel)
        writer.name("deviceLanguage")
        nullableStringAdapter.toJson(writer, value.deviceLanguage)
        writer.name("advertisingId")
        nullableStringAdapter.toJson(writer, value.advertisingId)
        writer.name("limitAdTrackingEnabled")
        nullableBooleanAdapter.toJson(writer, value.limitAdTrackingEnabled)
        writer.name("deviceManufacturer")
        nullableStringAdapter.toJson(writer, value.deviceManufacturer)
        writer.name("deviceBoard")
        nullableStringAdapter.toJson(writer, value.deviceBoard)
        writer.name("deviceProduct")
        nullableStringAdapter.toJson(writer, value.deviceProduct)
        writer.name("deviceDesignName")
        nullableStringAdapter.toJson(writer, value.deviceDesignName)
        writer.name("deviceDisplayName")
        nullableStringAdapter.toJson(writer, value.deviceDisplayName)
        writer.name("screenLayoutSize")
        nullableIntAdapter.toJson(writer, value.screenLayoutSize)
        writer.name("screenWidth")
        nullableIntAdapter.toJson(writer, value.screenWidth)
        writer.name("screenHeight")
        nullableIntAdapter.toJson(writer, value.screenHeight)
        writer.name("screenDensity")
        nullableIntAdapter.toJson(writer, value.screenDensity)
        writer.name("faceBookAttributionId")
        nullableStringAdapter.toJson(writer, value.faceBookAttributionId)
        writer.name("amazonFireAdvertisingId")
        nullableStringAdapter.toJson(writer, value.amazonFireAdvertisingId)
        writer.name("amazonFireLimitAdTracking")
        nullableIntAdapter.toJson(writer, value.amazonFireLimitAdTracking)
        writer.name("bootloaderVersion")
        nullableStringAdapter.toJson(writer, value.bootloaderVersion)
        writer.name("cpuAbi")
        nullableStringAdapter.toJson(writer, value.cpuAbi)
        writer.name("imei")
        nullableStringAdapter.toJson(writer, value.imei)
        writer.name("adjustId")
        nullableStringAdapter.toJson(writer, value.adjustId)
        writer.name("gmsVersion")
        nullableLongAdapter.toJson(writer, value.gmsVersion)
        writer.endObject()
    }

    /**
     * Gives the adapter a readable name when it is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(DeviceInfoModel)"
}
