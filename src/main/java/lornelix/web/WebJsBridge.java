package lornelix.web;

import android.webkit.JavascriptInterface;

import lornelix.sdk.core.json.GsonProvider;
import app.model.PaymanDetailModel;
import app.model.PaymanSummaryModel;
import lornelix.sdk.core.network.api.ClientConfigBuilder;

import ir.lornelix.core.activities.web.LorneLixWebActivity;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;

/**
 * Exposes three methods to page JavaScript. The callback must be a
 * LorneLixWebActivity.BridgeHandler, or each call throws ClassCastException.
 */
public class WebJsBridge {

    public WebBridgeCallback callback;

    public interface WebBridgeCallback {
    }

    public WebJsBridge(WebBridgeCallback callback) {
        this.callback = callback;
    }

    /**
     * WebView runs these on its own background thread, not the UI thread. A null or unparsable
     * payload still reaches the handler, as null.
     */
    @JavascriptInterface
    public void ipgCallback(String obj) {
        if (callback != null) {
            CoreIpgCallbackModel data = null;
            if (obj != null) {
                data = fromJson(obj, CoreIpgCallbackModel.class);
            }
            ((LorneLixWebActivity.BridgeHandler) callback).onIpgCallback(data);
        }
    }

    @JavascriptInterface
    public void directDebitCallback(String obj) {
        if (callback != null) {
            PaymanDetailModel data = null;
            if (obj != null) {
                data = fromJson(obj, PaymanDetailModel.class);
            }
            ((LorneLixWebActivity.BridgeHandler) callback).onPaymanDetail(data);
        }
    }

    @JavascriptInterface
    public void VDDCallback(String obj) {
        if (callback != null) {
            PaymanSummaryModel data = null;
            if (obj != null) {
                data = fromJson(obj, PaymanSummaryModel.class);
            }
            ((LorneLixWebActivity.BridgeHandler) callback).onPaymanSummary(data);
        }
    }

    /**
     * Builds a fresh GsonProvider on every call. Any parse exception is printed and turned into
     * null.
     */
    public final <T> T fromJson(String json, Class<T> cls) {
        if (json == null) return null;
        try {
            GsonProvider gsonProvider = GsonProvider.create(new ClientConfigBuilder().build());
            return gsonProvider.gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
