/*
 * Converts AdNetworkAdConfig.Native to and from a JSON object with six keys, handing each value to
 * an adapter taken from the Moshi instance at construction. fromJson walks the object once and
 * dispatches on the index that selectName returns from the options table. It also records in mask1
 * whether nativeVideoOnly appeared. After the object closes, it builds the result through the
 * plain constructor if that key was present, or otherwise through a reflected Kotlin defaults
 * constructor cached in constructorRef. toJson writes every key, always in the same order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig.Native
import ir.tapsell.mediation.core.utils.common.Time
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class AdNetworkAdConfig_NativeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Native>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must follow this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
      "gapTime", "timeout", "nativeVideoOnly", "options")

  private val adNetworkAdapter: JsonAdapter<Name> = moshi.adapter<Name>(Name::class.java,
      emptySet(), "adNetwork")

  private val zoneIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  /**
   * One adapter serves both gapTime and timeout, since both are Time values.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  private val nativeVideoOnlyAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "nativeVideoOnly")

  private val optionsAdapter: JsonAdapter<AdOptions.Native> =
      moshi.adapter(AdOptions.Native::class.java, emptySet(), "options")

  /**
   * Looked up by reflection the first time a payload lacks nativeVideoOnly, then reused; threads
   * racing on that first lookup each store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Native>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Native").append(')')
  }

  override fun fromJson(reader: JsonReader): Native? {
    reader.beginObject()
    var adNetwork: Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var nativeVideoOnly: Boolean = false
    var options_: AdOptions.Native? = null
    // Every bit starts set, and a set bit tells the defaults constructor to use the declared
    // default for that parameter.
    var mask1 = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here at once, while an absent key is only caught after
          // the loop by missingProperty.
          adNetwork = this.adNetworkAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
              "adNetwork", reader)
        }
        1 -> {
          zoneId = this.zoneIdAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
              reader)
        }
        2 -> {
          gapTime = this.timeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime",
              "gapTime", reader)
        }
        3 -> {
          timeout = this.timeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout",
              "timeout", reader)
        }
        4 -> {
          nativeVideoOnly = this.nativeVideoOnlyAdapter.fromJson(reader) ?:
              throw unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
          // Clears bit 4, the slot of the fifth constructor parameter, so -1 becomes 0xffffffef
          // and nativeVideoOnly counts as supplied.
          mask1 = mask1 and 0xffffffef.toInt()
        }
        5 -> {
          options_ = this.optionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_",
              "options", reader)
        }
      }
    }
    reader.endObject()
    // Example: with "nativeVideoOnly": true present the mask equals 0xffffffef and the primary
    // constructor runs; without that key the mask stays -1 and the defaults path runs.
    if (mask1 == 0xffffffef.toInt()) {
      return Native(
        adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        nativeVideoOnly = nativeVideoOnly,
        options = options_ ?: throw missingProperty("options_", "options", reader)
      )
    } else {
      // Kotlin's synthetic defaults constructor takes the normal parameters, then the int mask,
      // then a DefaultConstructorMarker that is always passed as null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Native> = this.constructorRef ?:
          AdNetworkAdConfig.Native::class.java.getDeclaredConstructor(Name::class.java, String::class.java, Time::class.java, Time::class.java, Boolean::class.javaPrimitiveType, AdOptions.Native::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Required values are still checked for absence here, and the false held in nativeVideoOnly
      // only fills its slot, because its set mask bit makes the constructor use the declared
      // default instead.
      return localConstructor.newInstance(
        adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout ?: throw missingProperty("timeout", "timeout", reader),
        nativeVideoOnly,
        options_ ?: throw missingProperty("options_", "options", reader),
        mask1,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Native?) {
    // A null value is rejected rather than written as JSON null, so callers needing nullable
    // output wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    this.adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    this.zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    this.timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    this.timeAdapter.toJson(writer, value_.timeout)
    writer.name("nativeVideoOnly")
    this.nativeVideoOnlyAdapter.toJson(writer, value_.nativeVideoOnly)
    writer.name("options")
    this.optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
