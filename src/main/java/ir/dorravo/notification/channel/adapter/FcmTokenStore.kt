/*
 * Keeps the registered token in a private preferences file. Fresh tokens come from
 * FirebaseMessaging, waited on from a Firebase app that is found or started on first use.
 */
package ir.dorravo.notification.channel.adapter

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.notification.messaging.fcm.FcmTokenException
import ir.dorravo.notification.messaging.fcm.FirebaseNotInitializedException
import java.util.concurrent.TimeUnit

/**
 * Gets this device's FCM token from Firebase, and remembers the last one registered.
 */
internal class FcmTokenStore(
    private val firebaseInitializer: FirebaseInitializer,
    metrixStorage: MetrixStorage,
) {
    val context = firebaseInitializer.context
    private val preferences = context.getSharedPreferences("metrix_fcm_token", Context.MODE_PRIVATE)

    /**
     * Stored under "token". apply() writes in the background, and setting null removes the key.
     */
    var registeredToken: String?
        get() = preferences.getString("token", null)
        set(value) = preferences.edit().putString("token", value).apply()

    /** Blocks, so it must not run on the main thread. */
    fun fetchToken(): String {
        val app = firebaseApp()
        return try {
            // Waits at most 30 seconds, and a timeout or failed task becomes an FcmTokenException.
            // A missing Firebase app throws its own exception from outside the try.
            Tasks.await(app.get(FirebaseMessaging::class.java).token, 30, TimeUnit.SECONDS)
        } catch (e: Exception) {
            throw FcmTokenException("Unable to get the FCM token", e)
        }
    }

    private fun firebaseApp(): FirebaseApp = with(firebaseInitializer) {
        if (!initialized) {
            firebaseApp = FirebaseApp.getApps(context).firstOrNull() ?: FirebaseApp.initializeApp(context)
            // This stays false when no app could be had, so the next call tries again.
            initialized = firebaseApp != null
        }
        firebaseApp ?: throw FirebaseNotInitializedException("Firebase is not initialized", null)
    }
}
