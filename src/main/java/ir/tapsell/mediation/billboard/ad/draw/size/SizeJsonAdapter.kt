/*
 * Maps Size to and from a JSON object with portrait and landscape keys, decoding both through one
 * OrientationSize adapter obtained from Moshi. A two-bit mask records which keys appeared. With
 * both present the constructor is called directly; otherwise the cached default-argument
 * constructor fills in the missing orientation.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.billboard.ad.draw.size.Size.OrientationSize

import java.lang.reflect.Constructor


import com.squareup.moshi.internal.Util as AdapterUtil

class SizeJsonAdapter(moshi: Moshi) : JsonAdapter<Size>() {
    private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")
    private val orientationSizeAdapter: JsonAdapter<OrientationSize> = moshi.adapter(OrientationSize::class.java,
        emptySet(), "portrait")
    @Volatile
    private var constructorRef: Constructor<Size>? = null
    override fun fromJson(reader: JsonReader): Size? {
        reader.beginObject()
        var portrait: OrientationSize? = null
        var landscape: OrientationSize? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Either orientation may be omitted, but not given as JSON null; a null throws
                    // with the key name and path.
                    portrait = orientationSizeAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("portrait", "portrait", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    landscape = orientationSizeAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("landscape", "landscape", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, reached only when both keys were assigned
        // non-null values, so the !! calls cannot fail.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Size(
                portrait = portrait!!,
                landscape = landscape!!
            )
        }
        // With only portrait present, mask0 is 0xfffffffe, and landscape, passed as null, is
        // replaced by the constructor's default OrientationSize().
        val constructor = this.constructorRef ?: Size::class.java.getDeclaredConstructor(
            OrientationSize::class.java, OrientationSize::class.java, Int::class.javaPrimitiveType,
            AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
        return constructor.newInstance(
            portrait,
            landscape,
            mask0,
            null
        )
    }

    /**
     * Writes both orientations every time; a null Size throws NullPointerException instead of
     * writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Size?) {
        if (value == null) {
            throw NullPointerException("value_ was null! " + "Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("portrait")
        orientationSizeAdapter.toJson(writer, value.portrait)
        writer.name("landscape")
        orientationSizeAdapter.toJson(writer, value.landscape)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(26).apply {
        append("GeneratedJsonAdapter(").append("Size").append(')')
    }.toString()
}
