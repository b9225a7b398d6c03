/*
 * Creates a DownloadAndWebViewActionJsonAdapter from the supplied Moshi; every call yields a
 * separate adapter instance, since nothing is cached here.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.DownloadAndWebViewActionJsonAdapter

internal object DownloadAndWebViewActionAdapterFactory : (Moshi) -> DownloadAndWebViewActionJsonAdapter {

    override fun invoke(moshi: Moshi): DownloadAndWebViewActionJsonAdapter {
        return DownloadAndWebViewActionJsonAdapter(moshi)
    }
}
