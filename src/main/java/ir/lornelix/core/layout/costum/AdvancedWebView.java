package ir.lornelix.core.layout.costum;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of the gateway and form pages.
 */
public class AdvancedWebView extends WebView {
    public AdvancedWebView(Context context) {
        super(context);
    }
}
