/*
 * Parses JSON sent by page JavaScript into a CoreIpgCallbackModel, PaymanDetailModel or
 * PaymanSummaryModel and passes the result to the matching WebBridgeCallback method. A null string
 * or a parse error still delivers the call, with null as the model, while a null callback turns
 * every call into a no-op without parsing. The WebView runs these methods on its own background
 * thread rather than the main thread, so callback code that touches views must switch threads
 * itself.
 */
package lornelix.web;

import android.webkit.JavascriptInterface;

import app.client.core.json.GsonProvider;
import app.model.PaymanDetailModel;
import app.model.PaymanSummaryModel;

import com.google.gson.GsonBuilder;

import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;

/**
 * Exposes three methods to page JavaScript, each handing its payload on to the callback.
 */
public class WebJsBridge {

    /**
     * Read on every call, so replacing or nulling it takes effect for the next message.
     */
    public WebBridgeCallback callback;

    public interface WebBridgeCallback {
        void onIpgResult(CoreIpgCallbackModel ipgModel);

        void onPaymanDetail(PaymanDetailModel detailModel);

        void onPaymanSummary(PaymanSummaryModel summaryModel);
    }

    public WebJsBridge(WebBridgeCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void ipgCallback(String json) {
        if (callback != null) {
            CoreIpgCallbackModel data = null;
            if (json != null) {
                data = fromJson(json, CoreIpgCallbackModel.class);
            }
            callback.onIpgResult(data);
        }
    }

    @JavascriptInterface
    public void directDebitCallback(String json) {
        if (callback != null) {
            PaymanDetailModel data = null;
            if (json != null) {
                data = fromJson(json, PaymanDetailModel.class);
            }
            callback.onPaymanDetail(data);
        }
    }

    @JavascriptInterface
    public void VDDCallback(String json) {
        if (callback != null) {
            PaymanSummaryModel data = null;
            if (json != null) {
                data = fromJson(json, PaymanSummaryModel.class);
            }
            callback.onPaymanSummary(data);
        }
    }

    /**
     * Any exception from parsing, such as malformed JSON, is printed and turned into null, so the
     * callback cannot tell a bad payload from a missing one.
     */
    public final <T> T fromJson(String json, Class<T> cls) {
        if (json == null) return null;
        try {
            // A new Gson wrapped by GsonProvider is built per call, so no parser instance is
            // shared between calls.
            GsonProvider gsonProvider = GsonProvider.create(new GsonBuilder().create());
            return gsonProvider.parser.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
