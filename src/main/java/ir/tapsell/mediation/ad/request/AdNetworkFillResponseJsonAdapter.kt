/*
 * Converts AdNetworkFillResponse to and from JSON with Moshi, recursing into subNetworksResponse
 * through a list adapter of the same type. Four properties have Kotlin defaults, so fromJson
 * records in mask0 which of them were read. When all four were present it calls the primary
 * constructor. Otherwise it invokes the synthetic defaults constructor by reflection and caches
 * that constructor in constructorRef across calls. toJson writes all five properties.
 */
package ir.tapsell.mediation.ad.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class AdNetworkFillResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdNetworkFillResponse>() {
  /**
   * Positions match the when cases in fromJson, and indices 1 to 4 also match the mask0 bits those
   * cases clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "status", "latency",
      "errorMessage", "subNetworksResponse")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val statusAdapter: JsonAdapter<AdNetworkFillStatus> =
      moshi.adapter(AdNetworkFillStatus::class.java, emptySet(), "status")

  private val latencyAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java,
      emptySet(), "latency")

  private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Built with Types.newParameterizedType so that Moshi resolves a List adapter, which uses an
   * adapter for this class for each nested element.
   */
  private val subNetworksResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          AdNetworkFillResponse::class.java), emptySet(), "subNetworksResponse")

  /**
   * Volatile so that a constructor found by one thread is visible to the others. Threads racing on
   * the first lookup each perform it and store an equivalent value.
   */
  @Volatile
  private var constructorRef: Constructor<AdNetworkFillResponse>? = null

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("AdNetworkFillResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AdNetworkFillResponse {
    var name: String? = null
    var status: AdNetworkFillStatus? = null
    var latency: Time? = null
    var errorMessage: String? = null
    var subNetworksResponse: List<AdNetworkFillResponse>? = null
    // Starts with all bits set, meaning every defaulted parameter takes its default. Reading a
    // defaulted key clears its bit. Bit 0 belongs to name, which has no default and is never
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> {
          status = statusAdapter.fromJson(reader)
          if (status == null) throw Util.unexpectedNull("status", "status", reader)
          // 0xfffffffd clears bit 1, marking status as supplied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          latency = latencyAdapter.fromJson(reader)
          // An explicit JSON null is accepted and clears bit 2, which yields null either way
          // because null is also the default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          errorMessage = errorMessageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          subNetworksResponse = subNetworksResponseAdapter.fromJson(reader)
          if (subNetworksResponse == null) {
            throw Util.unexpectedNull(
                "subNetworksResponse",
                "subNetworksResponse",
                reader
            )
          }
          // 0xffffffef clears bit 4; a JSON null list was already rejected above.
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Every defaulted property was read, so the primary constructor can be used directly.
    if (mask0 == 0xffffffe1.toInt()) {
      @Suppress("UNCHECKED_CAST") return AdNetworkFillResponse(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          status = status as AdNetworkFillStatus,
          latency = latency,
          errorMessage = errorMessage,
          subNetworksResponse = subNetworksResponse as List<AdNetworkFillResponse>
      )
    }
    // Reached when any defaulted key was absent. Example: with only name and status present, mask0
    // is 0xfffffffd, so bits 2 to 4 remain set and latency, errorMessage and subNetworksResponse
    // take their defaults.
    val localConstructor = this.constructorRef
    val constructorToUse: Constructor<AdNetworkFillResponse> = if (localConstructor == null) {
      @Suppress("UNCHECKED_CAST")
      val newConstructor = AdNetworkFillResponse::class.java.getDeclaredConstructor(
          String::class.java, AdNetworkFillStatus::class.java, Time::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      )
      this.constructorRef = newConstructor
      newConstructor
    } else {
      localConstructor
    }
    // Set bits make the constructor substitute defaults at those positions, so a null status
    // passed here becomes UNREACHED. The trailing null fills the marker parameter.
    return constructorToUse.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        status,
        latency,
        errorMessage,
        subNetworksResponse,
        mask0,
        null
    )
  }

  /**
   * A null top-level value throws NullPointerException. Nested sub-network responses are written
   * through the list adapter.
   */
  override fun toJson(writer: JsonWriter, value_: AdNetworkFillResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("latency")
    latencyAdapter.toJson(writer, value_.latency)
    writer.name("errorMessage")
    errorMessageAdapter.toJson(writer, value_.errorMessage)
    writer.name("subNetworksResponse")
    subNetworksResponseAdapter.toJson(writer, value_.subNetworksResponse)
    writer.endObject()
  }
}
