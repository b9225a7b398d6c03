/*
 * Converts between JSON objects and ElementModel.Image, reading and writing thirteen keys.
 * fromJson matches each key by its index in strings, decodes it with the delegate adapter built in
 * the constructor, and records in localConstructorMarker which defaulted properties were seen. It
 * then calls the primary constructor directly, or the reflective defaults constructor cached in
 * constructorRef when any of those keys was absent. toJson writes the same keys back in a fixed
 * order. Key order in strings, the when branch numbers, the marker bits and the reflective
 * parameter list all follow the constructor's parameter order, so they must change together.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.ContentScale
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class ElementModel_ImageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ElementModel.Image>() {

  /**
   * selectName returns a key's position in this list, so this order fixes the branch numbers
   * below; each index also equals the constructor parameter position, which is why branch 8 clears
   * bit 8 and branch 12 clears bit 12.
   */
  private val strings: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "url",
      "placeholder", "shape", "contentScale")

  /**
   * Shared by both string properties, tag and url; both branches reject a null result.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  /**
   * Same adapter type as appearTime but declared nullable, because branch 5 stores whatever it
   * returns, null included.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  /**
   * Types.newParameterizedType keeps the Animation element type, which a plain List class object
   * would lose to erasure.
   */
  private val listAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
      "appearAnimations")

  /**
   * The nullable adapters for placeholder, shape and contentScale have results stored without a
   * null check.
   */
  private val placeholderAdapter: JsonAdapter<Placeholder?> = moshi.adapter(Placeholder::class.java,
      emptySet(), "placeholder")

  private val shapeAdapter: JsonAdapter<Shape?> = moshi.adapter(Shape::class.java, emptySet(),
      "shape")

  private val contentScaleAdapter: JsonAdapter<ContentScale?> =
      moshi.adapter(ContentScale::class.java, emptySet(), "contentScale")

  /**
   * Holds the defaults constructor after the first fromJson that lacks a defaulted key. It is
   * volatile so a reference stored by one thread is seen by others; two threads that arrive
   * together may each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<ElementModel.Image>? = null

  /**
   * The capacity 40 is the exact output length: 21 for "GeneratedJsonAdapter(", 18 for the class
   * name, 1 for ')'.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ElementModel.Image").append(')') }

  override fun fromJson(reader: JsonReader): ElementModel.Image {
    // Starts with all 32 bits set; reading appearAnimations, placeholder, shape or contentScale
    // clears the bit at that parameter's index. Bits still set tell Kotlin's defaults constructor
    // which parameters to replace with their declared defaults.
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
    var url: String? = null
    var placeholder: Placeholder? = null
    var shape: Shape? = null
    var contentScale: ContentScale? = null
    while (reader.hasNext()) {
      // A repeated key runs its branch again, so the last value wins.
      when (reader.selectName(strings)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null fails here with unexpectedNull; a key that never appears is reported
          // later by missingProperty during construction.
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
          // hideTime has no marker bit, so an absent key and an explicit null both pass null to
          // the constructor.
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
          // 0xfffffeff clears bit 8 (0x100), and only after a non-null list has been stored.
          localConstructorMarker = localConstructorMarker and 0xfffffeffL.toInt()
        }
        9 -> {
          url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
        }
        10 -> {
          // An explicit null still clears bit 10, so the object receives null instead of its
          // default; only an absent key leaves the bit set.
          placeholder = placeholderAdapter.fromJson(reader)
          localConstructorMarker = localConstructorMarker and 0xfffffbffL.toInt()
        }
        11 -> {
          shape = shapeAdapter.fromJson(reader)
          localConstructorMarker = localConstructorMarker and 0xfffff7ffL.toInt()
        }
        12 -> {
          contentScale = contentScaleAdapter.fromJson(reader)
          localConstructorMarker = localConstructorMarker and 0xffffefffL.toInt()
        }
        else -> {
        }
      }
    }
    // Example: JSON holding appearAnimations and shape but not placeholder or contentScale clears
    // bits 8 and 11 (0x900), leaving 0xfffff6ff. Bits 10 and 12 stay set, the check below fails,
    // and the reflective path lets the class supply placeholder and contentScale.
    reader.endObject()
    // All defaulted parameters were present: call the primary constructor directly.
    if (localConstructorMarker == 0xffffe2ffL.toInt()) {
      // 0xffffe2ff is -1 with bits 8, 10, 11 and 12 (together 0x1D00) cleared, reached only when
      // all four defaulted keys appeared. appearAnimations!! cannot fail here because bit 8 is
      // cleared only after a non-null assignment.
      @Suppress("UNCHECKED_CAST")
      return ElementModel.Image(
         tag =  tag ?: throw missingProperty("tag", "tag", reader),
         size =  size ?: throw missingProperty("size", "size", reader),
         position =  position ?: throw missingProperty("position", "position", reader),
         visibility =  visibility ?: throw missingProperty("visibility", "visibility", reader),
         appearTime =  appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
         hideTime = hideTime, 
         mandatory =  mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
         onClick =  onClick ?: throw missingProperty("onClick", "onClick", reader),
         appearAnimations =  appearAnimations!!,
         url =  url ?: throw missingProperty("url", "url", reader),
         placeholder = placeholder, 
         shape = shape, 
         contentScale = contentScale
      )
    } else {
      // Reading the volatile field once into a local makes the null check and the call below use
      // the same reference.
      @Suppress("UNCHECKED_CAST") var localConstructor =        this.constructorRef

      if (localConstructor == null) {
        // Looks up Kotlin's synthetic defaults constructor: the thirteen parameters in declaration
        // order, then the Int mask, then DefaultConstructorMarker. mandatory is non-null, so it
        // uses the primitive boolean type. getDeclaredConstructor needs exact types and throws
        // NoSuchMethodException if this list drifts from the class.
        localConstructor = ElementModel.Image::class.java.getDeclaredConstructor(
            String::class.java,//String
            Size::class.java,//Size
            Position::class.java,//Position
            Visibility::class.java,//Visibility
            TriggerTime::class.java,//TriggerTime
            TriggerTime::class.java,//TriggerTime?
            Boolean::class.javaPrimitiveType,//Boolean
            OnClick::class.java,//OnClick
            List::class.java,//List<Animation>
            String::class.java,//String
            Placeholder::class.java,//Placeholder?
            Shape::class.java,//Shape?
            ContentScale::class.java,//ContentScale?
            Integer.TYPE,
            DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      }
      // Required values are still checked here. appearAnimations may be null; it is passed with
      // bit 8 still set, so the constructor substitutes its default. The final null fills the
      // DefaultConstructorMarker slot.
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
           url ?: throw missingProperty("url", "url", reader),
           placeholder, 
           shape, 
           contentScale, 
          localConstructorMarker,
          null
      )
    }
  }

  /**
   * The marker plays no part here: all thirteen keys are written in the order of strings, and
   * nullable properties go to their adapters unchanged. A null value throws, so callers that need
   * null support wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ElementModel.Image?) {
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
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("placeholder")
    placeholderAdapter.toJson(writer, value.placeholder)
    writer.name("shape")
    shapeAdapter.toJson(writer, value.shape)
    writer.name("contentScale")
    contentScaleAdapter.toJson(writer, value.contentScale)
    writer.endObject()
  }
}
