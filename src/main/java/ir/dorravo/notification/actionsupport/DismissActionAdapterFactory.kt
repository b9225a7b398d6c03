/*
 * Stateless function object returning a new DismissActionJsonAdapter, built from the passed Moshi,
 * on each invocation.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.DismissActionJsonAdapter

internal object DismissActionAdapterFactory : (Moshi) -> DismissActionJsonAdapter {

    override fun invoke(moshi: Moshi): DismissActionJsonAdapter {
        return DismissActionJsonAdapter(moshi)
    }
}
