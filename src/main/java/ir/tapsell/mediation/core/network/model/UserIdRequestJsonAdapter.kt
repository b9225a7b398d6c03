/*
 * Reads and writes UserIdRequest as a JSON object with a single deviceInfo key. The nested object
 * is handed to the DeviceInfoModel adapter that Moshi supplies, and any other keys are skipped
 * when reading.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

class UserIdRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdRequest>() {

    val options = JsonReader.Options.of(
        "deviceInfo",
    )

    /**
     * Whatever adapter Moshi returns for DeviceInfoModel does the nested work, so its rules on
     * required fields also apply inside deviceInfo.
     */
    val deviceInfoModelAdapter: JsonAdapter<DeviceInfoModel> =
        moshi.adapter(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

    override fun fromJson(reader: JsonReader): UserIdRequest {
        reader.beginObject()
        var deviceInfo: DeviceInfoModel? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null fails here, while a missing key fails after the loop. Other
                // keys do not matter: {"deviceInfo":{...},"extra":1} still decodes.
                0 -> deviceInfo = deviceInfoModelAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("deviceInfo", "deviceInfo", reader)

            }
        }
        reader.endObject()

        // Without this check an object such as {} would have no DeviceInfoModel to build from, so
        // it is rejected with missingProperty.
        if (deviceInfo == null) {
            throw JsonErrors.missingProperty("deviceInfo", "deviceInfo", reader)
        }

        return UserIdRequest(
            deviceInfo = deviceInfo,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserIdRequest?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("deviceInfo")
        deviceInfoModelAdapter.toJson(writer, value_.deviceInfo)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "UserIdRequest" + ')')
    }
}
