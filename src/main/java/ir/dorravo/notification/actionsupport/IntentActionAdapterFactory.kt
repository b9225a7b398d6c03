/*
 * Stateless factory function that builds a new IntentActionJsonAdapter from the given Moshi on
 * every call.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.IntentActionJsonAdapter

internal object IntentActionAdapterFactory : (Moshi) -> IntentActionJsonAdapter {

    override fun invoke(moshi: Moshi): IntentActionJsonAdapter {
        return IntentActionJsonAdapter(moshi)
    }
}
