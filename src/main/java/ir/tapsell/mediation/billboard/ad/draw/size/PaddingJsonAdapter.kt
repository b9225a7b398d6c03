/*
 * Converts Padding to and from a JSON object keyed left, top, right and bottom, all decoded
 * through one shared Int adapter. fromJson tracks the keys it saw in a bitmask. It builds the
 * result directly when all four keys were seen, and otherwise through the reflective
 * default-argument constructor cached in constructorRef.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor


import com.squareup.moshi.internal.Util as AdapterUtil

class PaddingJsonAdapter(moshi: Moshi) : JsonAdapter<Padding>() {
    private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right", "bottom")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "left")
    @Volatile
    private var constructorRef: Constructor<Padding>? = null
    override fun fromJson(reader: JsonReader): Padding? {
        reader.beginObject()
        // These zeros only fill the arguments; for a missing key the mask makes the constructor
        // use Padding's own default.
        var left: Int = 0
        var top: Int = 0
        var right: Int = 0
        var bottom: Int = 0
        // Bits 0 to 3 stand for left, top, right and bottom, and each is cleared when its key is
        // read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a side raises an error instead of becoming 0.
                    left = intAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("left", "left", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    top = intAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("top", "top", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    right = intAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("right", "right", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    bottom = intAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("bottom", "bottom", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: an object with only left 4 and top 2 leaves mask0 at 0xfffffffc, not
        // 0xfffffff0, so the reflective path below yields Padding(4, 2, 0, 0).
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Padding(
                left = left,
                top = top,
                right = right,
                bottom = bottom
            )
        }
        // The lookup is done once and stored; the trailing null below fills the marker parameter
        // of Kotlin's default-argument constructor.
        val constructor = this.constructorRef ?: Padding::class.java.getDeclaredConstructor(Int::class.java,
            Int::class.java, Int::class.java, Int::class.java, Int::class.java, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also{
                this.constructorRef = it }
        return constructor.newInstance(
            left,
            top,
            right,
            bottom,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Padding?) {
        // Null input is reported through a NullPointerException and nothing is written.
        if (value == null) {
            throw NullPointerException("value_ was null! " + "Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("left")
        intAdapter.toJson(writer, value.left)
        writer.name("top")
        intAdapter.toJson(writer, value.top)
        writer.name("right")
        intAdapter.toJson(writer, value.right)
        writer.name("bottom")
        intAdapter.toJson(writer, value.bottom)
        writer.endObject()
    }

    /**
     * The capacity equals the length of the returned label, so the builder never reallocates.
     */
    override fun toString(): String = StringBuilder(29).apply {
        append("GeneratedJsonAdapter(").append("Padding").append(')')
    }.toString()
}
