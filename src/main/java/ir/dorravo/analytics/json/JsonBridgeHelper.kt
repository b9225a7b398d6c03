package ir.dorravo.analytics.json

import android.webkit.WebView
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

internal object JsonBridgeHelper {
    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }
    private val functionName = Regex("""[A-Za-z_$][\w$]*(\.[A-Za-z_$][\w$]*)*""")

    fun parseMap(json: String): Map<String, Any?>? {
        // The Map<String, Any> type makes Moshi read a JSON object into a map with string keys.
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        val adapter: JsonAdapter<Map<String, Any>> = moshi.adapter(type, JsonUtil.NO_ANNOTATIONS, null)
        return adapter.fromJson(json)
    }

    fun postJsCallback(webView: WebView?, callBack: String, json: String) {
        if (webView == null) {
            return
        }
        // JavaScript-interface calls arrive off the WebView's thread, and the view must be used on
        // its own thread.
        webView.post { evaluateJs(callBack, json, webView) }
    }

    private fun evaluateJs(callback: String, json: String, view: WebView) {
        // The page gives the name: only a function name, or a dotted path to one, is called
        if (!callback.matches(functionName)) return
        // Keep the value inside the single-quoted JavaScript string literal
        val escaped = json.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
        // Run as it is: a javascript: URL would be percent-decoded first, undoing the escaping
        view.evaluateJavascript("$callback('$escaped');", null)
    }
}
