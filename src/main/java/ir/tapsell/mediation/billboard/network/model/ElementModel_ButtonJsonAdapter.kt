/*
 * Converts between JSON objects and ElementModel.Button with Moshi. fromJson matches each key to
 * an index through options, reads the value with a per-type adapter, and records in the bit mask
 * mask0 which properties that have defaults were present. When all of them were present it calls
 * the plain constructor. Otherwise it calls a constructor found by reflection that takes the mask
 * and fills in defaults, and keeps that constructor in constructorRef. toJson writes the same
 * nineteen keys back in a fixed order, using the delegate adapters built once from the Moshi given
 * to the constructor.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.TextAlignment
import ir.tapsell.mediation.billboard.internal.TextEllipsize

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

public class ElementModel_ButtonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ElementModel.Button>() {
  /**
   * The order of these names sets the indices that selectName returns, so the when branches 0 to
   * 18 in fromJson must keep the same order; inserting or moving a name shifts every branch after
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "text",
      "bgColor", "txtColor", "txtFontName", "txtAlignment", "txtSize", "txtMaxLines", "txtEllipsize",
      "removeFontPadding", "shape")

  /**
   * One nullable adapter is shared by tag, text and txtFontName, so each branch can check for null
   * itself.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tag")

  private val sizeAdapter: JsonAdapter<Size?> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position?> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility?> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  private val mandatoryAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick?> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  /**
   * Types.newParameterizedType builds the List<Animation> type, so Moshi supplies a list adapter
   * that reads each element with the Animation adapter.
   */
  private val appearAnimationsAdapter: JsonAdapter<List<Animation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
      emptySet(), "appearAnimations")

  /**
   * One adapter serves both bgColor and txtColor, and neither branch rejects a JSON null.
   */
  private val colorAdapter: JsonAdapter<Color.Jsonized?> =
      moshi.adapter(Color.Jsonized::class.java, emptySet(), "backgroundColor")

  private val textAlignmentAdapter: JsonAdapter<TextAlignment?> =
      moshi.adapter(TextAlignment::class.java, emptySet(), "textAlignment")

  private val textSizeAdapter: JsonAdapter<DimensionSize?> =
      moshi.adapter(DimensionSize::class.java, emptySet(), "textSize")

  /**
   * The boxed Integer class is requested so the adapter returned accepts a JSON null, which
   * txtMaxLines may hold.
   */
  private val textMaxLinesAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "textMaxLines")

  private val textEllipsizeAdapter: JsonAdapter<TextEllipsize?> =
      moshi.adapter(TextEllipsize::class.java, emptySet(), "textEllipsize")

  private val removeFontPaddingAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "removeFontPadding")

  private val shapeAdapter: JsonAdapter<Shape?> = moshi.adapter(Shape::class.java, emptySet(),
      "shape")

  @Volatile
  private var constructorRef: Constructor<ElementModel.Button>? = null

  public override fun fromJson(reader: JsonReader): ElementModel.Button? {
    // Starts with all 32 bits set. Each branch for a property with a default clears bit n, where n
    // is that property's position in the Button constructor (size is 1, shape is 18). A bit still
    // set at the end tells the defaults constructor to use the default for that argument.
    var mask0 = -1
    // Each local stays null until its key is read, so null after the loop means the key was
    // absent, or was explicitly null where the branch allows it.
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var text: String? = null
    var bgColor: Color.Jsonized? = null
    var txtColor: Color.Jsonized? = null
    var txtFontName: String? = null
    var txtAlignment: TextAlignment? = null
    var txtSize: DimensionSize? = null
    var txtMaxLines: Int? = null
    var txtEllipsize: TextEllipsize? = null
    var removeFontPadding: Boolean? = null
    var shape: Shape? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tag = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected here. An absent key is handled separately, after the
          // loop, by missingProperty.
          if (tag == null) {
            throw Util.unexpectedNull("tag", "tag", reader)
          }
        }
        1 -> {
          size = sizeAdapter.fromJson(reader)
          if (size == null) {
            throw Util.unexpectedNull("size", "size", reader)
          }

          // Worked example: -1 and 0xfffffffd clears only bit 1, marking size as supplied. If the
          // key appears twice, the second read overwrites the first and the bit stays cleared.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          position = positionAdapter.fromJson(reader)
          if (position == null) {
            throw Util.unexpectedNull("position", "position", reader)
          }

          mask0 = mask0 and 0xfffffffb.toInt()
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
          // hideTime has no null check and no mask bit, so a missing key and a JSON null both
          // leave it null on either construction path.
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
          appearAnimations = appearAnimationsAdapter.fromJson(reader)
          if (appearAnimations == null) {
            throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          }

          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          text = stringAdapter.fromJson(reader)
          if (text == null) {
            throw Util.unexpectedNull("text", "text", reader)
          }

          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // With no null check, an explicit JSON null still clears bit 10, so the constructor
          // receives null instead of the default bgColor.
          bgColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          txtColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          txtFontName = stringAdapter.fromJson(reader)
          if (txtFontName == null) {
            // The error names the property textFontName and the JSON key txtFontName separately.
            throw Util.unexpectedNull("textFontName", "txtFontName", reader)
          }

          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          txtAlignment = textAlignmentAdapter.fromJson(reader)
          if (txtAlignment == null) {
            throw Util.unexpectedNull("textAlignment", "txtAlignment", reader)
          }

          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          txtSize = textSizeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          txtMaxLines = textMaxLinesAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          txtEllipsize = textEllipsizeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          removeFontPadding = removeFontPaddingAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          shape = shapeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown key and its value are consumed, so the loop stays aligned on the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfff800f9 is -1 with bits 1, 2 and 8 through 18 cleared, which are the thirteen properties
    // with defaults. Equality means every one of them was present, so the plain constructor can be
    // called without reflection.
    if (mask0 == 0xfff800f9.toInt()) {
      // All parameters with defaults are present.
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
      // The !! operators rely on the mask. Each of size, position, appearAnimations, text,
      // txtFontName and txtAlignment rejects null before clearing its bit, so all six hold values
      // here.
      return ElementModel.Button(
          tag,
          size!!,
          position!!,
          visibility,
          appearTime,
          hideTime,
          mandatory,
          onClick,
          appearAnimations!!,
          text!!,
          bgColor,
          txtColor,
          txtFontName!!,
          txtAlignment!!,
          txtSize,
          txtMaxLines,
          txtEllipsize,
          removeFontPadding,
          shape
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<ElementModel.Button>? = this.constructorRef

      // The parameter list must match the Button defaults constructor exactly: the nineteen
      // property types, then an int mask, then the marker type. mandatory is a primitive boolean
      // while txtMaxLines and removeFontPadding are boxed. Any mismatch makes
      // getDeclaredConstructor throw NoSuchMethodException.
      if (localConstructor == null) {
        localConstructor =
            ElementModel.Button::class.java.getDeclaredConstructor(
            String::class.java,
            Size::class.java,
            Position::class.java,
            Visibility::class.java,
            TriggerTime::class.java,
            TriggerTime::class.java,
            Boolean::class.javaPrimitiveType,
            OnClick::class.java,
            List::class.java,
            String::class.java,
            Color.Jsonized::class.java,
            Color.Jsonized::class.java,
            String::class.java,
            TextAlignment::class.java,
            DimensionSize::class.java,
            Int::class.javaObjectType,
            TextEllipsize::class.java,
            Boolean::class.javaObjectType,
            Shape::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
            )
        this.constructorRef = localConstructor
      }
      // Required properties are checked only after the lookup, so a JSON object missing tag still
      // caches the constructor before the exception is thrown.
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
      // Example: JSON holding every key except shape leaves bit 18 set, so mask0 is 0xfffc00f9.
      // The constructor then substitutes the default shape and uses the parsed values for
      // everything else. The trailing null fills the marker parameter.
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
          text,
          bgColor,
          txtColor,
          txtFontName,
          txtAlignment,
          txtSize,
          txtMaxLines,
          txtEllipsize,
          removeFontPadding,
          shape,
          mask0,
          null
          )
    }
  }

  public override fun toJson(writer: JsonWriter, value: ElementModel.Button?) {
    // This adapter cannot write null itself; wrapping it with nullSafe handles null before the
    // call reaches here.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same order as options and under their JSON names, such as bgColor,
    // not the property names.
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
    appearAnimationsAdapter.toJson(writer, value.appearAnimations)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("bgColor")
    colorAdapter.toJson(writer, value.bgColor)
    writer.name("txtColor")
    colorAdapter.toJson(writer, value.txtColor)
    writer.name("txtFontName")
    stringAdapter.toJson(writer, value.txtFontName)
    writer.name("txtAlignment")
    textAlignmentAdapter.toJson(writer, value.txtAlignment)
    writer.name("txtSize")
    textSizeAdapter.toJson(writer, value.txtSize)
    writer.name("txtMaxLines")
    textMaxLinesAdapter.toJson(writer, value.txtMaxLines)
    writer.name("txtEllipsize")
    textEllipsizeAdapter.toJson(writer, value.txtEllipsize)
    writer.name("removeFontPadding")
    removeFontPaddingAdapter.toJson(writer, value.removeFontPadding)
    writer.name("shape")
    shapeAdapter.toJson(writer, value.shape)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length of the result: 21 characters for GeneratedJsonAdapter(, 19 for
   * ElementModel.Button and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ElementModel.Button").append(')') }
}
