/*
 * Converts the Icon element model to and from a JSON object with fourteen named keys, passing each
 * property to a Moshi adapter for its type. fromJson reads keys in any order into nullable locals
 * and throws on an explicit null for a non-nullable property. It also clears bits in an int mask
 * for the properties the constructor can default. When all four of those were read, it calls the
 * primary constructor. Otherwise it calls Kotlin's default-argument constructor, found by
 * reflection once and kept in the volatile field. toJson writes every key under the name fromJson
 * reads.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.network.model.ElementModel.Icon
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class ElementModel_IconJsonAdapter
constructor(moshi: Moshi) : JsonAdapter<ElementModel.Icon>() {

  // Each name's index here is the value the when in fromJson switches on, so the two must stay in
  // step when keys are added or moved.
  val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "name",
      "secondaryName", "color", "backgroundColor", "shape")

  // Shared by the tag and name keys; both are non-nullable strings.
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

  // Types.newParameterizedType describes List<Animation>, so the delegate decodes the array and
  // each element as an Animation.
  val listOfAnimationAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
      emptySet(), "appearAnimations")

  // A separate adapter is used for secondaryName, the only string that fromJson allows to be null.
  val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "secondaryName")

  // Shared by the color and backgroundColor keys, which hold the same type.
  val colorAdapter: JsonAdapter<Color.Jsonized?> =
      moshi.adapter(Color.Jsonized::class.java, emptySet(), "color")

  val shapeAdapter: JsonAdapter<Shape?> = moshi.adapter(Shape::class.java, emptySet(),
      "shape")

  // Caches the reflected default-argument constructor; volatile lets other threads see the cached
  // value, and threads racing on first use resolve the same constructor.
  @Volatile
  var constructor: Constructor<Icon>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ElementModel.Icon").append(')')
  }

  override fun fromJson(reader: JsonReader): Icon {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var name: String? = null
    var secondaryName: String? = null
    var colorBox: Color.Jsonized? = null
    var bgColorBox: Color.Jsonized? = null
    var shape: Shape? = null
    // Bit i matches constructor parameter i, and a set bit tells that constructor to use the
    // default. Only appearAnimations, secondaryName, backgroundColor and shape clear bits (8, 10,
    // 12 and 13).
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
            // Unknown names and their values are skipped, so extra keys in the payload do not fail
            // parsing.
            reader.skipName()
            reader.skipValue()
        }
        0 -> {
            tag = stringAdapter.fromJson(reader)
            // An explicit null for a non-nullable property throws at once, rather than falling
            // through to the missing-property checks after the loop.
            if (tag == null) {
                throw Util.unexpectedNull("tag", "tag", reader)
            }
        }
        1 -> {
            size = sizeAdapter.fromJson(reader)
            if (size == null) {
                throw Util.unexpectedNull("size", "size", reader)
            }
        }
        2 -> {
            position = positionAdapter.fromJson(reader)
            if (position == null) {
                throw Util.unexpectedNull("position", "position", reader)
            }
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
        // hideTime is nullable, so a JSON null is stored without a check.
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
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
            appearAnimations = listOfAnimationAdapter.fromJson(reader)
            if (appearAnimations == null) {
                throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
            }

            // 0xffffffff - 0x100 = 0xfffffeff, and toInt gives -257, every bit but bit 8, so the
            // and clears only the appearAnimations bit.
            mask = mask and (0xffffffff - 0x100).toInt()
        }
        9 -> {
            name = stringAdapter.fromJson(reader)
            if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
            }
        }
        10 -> {
            // A JSON null is stored as null and still clears bit 10, so the explicit null reaches
            // the constructor rather than the default.
            secondaryName = nullableStringAdapter.fromJson(reader)

            mask = mask and (0xffffffff - 0x400).toInt()
        }
        11 -> {
            colorBox = colorAdapter.fromJson(reader)
        }
        12 -> {
            bgColorBox = colorAdapter.fromJson(reader)

            mask = mask and (0xffffffff - 0x1000).toInt()
        }
        13 -> {
            // A null shape is accepted; clearing bit 13 passes that null through instead of the
            // default.
            shape = shapeAdapter.fromJson(reader)

            mask = mask and (0xffffffff - 0x2000).toInt()
        }
      }
    }
    reader.endObject()
    // Every defaulted property was read, so the primary constructor can be called directly
    if (mask == 0xffffcaff.toInt()) {
      if (tag == null) {
          throw Util.missingProperty("tag", "tag", reader)
      }

      // appearAnimations uses !! because its cleared bit shows the key was read and its branch
      // rejected null; required properties without a bit throw missingProperty when their key was
      // absent.
      return Icon(
          tag = tag!!,
          size = size ?: throw Util.missingProperty("size", "size", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility",
              reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations!!,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          secondaryName = secondaryName,
          colorJsonized = colorBox,
          bgColorJsonized = bgColorBox,
          shape = shape
      )
    } else {
      // The parameter types are the fourteen properties in constructor order, then the int mask
      // and DefaultConstructorMarker, the form Kotlin gives default-argument constructors; List is
      // the erased type of appearAnimations.
      val localConstructor: Constructor<Icon> = this.constructor ?:
          Icon::class.java.getDeclaredConstructor(String::class.java, Size::class.java,
          Position::class.java, Visibility::class.java, TriggerTime::class.java,
          TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java,
          List::class.java, String::class.java, String::class.java, Color.Jsonized::class.java,
          Color.Jsonized::class.java, Shape::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructor = it
          }

      // Only required properties without a mask bit are checked; appearAnimations may still be
      // null here because its set bit makes the constructor use the default.
      if (tag == null) {
        throw Util.missingProperty("tag", "tag", reader)
      }
      if (size == null) {
        throw Util.missingProperty("size", "size", reader)
      }
      if (position == null) {
        throw Util.missingProperty("position", "position", reader)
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
      if (name == null) {
        throw Util.missingProperty("name", "name", reader)
      }
      // The mask goes in just before the marker, which is always passed as null; any argument
      // whose bit is still set is replaced by its default.
      return localConstructor.newInstance(
          tag,
          size,
          position,
          visibility,
          appearTime,
          hideTime,
          mandatory,
          onClick,
          appearAnimations,
          name,
          secondaryName,
          colorBox,
          bgColorBox,
          shape,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Icon?) {
    if (value == null) {
      // A null Icon throws instead of being written as JSON null; nullable values need an adapter
      // wrapped with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    // Writes all fourteen keys in table order, with colorJsonized as color and bgColorJsonized as
    // backgroundColor, matching the names fromJson selects on.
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
    writer.name("appearAnimations")
    listOfAnimationAdapter.toJson(writer, value.appearAnimations)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("secondaryName")
    nullableStringAdapter.toJson(writer, value.secondaryName)
    writer.name("color")
        colorAdapter.toJson(writer, value.colorJsonized)
    writer.name("backgroundColor")
        colorAdapter.toJson(writer, value.bgColorJsonized)
    writer.name("shape")
    shapeAdapter.toJson(writer, value.shape)
    writer.endObject()
  }
}
