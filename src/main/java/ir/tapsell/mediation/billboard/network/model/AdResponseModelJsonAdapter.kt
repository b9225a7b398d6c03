/*
 * Converts AdResponseModel to and from JSON with Moshi, mapping the id property to the
 * suggestionId key. fromJson reads keys into nullable locals and tracks in a bit mask whether the
 * defaulted callbacks key appeared. It then builds the model either through the normal constructor
 * or, when the default is needed, through Kotlin's synthetic defaults constructor, which it finds
 * by reflection and caches. toJson writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.callback.Callback
import java.lang.reflect.Constructor

/**
 * ```
 *   Generated adapter for [ir.tapsell.mediation.billboard.network.model.AdResponseModel]
 * ```
 */
public class AdResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdResponseModel>() {
  /**
   * Positions 0 to 3 match the when branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("suggestionId", "pages", "rewardPages", "callbacks")

  private val idAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")
  private val pagesAdapter: JsonAdapter<List<AdResponseModel.PageModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdResponseModel.PageModel::class.java),emptySet(), "pages")
  private val rewardPagesAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),emptySet(), "rewardPages")
  private val callbacksAdapter: JsonAdapter<List<Callback>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Callback::class.java),emptySet(), "callbacks")

  /**
   * Filled on the first read that needs defaults; Volatile makes the cached constructor visible to
   * other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorCache: Constructor<AdResponseModel>? = null

  override fun fromJson(reader: JsonReader): AdResponseModel {
    var id: String? = null
    var pages: List<AdResponseModel.PageModel>? = null
    var rewardPages: List<String>? = null
    var callbacks: List<Callback>? = null

    // All bits set means every default is still pending. Bit 3 (0x8) belongs to callbacks, the
    // fourth constructor parameter, and is cleared once its key is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "suggestionId", reader)
        1 -> pages = pagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages", "pages", reader)
        2 -> rewardPages = rewardPagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rewardPages","rewardPages",reader)
        // Unlike the other keys, callbacks accepts a JSON null, so a present null still clears its
        // bit and yields null rather than throwing.
        3 -> {
          callbacks = callbacksAdapter.fromJson(reader)
          // `callbacks` was present, so clear its default-value bit
          mask = mask and 0xfffffff7.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: a body with callbacks turns -1 into -1 and not 0x8 = 0xfffffff7, so the plain
    // constructor runs. Without callbacks the mask stays -1 and the reflective path supplies its
    // default of null.
    if (mask == 0xfffffff7.toInt()) {
      // Every parameter with a default value was set, so call the constructor directly
      return AdResponseModel(
              id = id ?: throw Util.missingProperty("id", "suggestionId", reader),
              pages = pages ?: throw Util.missingProperty("pages", "pages", reader),
              rewardPages = rewardPages ?: throw Util.missingProperty("rewardPages", "rewardPages", reader),
              callbacks = callbacks
      )
    }

    // Looks up the constructor that takes the four properties, an int mask and the
    // default-constructor marker, the parameter list Kotlin emits for a class with defaults.
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorCache  ?: AdResponseModel::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { this.constructorCache = it }

    // Required properties are still checked here. The mask tells the constructor which arguments
    // to replace with defaults, and the trailing null fills the marker slot.
    return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "suggestionId", reader),
            pages ?: throw Util.missingProperty("pages", "pages", reader),
            rewardPages ?: throw Util.missingProperty("rewardPages", "rewardPages", reader),
            callbacks,
            mask,
            null
    )
  }

  /**
   * A null model throws instead of writing JSON null; wrapping the adapter with nullSafe() is
   * needed for nullable values.
   */
  override fun toJson(writer: JsonWriter, value: AdResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    idAdapter.toJson(writer, value.id)
    writer.name("pages")
    pagesAdapter.toJson(writer, value.pages)
    writer.name("rewardPages")
    rewardPagesAdapter.toJson(writer, value.rewardPages)
    writer.name("callbacks")
    callbacksAdapter.toJson(writer, value.callbacks)
    writer.endObject()
  }

  /**
   * Capacity 37 is the exact length of GeneratedJsonAdapter(AdResponseModel): 21 + 15 + 1
   * characters.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("AdResponseModel").append(')')
  }
}
