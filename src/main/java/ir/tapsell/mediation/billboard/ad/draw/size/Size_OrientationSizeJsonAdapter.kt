/*
 * Decodes and encodes Size.OrientationSize as a JSON object with width, height, dimensionRatio and
 * padding, all of them nullable. Each key clears a bit in a mask as it is read. The direct
 * constructor is used only when all four keys appeared. Otherwise Kotlin's default-argument
 * constructor, looked up by reflection on first need and kept in constructorRef, receives the
 * mask.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.billboard.ad.draw.size.Size.OrientationSize

import java.lang.reflect.Constructor


import com.squareup.moshi.internal.Util as AdapterUtil

class Size_OrientationSizeJsonAdapter(moshi: Moshi) : JsonAdapter<Size.OrientationSize>() {
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "dimensionRatio", "padding")
    /**
     * Shared by width and height, which are both DimensionSize.
     */
    private val widthAdapter: JsonAdapter<DimensionSize?> = moshi.adapter(DimensionSize::class.java, emptySet(),
        "width")
    private val dimensionRatioAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "dimensionRatio")
    private val paddingAdapter: JsonAdapter<Padding?> = moshi.adapter(Padding::class.java, emptySet(), "padding")
    @Volatile
    private var constructorRef: Constructor<OrientationSize>? = null
    override fun fromJson(reader: JsonReader): OrientationSize? {
        reader.beginObject()
        var width: DimensionSize? = null
        var height: DimensionSize? = null
        var dimensionRatio: String? = null
        var padding: Padding? = null
        // Bits 0 to 3 map to width, height, dimensionRatio and padding in that order.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognized key is skipped together with its value, so extra fields in
                    // the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Nulls are accepted for every key here, and an explicit null counts as
                    // present.
                    width = widthAdapter.fromJson(reader)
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
            }
        }
        reader.endObject()
        // Example: an object with only padding gives mask0 0xfffffff7, so the reflective
        // constructor supplies the defaults for the other three.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return OrientationSize(
                width = width,
                height = height,
                dimensionRatio = dimensionRatio,
                padding = padding
            )
        }
        val constructor = this.constructorRef ?:
        OrientationSize::class.java.getDeclaredConstructor(DimensionSize::class.java, DimensionSize::class.java,
            String::class.java, Padding::class.java, Int::class.javaPrimitiveType,
            AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
        // The final null fills the DefaultConstructorMarker parameter declared in the lookup
        // above.
        return constructor.newInstance(
            width,
            height,
            dimensionRatio,
            padding,
            mask0,
            null
        )
    }

    /**
     * Fields are written in constructor order, and null fields are passed to the delegate adapters
     * as they are.
     */
    override fun toJson(writer: JsonWriter, value: OrientationSize?) {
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
        writer.endObject()
    }

    /**
     * The initial capacity matches the 42 characters of the label built here.
     */
    override fun toString(): String = StringBuilder(42).apply {
        append("GeneratedJsonAdapter(").append("Size.OrientationSize").append(')')
    }.toString()
}
