/*
 * Converts the DeviceBackButton element model to and from a JSON object with twelve named keys,
 * passing each property to a Moshi adapter for its type. fromJson reads keys in any order into
 * nullable locals and fails right away on an explicit null for a non-nullable property. An int
 * bitmask records which of the defaultable properties were present. When all of them appeared it
 * calls the primary constructor; otherwise it builds the object through Kotlin's default-argument
 * constructor, found by reflection and cached in the volatile field. toJson writes all twelve keys
 * in the order of the options table.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ElementModel_DeviceBackButtonJsonAdapter
constructor(moshi: Moshi) : JsonAdapter<ElementModel.DeviceBackButton>() {

  // A name's position in this table is the index selectName returns and the when branches switch
  // on, so reordering or inserting a name shifts every branch after it; the keys bgColor, txtColor
  // and txtFontName differ from the property names they fill.
  val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "text", "bgColor",
      "txtColor", "txtFontName")

  // Shared by the tag, text and txtFontName keys, since all three are strings.
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  val visibilityAdapter: JsonAdapter<Visibility> =
      moshi.adapter(Visibility::class.java, emptySet(), "visibility")

  val appearTimeAdapter: JsonAdapter<TriggerTime> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")

  val hideTimeAdapter: JsonAdapter<TriggerTime?> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")

  val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mandatory")

  val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  // Also reads and writes txtColor, because both colors have the same type.
  val backgroundColorAdapter: JsonAdapter<Color.Jsonized?> =
      moshi.adapter(Color.Jsonized::class.java, emptySet(), "backgroundColor")

  // Holds the reflected default-argument constructor so later calls skip the lookup; volatile
  // makes a value stored by one thread visible to others, and threads racing on first use all
  // resolve the same constructor.
  @Volatile
  var constructor: Constructor<ElementModel.DeviceBackButton>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ElementModel.DeviceBackButton").append(')')
  }

  override fun fromJson(reader: JsonReader): ElementModel.DeviceBackButton {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var text: String? = null
    var bgColorBox: Color.Jsonized? = null
    var txtColorBox: Color.Jsonized? = null
    var txtFontName: String? = null
    // Bit i stands for constructor parameter i, and a set bit means use that parameter's default;
    // all bits start set. Only the branches for size, position, text, bgColor, txtColor and
    // txtFontName clear a bit (bits 1, 2, 8, 9, 10 and 11).
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
            // Names not in the options table are skipped together with their values, so extra keys
            // never make parsing fail.
            reader.skipName()
            reader.skipValue()
        }
        0 -> {
            tag = stringAdapter.fromJson(reader)
            // An explicit JSON null for a non-nullable property throws here and names the key,
            // rather than being treated like an absent key.
            if (tag == null) {
                throw Util.unexpectedNull("tag", "tag", reader)
            }
        }
        1 -> {
            size = sizeAdapter.fromJson(reader)
            if (size == null) {
                throw Util.unexpectedNull("size", "size", reader)
            }

            // 0xffffffff is a Long, and 0xffffffff - 2 = 0xfffffffd, which toInt turns into -3,
            // all bits except bit 1, so the and clears only the size bit.
            mask = mask and (0xffffffff - 2).toInt()
        }
        2 -> {
            position = positionAdapter.fromJson(reader)
            if (position == null) {
                throw Util.unexpectedNull("position", "position", reader)
            }

            mask = mask and (0xffffffff - 4).toInt()
        }
        3 -> {
            visibility = visibilityAdapter.fromJson(reader)
            if (visibility == null) {
                throw Util.unexpectedNull("visibility", "visibility", reader)
            }

        }
        4 -> {
            appearTime = appearTimeAdapter.fromJson(reader)
            if (appearTime == null) {
                throw Util.unexpectedNull("appearTime", "appearTime", reader)
            }

        }
        5 -> {
            // hideTime is nullable, so a JSON null is kept and no check is made.
            hideTime = hideTimeAdapter.fromJson(reader)
        }
        6 -> {
            mandatory = mandatoryAdapter.fromJson(reader)
            if (mandatory == null) {
                throw Util.unexpectedNull("mandatory", "mandatory", reader)
            }

        }
        7 -> {
            onClick = onClickAdapter.fromJson(reader)
            if (onClick == null) {
                throw Util.unexpectedNull("onClick", "onClick", reader)
            }

        }
        8 -> {
            text = stringAdapter.fromJson(reader)
            if (text == null) {
                throw Util.unexpectedNull("text", "text", reader)
            }

            mask = mask and (0xffffffff - 0x100).toInt()
        }
        9 -> {
            bgColorBox = backgroundColorAdapter.fromJson(reader)

            // A null color is accepted but still clears bit 9, so the explicit null reaches the
            // constructor instead of the default.
            mask = mask and (0xffffffff - 0x200).toInt()
        }
        10 -> {
            txtColorBox = backgroundColorAdapter.fromJson(reader)

            mask = mask and (0xffffffff - 0x400).toInt()
        }
        11 -> {
            txtFontName = stringAdapter.fromJson(reader)
            if (txtFontName == null) {
                throw Util.unexpectedNull("textFontName", "txtFontName", reader)
            }

            mask = mask and (0xffffffff - 0x800).toInt()
        }
      }
    }
    reader.endObject()
    // Every defaulted property was read, so the primary constructor can be called directly
    if (mask == 0xfffff0f9.toInt()) {
      if (tag == null) {
          throw Util.missingProperty("tag", "tag", reader)
      }

      // size, position, text and txtFontName use !! because reaching here means each key was read
      // and its branch already rejected null; the other required properties throw missingProperty
      // when their key never appeared.
      return ElementModel.DeviceBackButton(
          tag = tag!!,
          size = size!!,
          position = position!!,
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility",
              reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          text = text!!,
          bgColorJsonized = bgColorBox,
          textColorJsonized = txtColorBox,
          textFontName = txtFontName!!
      )
    } else {
      // The parameter types are the twelve constructor properties in order, followed by the int
      // mask and DefaultConstructorMarker, which is the form Kotlin gives default-argument
      // constructors; this list must match the property order exactly.
      val localConstructor: Constructor<ElementModel.DeviceBackButton> =
          this.constructor ?: ElementModel.DeviceBackButton::class.java.getDeclaredConstructor(
          String::class.java, Size::class.java, Position::class.java, Visibility::class.java,
          TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType,
          OnClick::class.java, String::class.java, Color.Jsonized::class.java,
          Color.Jsonized::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructor = it
          }

      // Only properties without a mask bit are checked here; size, position, text and txtFontName
      // may still be null, and their set bits make the constructor use defaults instead.
      if (tag == null) {
        throw Util.missingProperty("tag", "tag", reader)
      }
      if (visibility == null) {
        throw Util.missingProperty("visibility", "visibility", reader)
      }
      if (appearTime == null) {
        throw Util.missingProperty("appearTime", "appearTime", reader)
      }
      if (mandatory == null) {
        throw Util.missingProperty("mandatory", "mandatory", reader)
      }
      if (onClick == null) {
        throw Util.missingProperty("onClick", "onClick", reader)
      }
      // The last null fills the marker parameter; any argument whose mask bit is set is replaced
      // by its default, so a null passed there is ignored.
      return localConstructor.newInstance(
          tag,
          size,
          position,
          visibility,
          appearTime,
          hideTime,
          mandatory,
          onClick,
          text,
          bgColorBox,
          txtColorBox,
          txtFontName,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ElementModel.DeviceBackButton?) {
    if (value == null) {
      // A null value throws rather than being written as JSON null; a caller that needs nulls must
      // wrap the adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    // Keys are written under the names fromJson expects, so bgColorJsonized goes out as bgColor
    // and textFontName as txtFontName.
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value.tag)
    writer.name("size")
    sizeAdapter.toJson(writer, value.size)
    writer.name("position")
    positionAdapter.toJson(writer, value.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value.appearTime)
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value.hideTime)
    writer.name("mandatory")
    mandatoryAdapter.toJson(writer, value.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value.onClick)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("bgColor")
        backgroundColorAdapter.toJson(writer, value.bgColorJsonized)
    writer.name("txtColor")
        backgroundColorAdapter.toJson(writer, value.textColorJsonized)
    writer.name("txtFontName")
    stringAdapter.toJson(writer, value.textFontName)
    writer.endObject()
  }
}
