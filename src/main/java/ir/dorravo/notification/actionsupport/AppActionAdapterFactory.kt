/*
 * Function object that builds a new AppActionJsonAdapter from the given Moshi each time it is
 * invoked.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.AppActionJsonAdapter

internal object AppActionAdapterFactory : (Moshi) -> AppActionJsonAdapter {

    override fun invoke(moshi: Moshi): AppActionJsonAdapter {
        return AppActionJsonAdapter(moshi)
    }
}
