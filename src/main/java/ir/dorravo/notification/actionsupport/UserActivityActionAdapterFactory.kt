/*
 * Creates a new UserActivityActionJsonAdapter per call; that adapter's constructor resolves its
 * String adapters from the given Moshi.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.UserActivityActionJsonAdapter

internal object UserActivityActionAdapterFactory : (Moshi) -> UserActivityActionJsonAdapter {

    override fun invoke(moshi: Moshi): UserActivityActionJsonAdapter {
        return UserActivityActionJsonAdapter(moshi)
    }
}
