/*
 * Converts TagsModel to and from a JSON object with seven keys, where the property packageName is
 * stored under "app". Three adapters are shared: brandAdapter serves brand and os, stringAdapter
 * serves packageName, engine and level, and sdkVersionAdapter serves both SDK versions.
 * packageName, engine and level are required and must be non-null. Brand, os and the two SDK
 * versions may be missing or null and pass through unchanged.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

import ir.tapsell.mediation.sentry.internal.SentryJsonAdapters
import ir.tapsell.mediation.sentry.model.SentryEventModel.TagsModel

class SentryEventModel_TagsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TagsModel>() {
  val options: Options = Options.of("brand", "app",
      "engine", "targetSdkVersion", "minSdkVersion", "level", "os")

  val brandAdapter: JsonAdapter<String> = SentryJsonAdapters.adapter(moshi,
          String::class.java,
          "brand", "moshi.adapter(String::cl…     emptySet(), \"brand\")")


  /**
   * Although obtained under the name packageName, this adapter also reads and writes engine and
   * level.
   */
  val stringAdapter: JsonAdapter<String> = SentryJsonAdapters.adapter(moshi,
          String::class.java,
          "packageName", "moshi.adapter(String::cl…t(),\n      \"packageName\")")


  /**
   * Uses the boxed Integer class, unlike the frame adapter's primitive int. Its results are stored
   * without a null check, so targetSdkVersion and minSdkVersion may stay null.
   */
  val sdkVersionAdapter: JsonAdapter<Int> = SentryJsonAdapters.adapter(moshi,
          Int::class.javaObjectType, "targetSdkVersion",
          "moshi.adapter(Int::class…et(), \"targetSdkVersion\")")


  override fun fromJson(reader: JsonReader): TagsModel {
    var brand: String? = null
    var packageName: String? = null
    var engine: String? = null
    var targetSdkVersion: Int? = null
    var minSdkVersion: Int? = null
    var level: String? = null
    var os: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Option index 1 is "app", which fills packageName. For example,
      // {"app":"com.x","engine":"e","level":"error","targetSdkVersion":33} leaves brand, os and
      // minSdkVersion null and sets targetSdkVersion to 33.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> brand = brandAdapter.fromJson(reader)
        1 -> packageName = stringAdapter.fromJson(reader)
            ?: throw JsonErrors.unexpectedNull("packageName", "app", reader)
        2 -> engine = stringAdapter.fromJson(reader)
            ?: throw JsonErrors.unexpectedNull("engine", "engine", reader)
        3 -> targetSdkVersion = sdkVersionAdapter.fromJson(reader)
        4 -> minSdkVersion = sdkVersionAdapter.fromJson(reader)
        5 -> level = stringAdapter.fromJson(reader)
            ?: throw JsonErrors.unexpectedNull("level", "level", reader)
        // Os shares brandAdapter and, like brand, keeps a null result without complaint.
        6 -> os = brandAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return TagsModel(
        brand = brand,
        packageName = packageName ?: throw JsonErrors.missingProperty("packageName", "app", reader),
        engine = engine ?: throw JsonErrors.missingProperty("engine", "engine", reader),
        targetSdkVersion = targetSdkVersion,
        minSdkVersion = minSdkVersion,
        level = level ?: throw JsonErrors.missingProperty("level", "level", reader),
        os = os
    )
  }

  override fun toJson(writer: JsonWriter, value: TagsModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in " +
          ".nullSafe() to write nullable values.")
    }
    // Names all seven keys in a fixed order, emitting packageName under "app".
    writer.beginObject()
    writer.name("brand")
    brandAdapter.toJson(writer, value.brand)
    writer.name("app")
    stringAdapter.toJson(writer, value.packageName)
    writer.name("engine")
    stringAdapter.toJson(writer, value.engine)
    writer.name("targetSdkVersion")
    sdkVersionAdapter.toJson(writer, value.targetSdkVersion)
    writer.name("minSdkVersion")
    sdkVersionAdapter.toJson(writer, value.minSdkVersion)
    writer.name("level")
    stringAdapter.toJson(writer, value.level)
    writer.name("os")
    brandAdapter.toJson(writer, value.os)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.TagsModel)"
}
