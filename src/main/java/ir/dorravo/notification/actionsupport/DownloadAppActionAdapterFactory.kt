/*
 * Function object producing a new DownloadAppActionJsonAdapter from the given Moshi on each call,
 * without caching any instance.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.DownloadAppActionJsonAdapter

internal object DownloadAppActionAdapterFactory : (Moshi) -> DownloadAppActionJsonAdapter {

    override fun invoke(moshi: Moshi): DownloadAppActionJsonAdapter {
        return DownloadAppActionJsonAdapter(moshi)
    }
}
