/*
 * Function object returning a new WebViewActionJsonAdapter, built from the passed Moshi, each time
 * it is called.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.WebViewActionJsonAdapter

internal object WebViewActionAdapterFactory : (Moshi) -> WebViewActionJsonAdapter {

    override fun invoke(moshi: Moshi): WebViewActionJsonAdapter {
        return WebViewActionJsonAdapter(moshi)
    }
}
