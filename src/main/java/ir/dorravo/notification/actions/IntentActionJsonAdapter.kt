/*
 * Converts IntentAction to and from a JSON object whose keys uri, action, category,
 * market_package_name and resolvers map to data, action, categories, marketPackageName and
 * resolvers. fromJson gathers the values into locals and clears one mask bit per key it sees. When
 * all five keys appear it calls the plain constructor; otherwise a cached reflective constructor
 * applies IntentAction's own defaults for the missing keys. toJson writes the five keys in the
 * same order.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


import java.lang.reflect.Constructor



class IntentActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IntentAction>() {
    /**
     * A name's position here is its selectName case number. Note that uri is read into data and
     * category into categories.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uri",
        "action", "category",
        "market_package_name", "resolvers")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "data")

    /**
     * A single list adapter serves both categories and resolvers.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "categories")

    @Volatile
    private var constructorRef: Constructor<IntentAction>? = null

    override fun toString(): String = "GeneratedJsonAdapter(IntentAction)"

    override fun fromJson(reader: JsonReader): IntentAction? {
        var data: String? = null
        var action: String? = null
        var categories: List<String>? = null
        var marketPackageName: String? = null
        var resolvers: List<String>? = null
        // Bits 0 to 4 follow the constructor parameter order: data, action, categories,
        // marketPackageName, resolvers. A bit still set after parsing asks the constructor for
        // that parameter's default.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Every key accepts an explicit null and still clears its bit, so null is
                    // passed even where the default differs.
                    data = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    categories = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    marketPackageName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    resolvers = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 are all cleared. For example, {"uri":"x"} leaves the mask
        // at 0xfffffffe, so the reflective call gets data = "x" and defaults for the other four.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return IntentAction(
                data = data,
                action = action,
                categories = categories,
                marketPackageName = marketPackageName,
                resolvers = resolvers
            )
        }

        // Found once and kept in the volatile field. Its parameters are the five field types
        // followed by the Int mask and the marker class.
        val constructorRef =
            constructorRef ?: IntentAction::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                List::class.java, String::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // The trailing null fills the marker parameter.
        return constructorRef.newInstance(data, action, categories,
            marketPackageName, resolvers, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: IntentAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.data)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value.action)
        writer.name("category")
        nullableListOfStringAdapter.toJson(writer, value.categories)
        writer.name("market_package_name")
        nullableStringAdapter.toJson(writer, value.marketPackageName)
        writer.name("resolvers")
        nullableListOfStringAdapter.toJson(writer, value.resolvers)
        writer.endObject()
    }
}
