/*
 * Keeps the session id, number and ended flag in shared preferences, so they outlast app restarts.
 * startNew writes a random id, adds one to the number and clears the flag in one edit.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tag
import java.util.UUID

/**
 * The current session: its id and number, kept across app starts.
 */
internal class SessionState(private val storage: TapsellStorage) {
    private val preferences get() = storage.sharedPreferences

    /**
     * With no id stored, reading the id starts a session first. On a fresh install the number goes
     * from the default 0 to 1.
     */
    val id: String
        get() = preferences.getString("tapsell_session_id", null) ?: startNew().let { id }

    fun sessionNumber(): Int = preferences.getInt("tapsell_session_number", 0)

    /**
     * Defaults to true, so on a fresh install the first activity resume starts a session.
     */
    var ended: Boolean
        get() = preferences.getBoolean("tapsell_session_ended", true)
        set(value) = preferences.edit().putBoolean("tapsell_session_ended", value).apply()

    fun startNew() {
        preferences.edit()
            .putString("tapsell_session_id", UUID.randomUUID().toString())
            .putInt("tapsell_session_number", sessionNumber() + 1)
            .putBoolean("tapsell_session_ended", false)
            .apply()
    }
}

internal object SessionStateFactory {
    var instance: SessionState? = null
}

internal object SessionLogTags {
    val tag = Tag("Session")
}
