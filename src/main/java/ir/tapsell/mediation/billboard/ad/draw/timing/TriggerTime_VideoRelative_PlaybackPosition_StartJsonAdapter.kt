/*
 * Converts a Start playback position to and from a JSON object with one "delay" field. fromJson
 * records in mask0 whether delay was read, then builds the object either through the normal
 * constructor or through the synthetic defaults constructor, which it finds by reflection once and
 * caches; toJson writes delay back out.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as AdapterUtil

class TriggerTime_VideoRelative_PlaybackPosition_StartJsonAdapter(moshi: Moshi) : JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition.Start>() {
   val options: JsonReader.Options = JsonReader.Options.of("delay")
   val delayAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "delay")
   /**
    * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
    * lookup.
    */
   @Volatile
   var constructorCache: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Start>? = null

   public override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative.PlaybackPosition.Start {
      reader.beginObject()

      // All bits start set and reading delay clears bit 0: for {"delay": ...} the mask ends as
      // 0xfffffffe, for {} it stays -1.
      var mask0 = -1
      var delay: Time? = null
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> {
               // delay
               delay =
                  this.delayAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("delay", "delay", reader)
               mask0 = mask0 and 0xfffffffe.toInt()
            }
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // Direct construction needs delay present; any other mask means it was absent, so the
      // default has to come from Start.
      if (mask0 == 0xfffffffe.toInt()) {
         // All parameters with defaults are set, invoke the constructor directly
         return TriggerTime.VideoRelative.PlaybackPosition.Start(delay as Time)
      } else {
       // Reflectively invoke the synthetic defaults constructor
       val localConstructor: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Start> =
          this.constructorCache ?: TriggerTime.VideoRelative.PlaybackPosition.Start::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType,
          AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorCache = it
             }
         // With bit 0 still set, the synthetic constructor ignores the null "delay" and applies
         // Start's own default delay.
         return localConstructor.newInstance(delay, mask0, null)
      }
   }

   public override fun toJson(writer: JsonWriter, `value_`: TriggerTime.VideoRelative.PlaybackPosition.Start?) {
      if (`value_` == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         return
      }
      writer.beginObject()
      writer.name("delay")
      // Always writes delay, even when it equals Start's default.
      this.delayAdapter.toJson(writer, `value_`.delay)
      writer.endObject()
   }

   public override fun toString(): String = buildString(capacity = 70) { this.append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative.PlaybackPosition.Start").append(')') }
}
