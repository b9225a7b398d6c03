/*
 * Builds a new UrlActionJsonAdapter from the supplied Moshi each time this function object is
 * invoked.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.UrlActionJsonAdapter

internal object UrlActionAdapterFactory : (Moshi) -> UrlActionJsonAdapter {

    override fun invoke(moshi: Moshi): UrlActionJsonAdapter {
        return UrlActionJsonAdapter(moshi)
    }
}
