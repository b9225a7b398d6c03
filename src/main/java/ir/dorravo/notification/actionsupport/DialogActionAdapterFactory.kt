/*
 * Builds a new DialogActionJsonAdapter bound to the given Moshi instance each time this function
 * is called.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.DialogActionJsonAdapter

internal object DialogActionAdapterFactory : (Moshi) -> DialogActionJsonAdapter {

    override fun invoke(moshi: Moshi): DialogActionJsonAdapter {
        return DialogActionJsonAdapter(moshi)
    }
}
