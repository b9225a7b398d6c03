/*
 * Reads and writes MediaSize as a JSON object with two required nested objects, portrait and
 * landscape. One MediaOrientationSize adapter parses and writes both, so they share one format.
 * fromJson skips unknown keys, rejects explicit nulls, and checks for missing fields only after
 * the object ends. toJson writes portrait, then landscape.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.internal.StringFormatter

import com.squareup.moshi.internal.Util as JsonAdapterUtil

class MediaSizeJsonAdapter(moshi: Moshi) : JsonAdapter<MediaSize>() {
    private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

    /**
     * Used for both keys, since portrait and landscape have the same type.
     */
    private val orientationSizeAdapter: JsonAdapter<MediaSize.MediaOrientationSize> =
        MoshiAdapters.adapter(moshi, MediaSize.MediaOrientationSize::class.java, "portrait",
                "moshi.adapter(MediaSize.\u2026, emptySet(), \"portrait\")")

    override fun toString(): String =
            StringFormatter.format("GeneratedJsonAdapter(MediaSize)", 31,
                    "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): MediaSize {
        // Both start null. Neither has a default, so null after the loop means the key never
        // appeared.
        var portrait: MediaSize.MediaOrientationSize? = null
        var landscape: MediaSize.MediaOrientationSize? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    portrait = orientationSizeAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("portrait", "portrait", reader)

                }
                1 -> {
                    // A repeated key replaces the earlier object, so the last one in the input
                    // wins.
                    landscape = orientationSizeAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("landscape", "landscape", reader)

                }
            }
        }
        reader.endObject()
        // Missing checks run in argument order: with both keys absent, the error names portrait
        // and landscape is never checked.
        return MediaSize(
            portrait = portrait ?: throw JsonAdapterUtil.missingProperty("portrait", "portrait", reader),
            landscape = landscape ?: throw JsonAdapterUtil.missingProperty("landscape", "landscape", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaSize?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("portrait")
        this.orientationSizeAdapter.toJson(writer, value.portrait)

        writer.name("landscape")
        this.orientationSizeAdapter.toJson(writer, value.landscape)

        writer.endObject()
    }
}
