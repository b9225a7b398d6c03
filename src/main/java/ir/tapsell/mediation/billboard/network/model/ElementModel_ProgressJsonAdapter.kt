/*
 * Converts between JSON objects and ElementModel.Progress, reading and writing fourteen keys.
 * fromJson matches each key by its index in strings and decodes it with a delegate adapter. It
 * tracks in localConstructorMarker whether appearAnimations, indeterminate, horizontal and fill
 * appeared, then builds the object through the primary constructor when all four did, or otherwise
 * through a reflectively found defaults constructor cached in constructorRef. toJson writes every
 * key back in the same fixed order. The key list, branch numbers, marker bits and reflective
 * parameter types all follow constructor parameter order and must be edited together.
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
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class ElementModel_ProgressJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ElementModel.Progress>() {

  /**
   * Each key's index here is both its when branch number and its constructor parameter position;
   * fill at index 13 therefore clears bit 13.
   */
  private val strings: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations",
      "progressColor", "trackColor", "indeterminate", "horizontal", "fill")

  /**
   * Only tag uses this adapter; a null result is rejected.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  /**
   * Shared by mandatory, indeterminate and horizontal, and each of those branches rejects a null
   * result.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  private val listAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
      "appearAnimations")

  /**
   * Shared by progressColor and trackColor. Neither has a marker bit, so an absent key and an
   * explicit null both reach the constructor as null.
   */
  private val colorAdapter: JsonAdapter<Color.Jsonized?> = moshi.adapter(Color.Jsonized::class.java,
      emptySet(), "progressColor")

  /**
   * Uses the boxed Boolean type so fill may hold null, unlike the three properties read through
   * booleanAdapter.
   */
  private val fillAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "fill")

  /**
   * Caches the defaults constructor after its first lookup. It is volatile so other threads see a
   * stored reference; threads that arrive together may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<ElementModel.Progress>? = null

  /**
   * 43 is the exact output length: 21 for "GeneratedJsonAdapter(", 21 for "ElementModel.Progress",
   * 1 for ')'.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ElementModel.Progress").append(')') }

  override fun fromJson(reader: JsonReader): ElementModel.Progress {
    // All bits start set; branches 8, 11, 12 and 13 clear the bit at their own index. Bits left
    // set make the defaults constructor use the class's default for that parameter.
    var localConstructorMarker = -1
    reader.beginObject()
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var progressColor: Color.Jsonized? = null
    var trackColor: Color.Jsonized? = null
    // indeterminate and horizontal are primitives, so they start as false rather than null.
    // Whether the read value or the class default is used depends on bits 11 and 12, not on this
    // initial value.
    var indeterminate: Boolean = false
    var horizontal: Boolean = false
    var fill: Boolean? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an unknown key is skipped along with its
      // whole value.
      when (reader.selectName(strings)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          tag = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tag", "tag", reader)
        }
        1 -> {
          size = sizeAdapter.fromJson(reader) ?: throw unexpectedNull("size", "size", reader)
        }
        2 -> {
          position = positionAdapter.fromJson(reader) ?: throw unexpectedNull("position",
              "position", reader)
        }
        3 -> {
          visibility = visibilityAdapter.fromJson(reader) ?: throw unexpectedNull("visibility",
              "visibility", reader)
        }
        4 -> {
          appearTime = appearTimeAdapter.fromJson(reader) ?: throw unexpectedNull("appearTime",
              "appearTime", reader)
        }
        5 -> {
          // hideTime has no marker bit; an absent key gives null.
          hideTime = hideTimeAdapter.fromJson(reader)
        }
        6 -> {
          mandatory = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("mandatory",
              "mandatory", reader)
        }
        7 -> {
          onClick = onClickAdapter.fromJson(reader) ?: throw unexpectedNull("onClick", "onClick",
              reader)
        }
        8 -> {
          appearAnimations = listAdapter.fromJson(reader) ?: throw unexpectedNull("appearAnimations",
              "appearAnimations", reader)
          // Cleared only after a non-null list is stored, which is what lets the direct path below
          // use appearAnimations!!.
          localConstructorMarker = localConstructorMarker and 0xfffffeffL.toInt()
        }
        9 -> {
          progressColor = colorAdapter.fromJson(reader)
        }
        10 -> {
          trackColor = colorAdapter.fromJson(reader)
        }
        11 -> {
          indeterminate = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("indeterminate",
              "indeterminate", reader)
          // 0xfffff7ff clears bit 11 (0x800).
          localConstructorMarker = localConstructorMarker and 0xfffff7ffL.toInt()
        }
        12 -> {
          horizontal = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("horizontal",
              "horizontal", reader)
          localConstructorMarker = localConstructorMarker and 0xffffefffL.toInt()
        }
        13 -> {
          // An explicit JSON null is kept and clears bit 13, so the object gets null rather than
          // its default; only an absent key leaves the default in play.
          fill = fillAdapter.fromJson(reader)
          localConstructorMarker = localConstructorMarker and 0xffffdfffL.toInt()
        }
        else -> {
        }
      }
    }
    // Example: JSON that holds horizontal and fill but not appearAnimations or indeterminate
    // clears bits 12 and 13 (0x3000), leaving 0xffffcfff. Bits 8 and 11 stay set, so the
    // reflective path runs and the class supplies both defaults.
    reader.endObject()
    // All defaulted parameters were present: call the primary constructor directly.
    if (localConstructorMarker == 0xffffc6ffL.toInt()) {
      // 0xffffc6ff is -1 with bits 8, 11, 12 and 13 (together 0x3900) cleared, which happens only
      // when all four tracked keys were read.
      @Suppress("UNCHECKED_CAST")
      return ElementModel.Progress(
         tag =  tag ?: throw missingProperty("tag", "tag", reader),
         size =  size ?: throw missingProperty("size", "size", reader),
         position =  position ?: throw missingProperty("position", "position", reader),
         visibility =  visibility ?: throw missingProperty("visibility", "visibility", reader),
         appearTime =  appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
         hideTime = hideTime, 
         mandatory =  mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
         onClick =  onClick ?: throw missingProperty("onClick", "onClick", reader),
         appearAnimations =  appearAnimations!!,
         progressColor = progressColor, 
         trackColor = trackColor, 
         indeterminate =  indeterminate,
         horizontal =  horizontal,
         fill = fill
      )
    } else {
      // Reading the cache once into a local keeps the null check and the invocation on one
      // reference.
      @Suppress("UNCHECKED_CAST") var localConstructor =        this.constructorRef

      if (localConstructor == null) {
        // The synthetic constructor takes the fourteen parameters in order, then the Int mask,
        // then DefaultConstructorMarker. The three non-null Booleans use the primitive type and
        // fill uses the boxed type; any mismatch makes getDeclaredConstructor throw
        // NoSuchMethodException.
        localConstructor = ElementModel.Progress::class.java.getDeclaredConstructor(
            String::class.java,//String
            Size::class.java,//Size
            Position::class.java,//Position
            Visibility::class.java,//Visibility
            TriggerTime::class.java,//TriggerTime
            TriggerTime::class.java,//TriggerTime?
            Boolean::class.javaPrimitiveType,//Boolean
            OnClick::class.java,//OnClick
            List::class.java,//List<Animation>
            Color.Jsonized::class.java,//Color.Jsonized?
            Color.Jsonized::class.java,//Color.Jsonized?
            Boolean::class.javaPrimitiveType,//Boolean
            Boolean::class.javaPrimitiveType,//Boolean
            Boolean::class.javaObjectType,//Boolean?
            Integer.TYPE,
            DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      }
      // Required values are still checked here. A null appearAnimations is passed with bit 8 set,
      // so the constructor replaces it with its default. The final null fills the marker slot.
      return localConstructor.newInstance(
           tag ?: throw missingProperty("tag", "tag", reader),
           size ?: throw missingProperty("size", "size", reader),
           position ?: throw missingProperty("position", "position", reader),
           visibility ?: throw missingProperty("visibility", "visibility", reader),
           appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
           hideTime, 
           mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
           onClick ?: throw missingProperty("onClick", "onClick", reader),
          appearAnimations,
          progressColor,
          trackColor,
          indeterminate,
          horizontal,
          fill,
          localConstructorMarker,
          null
      )
    }
  }

  /**
   * Writes all fourteen keys in the order of strings whatever the original JSON held. The nullable
   * values (hideTime, both colors, fill) go to their adapters as-is, and a null value throws
   * unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ElementModel.Progress?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    booleanAdapter.toJson(writer, value.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value.onClick)
    writer.name("appearAnimations")
    listAdapter.toJson(writer, value.appearAnimations)
    writer.name("progressColor")
    colorAdapter.toJson(writer, value.progressColor)
    writer.name("trackColor")
    colorAdapter.toJson(writer, value.trackColor)
    writer.name("indeterminate")
    booleanAdapter.toJson(writer, value.indeterminate)
    writer.name("horizontal")
    booleanAdapter.toJson(writer, value.horizontal)
    writer.name("fill")
    fillAdapter.toJson(writer, value.fill)
    writer.endObject()
  }
}
