/*
 * Immutable pair of a JSON helper and an Android context that are passed together.
 */
package ir.dorravo.notification.actionsupport;

import android.content.Context;

import ir.dorravo.internal.MetrixMoshi;

public final class ActionContext2 {
    public final Context context;
    public final MetrixMoshi moshi;

    public ActionContext2(MetrixMoshi moshi, Context context) {
        this.moshi = moshi;
        this.context = context;
    }
}
