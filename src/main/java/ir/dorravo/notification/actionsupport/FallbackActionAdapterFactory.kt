/*
 * Returns a freshly constructed FallbackActionJsonAdapter bound to the passed Moshi each time it
 * is invoked.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.FallbackActionJsonAdapter

internal object FallbackActionAdapterFactory : (Moshi) -> FallbackActionJsonAdapter {

    override fun invoke(moshi: Moshi): FallbackActionJsonAdapter {
        return FallbackActionJsonAdapter(moshi)
    }
}
