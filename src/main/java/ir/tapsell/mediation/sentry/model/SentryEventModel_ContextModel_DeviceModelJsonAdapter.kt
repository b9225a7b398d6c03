/*
 * Maps the device section of the event context between JSON and DeviceModel. It covers strings,
 * memory sizes as longs, a low-memory flag, a simulator flag and screen details. fromJson matches
 * each key against the options table and routes it by index to one of five shared adapters. Of the
 * thirteen fields, only simulator must be present and non-null. JSON keys are snake_case while the
 * Kotlin properties are camelCase, and toJson applies the same key-to-property pairing when
 * writing them back.
 */
package ir.tapsell.mediation.sentry.model


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

class SentryEventModel_ContextModel_DeviceModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SentryEventModel.ContextModel.DeviceModel>() {
    /**
     * selectName returns each name's position, and fromJson's branches are numbered to match, for
     * example "memory_size" is 6 and fills memorySize. A key renamed here must also be renamed in
     * toJson, or written JSON will no longer read back into the same field.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "brand",
            "model",
            "family",
            "architecture",
            "manufacturer",
            "orientation",
            "memory_size",
            "free_memory",
            "low_memory",
            "simulator",
            "screen_density",
            "screen_dpi",
            "screen_resolution",
        )

    /**
     * Reused for all eight string fields, including screen_dpi and screen_resolution.
     */
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "brand",
        )

    /**
     * Boxed Long, so memory_size and free_memory can each be absent or null.
     */
    val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "memorySize",
        )

    /**
     * low_memory uses the boxed Boolean and may be null.
     */
    val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "lowMemory",
        )

    /**
     * Typed non-null for simulator, the only required field. A null result is turned into an error
     * by fromJson rather than stored.
     */
    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "simulator",
        )

    /**
     * Boxed Int for screen_density. screen_dpi is read as a string, not through this adapter.
     */
    val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "screenDensity",
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(SentryEventModel.ContextModel.DeviceModel)"

    /**
     * simulator starts null to mean "not seen". A JSON null for it fails at once with
     * unexpectedNull, and an absent key fails after endObject with missingProperty. Example:
     * {"brand":"x"} is rejected, while {"simulator":false} alone gives a model with simulator
     * false and all other fields null.
     */
    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.DeviceModel {
        reader.beginObject()
        var brand: String? = null
        var model: String? = null
        var family: String? = null
        var architecture: String? = null
        var manufacturer: String? = null
        var orientation: String? = null
        var memorySize: Long? = null
        var freeMemory: Long? = null
        var lowMemory: Boolean? = null
        var simulator: Boolean? = null
        var screenDensity: Int? = null
        var screenDpi: String? = null
        var screenResolution: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name stays unconsumed after selectName, so it is skipped first
                    // and its value second.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> brand = stringAdapter.fromJson(reader)
                1 -> model = stringAdapter.fromJson(reader)
                2 -> family = stringAdapter.fromJson(reader)
                3 -> architecture = stringAdapter.fromJson(reader)
                4 -> manufacturer = stringAdapter.fromJson(reader)
                5 -> orientation = stringAdapter.fromJson(reader)
                6 -> memorySize = longAdapter.fromJson(reader)
                7 -> freeMemory = longAdapter.fromJson(reader)
                8 -> lowMemory = nullableBooleanAdapter.fromJson(reader)
                9 ->
                    simulator =
                        booleanAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull(
                                "simulator",
                                "simulator",
                                reader,
                            )

                // Indices 10 to 12 are the three screen keys; density is numeric while dpi and
                // resolution are strings.
                10 -> screenDensity = integerAdapter.fromJson(reader)
                11 -> screenDpi = stringAdapter.fromJson(reader)
                12 -> screenResolution = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SentryEventModel.ContextModel.DeviceModel(
            brand = brand,
            model = model,
            family = family,
            architecture = architecture,
            manufacturer = manufacturer,
            orientation = orientation,
            memorySize = memorySize,
            freeMemory = freeMemory,
            lowMemory = lowMemory,
            simulator =
                simulator
                    ?: throw JsonErrors.missingProperty("simulator", "simulator", reader),
            screenDensity = screenDensity,
            screenDpi = screenDpi,
            screenResolution = screenResolution,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SentryEventModel.ContextModel.DeviceModel?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
            return
        }
        // Keys go out in the same order as the options table, and each camelCase property is
        // written under its snake_case JSON name.
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("model")
        stringAdapter.toJson(writer, value.model)
        writer.name("family")
        stringAdapter.toJson(writer, value.family)
        writer.name("architecture")
        stringAdapter.toJson(writer, value.architecture)
        writer.name("manufacturer")
        stringAdapter.toJson(writer, value.manufacturer)
        writer.name("orientation")
        stringAdapter.toJson(writer, value.orientation)
        writer.name("memory_size")
        longAdapter.toJson(writer, value.memorySize)
        writer.name("free_memory")
        longAdapter.toJson(writer, value.freeMemory)
        writer.name("low_memory")
        nullableBooleanAdapter.toJson(writer, value.lowMemory)
        writer.name("simulator")
        // Writes the simulator value, then the "screen_density" name.
        booleanAdapter.toJson(writer, value.simulator)
        writer.name("screen_density")
        integerAdapter.toJson(writer, value.screenDensity)
        writer.name("screen_dpi")
        stringAdapter.toJson(writer, value.screenDpi)
        writer.name("screen_resolution")
        stringAdapter.toJson(writer, value.screenResolution)
        writer.endObject()
    }
}
