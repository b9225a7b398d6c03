/*
 * Converts Placeholder.Icon to and from JSON objects keyed color, backgroundColor, size and name,
 * handing each value to an adapter taken from the supplied Moshi. fromJson records in mask0 which
 * of backgroundColor and size appeared. It then builds the Icon with the plain constructor when
 * both did, and otherwise with a cached reflective constructor that lets the class's own defaults
 * fill the rest.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class Placeholder_IconJsonAdapter(moshi: Moshi) : JsonAdapter<Placeholder.Icon>() {
  private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
      "size", "name")

  private val colorAdapter: JsonAdapter<Jsonized?> =
      moshi.adapter<Jsonized?>(Jsonized::class.java, emptySet(), "color")

  private val sizeAdapter: JsonAdapter<DimensionSize?> =
      moshi.adapter<DimensionSize?>(DimensionSize::class.java, emptySet(), "size")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<Placeholder.Icon>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Placeholder.Icon").append(')') }

  override fun fromJson(reader: JsonReader): Placeholder.Icon {
    var color: Jsonized? = null
    var backgroundColor: Jsonized? = null
    var size: DimensionSize? = null
    var name: String? = null
    // Bit 1 clears when backgroundColor is read and bit 2 when size is read; color and name clear
    // none, so a bit still set marks a parameter left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> color = colorAdapter.fromJson(reader)
        1 -> {
          backgroundColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          size = sizeAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          // name must be present and non-null: an explicit JSON null throws here, and an absent
          // key throws missingProperty after the object ends.
          name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
               "name", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so this branch runs only when both
    // backgroundColor and size were read; with only backgroundColor given, mask0 is 0xfffffffd and
    // size defaults through the reflective branch.
    if (mask0 == 0xfffffff9.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Placeholder.Icon(
        color = color,
        backgroundColor = backgroundColor,
        size = size,
        name = name ?: throw Util.missingProperty("name", "name", reader)
      )
    } else {
      // The constructor taking a trailing int mask and marker is looked up once and kept in the
      // volatile field; concurrent first calls may each look it up and store the same constructor.
      val localConstructor = constructorRef ?: Placeholder.Icon::class.java.getDeclaredConstructor(Jsonized::class.java,
          Jsonized::class.java, DimensionSize::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
        color,
        backgroundColor,
        size,
        name ?: throw Util.missingProperty("name", "name", reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Placeholder.Icon?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    colorAdapter.toJson(writer, value.color)
    writer.name("backgroundColor")
    colorAdapter.toJson(writer, value.backgroundColor)
    writer.name("size")
    sizeAdapter.toJson(writer, value.size)
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
