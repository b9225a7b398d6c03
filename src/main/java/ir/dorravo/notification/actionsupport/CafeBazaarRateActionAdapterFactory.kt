/*
 * Function object that creates a fresh CafeBazaarRateActionJsonAdapter from the supplied Moshi on
 * every call; it holds no state.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.CafeBazaarRateActionJsonAdapter

internal object CafeBazaarRateActionAdapterFactory : (Moshi) -> CafeBazaarRateActionJsonAdapter {

    override fun invoke(moshi: Moshi): CafeBazaarRateActionJsonAdapter {
        return CafeBazaarRateActionJsonAdapter(moshi)
    }
}
