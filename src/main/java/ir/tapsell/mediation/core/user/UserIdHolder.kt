/*
 * Stores the user id persistently; an empty string means none yet.
 */
package ir.tapsell.mediation.core.user

import ir.tapsell.mediation.core.internal.TapsellStorage

internal class UserIdHolder(tapsellStorage: TapsellStorage) {
    var id: String by tapsellStorage.storedString("tapsell_user_id", "")
}
