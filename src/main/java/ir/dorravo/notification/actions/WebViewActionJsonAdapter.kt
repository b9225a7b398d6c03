/*
 * Moshi adapter for WebViewAction that maps the key "url" to webUrl. Because webUrl has a default
 * value, fromJson uses a bitmask to record whether "url" was read. If it was, the public
 * constructor is called. Otherwise the Kotlin defaults constructor is called, found by reflection
 * and cached, so the declared default applies. toJson always writes "url".
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WebViewActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebViewAction>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "webUrl")

    /**
     * Cached reflected constructor, marked Volatile so a lookup made on one thread is seen by
     * others; two first callers may both reflect, getting equal results.
     */
    @Volatile
    private var constructorRef: Constructor<WebViewAction>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WebViewAction)"

    override fun fromJson(reader: JsonReader): WebViewAction {
        var url: String? = null
        // All bits start set, meaning every parameter uses its default until its key is read.
        var mask: Int = -1

        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }

                    0 -> {
                        url = nullableStringAdapter.fromJson(this)
                        // Clear the default-value bit of webUrl
                        mask = mask and 0xfffffffe.toInt()
                    }
                }
            }
            endObject()
        }

        // Example: after "url" is read, mask is -1 and 0xfffffffe, which is -2, so the plain
        // constructor runs even if the value was JSON null.
        if (mask == -2) {
            return WebViewAction(url)
        }
        // Reached only when "url" was absent: mask stays -1, so bit 0 tells the synthetic (String,
        // int, marker) constructor to apply webUrl's default.
        val ref: Constructor<WebViewAction> = constructorRef
            ?: WebViewAction::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }

        // The trailing null fills the default-constructor marker parameter.
        return ref.newInstance(url, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: WebViewAction?) {
        // A null value is rejected; callers that need to write nulls use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.webUrl)
        writer.endObject()
    }
}
