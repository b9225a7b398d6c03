package ir.dorravo

import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.MetrixStorage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the user's ids: the one the server gave this device and the app's own custom id. The
 * listeners hear the server's id once it is known, and again when it changes.
 */
class UserIdProvider internal constructor(storage: MetrixStorage, private val lifecycle: CoreLifecycle) {
    private val ids = storage.createStoredMap("user_ids", String::class.java)
    private val listeners = CopyOnWriteArrayList<UserIdListener>()

    val metrixUserId: String?
        get() = ids[METRIX_USER_ID]

    val customUserId: String?
        get() = ids[CUSTOM_USER_ID]

    init {
        if (metrixUserId != null) lifecycle.userIdCaptured()
    }

    internal fun setMetrixUserId(userId: String) {
        if (userId == metrixUserId) return
        ids[METRIX_USER_ID] = userId
        lifecycle.userIdCaptured()
        listeners.forEach { it.onUserIdReceived(userId) }
    }

    internal fun setCustomUserId(userId: String?) {
        if (userId == null) ids.remove(CUSTOM_USER_ID) else ids[CUSTOM_USER_ID] = userId
    }

    fun addUserIdListener(listener: UserIdListener) {
        listeners.add(listener)
        metrixUserId?.let { listener.onUserIdReceived(it) }
    }

    private companion object {
        const val METRIX_USER_ID = "metrixUserId"
        const val CUSTOM_USER_ID = "customUserId"
    }
}
