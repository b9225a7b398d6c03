/*
 * Converts AdResponseModel.PageModel to and from JSON with Moshi. fromJson collects six keys into
 * nullable locals and requires tag, elements and backgroundColor, while dismissTime may be null or
 * absent. A bit mask records which of the defaulted completeTime and pauseLayout keys appeared.
 * When both appeared the plain constructor runs; otherwise Kotlin's synthetic defaults
 * constructor, found by reflection once and cached, fills in the missing ones. toJson writes all
 * six keys in declaration order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import java.lang.reflect.Constructor

/**
 * ```
 *   Generated adapter for [ir.tapsell.mediation.billboard.network.model.AdResponseModel.PageModel]
 * ```
 */
public class AdResponseModel_PageModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdResponseModel.PageModel>() {
  /**
   * Indices 0 to 5 follow this order and must stay aligned with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "elements",
      "backgroundColor", "dismissTime", "completeTime", "pauseLayout")

  private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  private val elementsAdapter: JsonAdapter<List<ElementModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ElementModel::class.java),
          emptySet(), "elements")

  private val backgroundColorAdapter: JsonAdapter<Color.Jsonized> =
      moshi.adapter(Color.Jsonized::class.java, emptySet(), "backgroundColor")

  /**
   * dismissTime and completeTime both use a TriggerTime adapter but differ in nullability: only
   * dismissTime accepts a JSON null.
   */
  private val dismissTimeAdapter: JsonAdapter<TriggerTime?> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "dismissTime")

  private val completeTimeAdapter: JsonAdapter<TriggerTime> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "completeTime")

  private val pauseLayoutAdapter: JsonAdapter<AdResponseModel.PageModel.PauseLayout?> =
      moshi.adapter(AdResponseModel.PageModel.PauseLayout::class.java, emptySet(), "pauseLayout")

  @Volatile
  private var constructorCache: Constructor<AdResponseModel.PageModel>? = null

  override fun fromJson(reader: JsonReader): AdResponseModel.PageModel {
    var tag: String? = null
    var elements: List<ElementModel>? = null
    var backgroundColor: Color.Jsonized? = null
    var dismissTime: TriggerTime? = null
    var completeTime: TriggerTime? = null
    var pauseLayout: AdResponseModel.PageModel.PauseLayout? = null

    // Bit 4 (0x10) tracks completeTime and bit 5 (0x20) tracks pauseLayout, matching their places
    // as the fifth and sixth constructor parameters; a set bit means the default is used.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag","tag",reader)
        1 -> elements = elementsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("elements", "elements", reader)
        2 -> backgroundColor = backgroundColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "backgroundColor", "backgroundColor", reader)
        // dismissTime has no default, so an absent key and a JSON null both leave it null without
        // touching the mask.
        3 -> dismissTime = dismissTimeAdapter.fromJson(reader)
        4 -> {
          // A present completeTime must be non-null, and its bit is cleared only after a non-null
          // value is stored.
          completeTime = completeTimeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("completeTime", "completeTime", reader)
          // `completeTime` was present, so clear its default-value bit
          mask = mask and 0xffffffef.toInt()
        }
        // pauseLayout accepts a JSON null; a present null still clears its bit, which gives null,
        // the same as its default.
        5 -> {
          pauseLayout = pauseLayoutAdapter.fromJson(reader)
          // `pauseLayout` was present, so clear its default-value bit
          mask = mask and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with both 0x10 and 0x20 cleared, so both defaulted keys were present, which
    // is also why completeTime!! below cannot fail. Example: a body with only completeTime gives
    // 0xffffffef and falls through to the reflective path with pauseLayout defaulted.
    if (mask == 0xffffffcf.toInt()) {
      // Every parameter with a default value was set, so call the constructor directly
      return AdResponseModel.PageModel(
              tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
              elements = elements ?: throw Util.missingProperty("elements", "elements", reader),
              backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
              dismissTime = dismissTime,
              completeTime = completeTime!!,
              pauseLayout = pauseLayout
      )
    }

    // The parameter types are the six properties, the int mask and the marker, in that order; the
    // Volatile cache lets one thread's lookup be reused by others.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<AdResponseModel.PageModel> = this.constructorCache
        ?: AdResponseModel.PageModel::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, Color.Jsonized::class.java, TriggerTime::class.java,
            TriggerTime::class.java, AdResponseModel.PageModel.PauseLayout::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
    // With neither defaulted key present the mask stays -1, so completeTime becomes
    // TriggerTime.Exact() and pauseLayout becomes null; the null locals passed in those slots are
    // ignored because their bits are set.
    return localConstructor.newInstance(
        tag ?: throw Util.missingProperty("tag", "tag", reader),
        elements ?: throw Util.missingProperty("elements", "elements", reader),
        backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
        dismissTime,
        completeTime,
        pauseLayout,
        mask,
        null)
  }

  /**
   * The dismissTime and pauseLayout keys are written even when their values are null, and the
   * nulls are handed to their adapters. A null model throws.
   */
  override fun toJson(writer: JsonWriter, value: AdResponseModel.PageModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value.tag)
    writer.name("elements")
    elementsAdapter.toJson(writer, value.elements)
    writer.name("backgroundColor")
    backgroundColorAdapter.toJson(writer, value.backgroundColor)
    writer.name("dismissTime")
    dismissTimeAdapter.toJson(writer, value.dismissTime)
    writer.name("completeTime")
    completeTimeAdapter.toJson(writer, value.completeTime)
    writer.name("pauseLayout")
    pauseLayoutAdapter.toJson(writer, value.pauseLayout)
    writer.endObject()
  }

  /**
   * Capacity 47 equals the length of GeneratedJsonAdapter(AdResponseModel.PageModel): 21 + 25 + 1
   * characters.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("AdResponseModel.PageModel").append(')')
  }
}
