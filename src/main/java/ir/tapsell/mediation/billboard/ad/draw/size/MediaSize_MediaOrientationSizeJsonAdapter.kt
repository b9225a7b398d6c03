/*
 * Reads and writes a MediaOrientationSize as a JSON object with the keys width, height,
 * dimensionRatio, padding and resizeMode, using one delegate adapter per value type taken from the
 * Moshi instance. fromJson records in a bitmask which keys appeared. It then either calls the
 * plain constructor when every key was seen, or passes the mask to Kotlin's default-argument
 * constructor, found by reflection and cached in a volatile field, so that absent keys take their
 * declared defaults. toJson writes all five keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize.MediaOrientationSize
import ir.tapsell.mediation.billboard.internal.ResizeMode

import java.lang.reflect.Constructor


import com.squareup.moshi.internal.Util as AdapterUtil

class MediaSize_MediaOrientationSizeJsonAdapter(moshi: Moshi) : JsonAdapter<MediaOrientationSize>() {
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "dimensionRatio", "padding", "resizeMode")
    /**
     * Serves both width and height, since both are DimensionSize values.
     */
    private val widthAdapter: JsonAdapter<DimensionSize?> = moshi.adapter(DimensionSize::class.java, emptySet(), "width")
    private val dimensionRatioAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "dimensionRatio")
    private val paddingAdapter: JsonAdapter<Padding?> = moshi.adapter(Padding::class.java, emptySet(), "padding")
    private val resizeModeAdapter: JsonAdapter<ResizeMode> = moshi.adapter(ResizeMode::class.java, emptySet(),
        "resizeMode")
    @Volatile
    private var constructorRef: Constructor<MediaOrientationSize>? = null
    override fun fromJson(reader: JsonReader): MediaOrientationSize? {
        reader.beginObject()
        var width: DimensionSize? = null
        var height: DimensionSize? = null
        var dimensionRatio: String? = null
        var padding: Padding? = null
        var resizeMode: ResizeMode? = null
        // Starts with all bits set, and each recognized key clears its own bit, from bit 0 for
        // width to bit 4 for resizeMode; a bit still set later tells the constructor to use that
        // parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value, so the loop stays aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    width = widthAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the result gets null rather
                    // than the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    height = widthAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    dimensionRatio = dimensionRatioAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    padding = paddingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    // resizeMode is the only value here that must not be null; a JSON null throws
                    // a JsonDataException naming the key and the reader path.
                    resizeMode = resizeModeAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("resizeMode", "resizeMode",
                        reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 are all cleared, so all five keys were present, which also
        // guarantees resizeMode was assigned and the !! below cannot fail.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MediaOrientationSize(
                width = width,
                height = height,
                dimensionRatio = dimensionRatio,
                padding = padding,
                resizeMode = resizeMode!!
            )
        }
        // Example: an object with only width and resizeMode leaves mask0 at 0xffffffee, so height,
        // dimensionRatio and padding come from their defaults through this constructor; concurrent
        // first calls may each look it up, and the last write is kept.
        val constructor = this.constructorRef ?:
        MediaOrientationSize::class.java.getDeclaredConstructor(DimensionSize::class.java, DimensionSize::class.java,
            String::class.java, Padding::class.java, ResizeMode::class.java, Int::class.javaPrimitiveType,
            AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
        return constructor.newInstance(
            width,
            height,
            dimensionRatio,
            padding,
            resizeMode,
            mask0,
            null
        )
    }

    /**
     * A null value throws instead of writing JSON null, so callers needing nullable output must
     * wrap this adapter.
     */
    override fun toJson(writer: JsonWriter, value: MediaOrientationSize?) {
        if (value == null) {
            throw NullPointerException("value_ was null! " + "Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("width")
        widthAdapter.toJson(writer, value.width)
        writer.name("height")
        widthAdapter.toJson(writer, value.height)
        writer.name("dimensionRatio")
        dimensionRatioAdapter.toJson(writer, value.dimensionRatio)
        writer.name("padding")
        paddingAdapter.toJson(writer, value.padding)
        writer.name("resizeMode")
        resizeModeAdapter.toJson(writer, value.resizeMode)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(52).apply {
        append("GeneratedJsonAdapter(").append("MediaSize.MediaOrientationSize").append(')')
    }.toString()
}
