/*
 * Reads and writes a pause layout as a JSON object with four required keys: appearTime,
 * dismissTime, windowDimLevel and elements. fromJson matches each key against a prebuilt options
 * list and hands the value to the trigger-list, float or element-list adapter taken from the Moshi
 * instance. It builds the layout only after the object ends. toJson writes the same four keys, in
 * a fixed order, through the same adapters.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

public class AdResponseModel_PageModel_PauseLayoutJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdResponseModel.PageModel.PauseLayout>() {
  /**
   * The position of each name here is the index selectName returns, and fromJson's branches rely
   * on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appearTime", "dismissTime",
      "windowDimLevel", "elements")

  /**
   * One adapter serves both appearTime and dismissTime, since they share a type.
   */
  private val triggersAdapter: JsonAdapter<List<TriggerTime>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TriggerTime::class.java),
          emptySet(), "appearTime")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "windowDimLevel")

  private val elementsAdapter: JsonAdapter<List<ElementModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ElementModel::class.java),
          emptySet(), "elements")

  override fun fromJson(reader: JsonReader): AdResponseModel.PageModel.PauseLayout {
    var appearTime: List<TriggerTime>? = null
    var dismissTime: List<TriggerTime>? = null
    var windowDimLevel: Float? = null
    var elements: List<ElementModel>? = null
    reader.beginObject()
    // A key that appears twice keeps its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails at once, while a key that never appears fails only after
        // endObject.
        0 -> appearTime = triggersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "appearTime", "appearTime", reader)
        1 -> dismissTime = triggersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "dismissTime", "dismissTime", reader)
        2 -> windowDimLevel = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "windowDimLevel", "windowDimLevel", reader)
        3 -> elements = elementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elements",
            "elements", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped along with their values, so extra fields do not break
          // reading.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdResponseModel.PageModel.PauseLayout(
        appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        dismissTime = dismissTime ?: throw Util.missingProperty("dismissTime", "dismissTime",
            reader),
        windowDimLevel = windowDimLevel ?: throw Util.missingProperty("windowDimLevel",
            "windowDimLevel", reader),
        elements = elements ?: throw Util.missingProperty("elements", "elements", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdResponseModel.PageModel.PauseLayout?) {
    // Writing null is refused here rather than producing a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appearTime")
    triggersAdapter.toJson(writer, value.appearTime)
    writer.name("dismissTime")
    triggersAdapter.toJson(writer, value.dismissTime)
    writer.name("windowDimLevel")
    floatAdapter.toJson(writer, value.windowDimLevel)
    writer.name("elements")
    elementsAdapter.toJson(writer, value.elements)
    writer.endObject()
  }

  override fun toString(): String = buildString(60) {
    append("GeneratedJsonAdapter(").append("AdResponseModel.PageModel.PauseLayout").append(')')
  }
}
