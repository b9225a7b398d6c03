package ir.dorravo.notification

import android.os.Build
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.uiExecutor
import ir.dorravo.notification.component.NotificationComponent2
import ir.dorravo.notification.inapp2.InAppLoadCallback
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.push.MetrixNotificationListener
import ir.dorravo.notification.utils.createDefaultNotificationChannel

object MetrixNotification {

    /***
     * This method is called from client app to pass MetrixNotificationListener to Metrix Lib
     ***/
    @JvmStatic
    fun setNotificationListener(f: MetrixNotificationListener) {
        // If the component is missing, the message is logged and getComponentOrFail returns null.
        // The !! then throws, so these calls fail loudly before initialization.
        val comp = getComponentOrFail("Setting notification listener failed")
        comp!!.notificationSettings.notificationListener = f
    }

    /***
     * This method is called from client app to disable push notifications
     ***/
    @JvmStatic
    fun disableNotifications() {
        val comp = getComponentOrFail("Disabling notification failed")
        comp!!.notificationSettings.notificationsEnabled = false
    }

    /***
     * This method is called from client app to enable push notifications
     ***/
    @JvmStatic
    fun enableNotifications() {
        val comp = getComponentOrFail("Enabling notification failed")
        comp!!.notificationSettings.notificationsEnabled = true
    }

    /***
     * It check push notification status
     * @return 'true' if push notification enabled and 'false' otherwise
     ***/
    @JvmStatic
    fun isNotificationEnable(): Boolean {
        val comp = getComponentOrFail("Getting notification status failed")
        return comp!!.notificationSettings.notificationsEnabled
    }

    /***
     * It disables using custom sound on push notification received
     ***/
    @JvmStatic
    fun disableCustomSound() {
        val comp = getComponentOrFail("Disabling custom sound failed")
        comp!!.notificationSettings.setCustomSoundEnabled(false)
    }

    /***
     * It enable using sound on push notification received
     ***/
    @JvmStatic
    fun enableCustomSound() {
        val comp = getComponentOrFail("Enabling custom sound failed")
        comp!!.notificationSettings.setCustomSoundEnabled(true)
    }


    /***
     * It checks custom sound status of handling push notification messages
     * @return 'true' if enabled and 'false' otherwise
     ***/
    @JvmStatic
    fun isCustomSoundEnable(): Boolean {
        val comp = getComponentOrFail("Getting notification sound status failed")
        return comp!!.notificationSettings.isCustomSoundEnabled()
    }

    /***
     * It executes only for devices with android version >= 8.0 (Oreo)
     * It creates the default notification channel
     ***/
    @JvmStatic
    fun createNotificationDefaultChannel() {
        // Devices below Oreo have no notification channels, so this returns before it looks up the
        // component.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val comp = getComponentOrFail("Create notification default channel failed")
        createDefaultNotificationChannel(comp!!.context)
    }

    /***
     * It passes the incoming message to the FCM handler if its courier value is metrix
     * @msg the incoming message
     * @return false if incoming message is not compatible with Metrix Lib and true otherwise
     ***/
    @JvmStatic
    fun onMessageReceived(msg: RemoteMessage): Boolean {
        val data = msg.data
        // Adds the message id to the data along with the rest of the data.
        data["google.message_id"] = msg.messageId
        return onMessageReceived(data)
    }

    /***
     * It passes the incoming message's data to the FCM handler if its courier value is metrix
     * @data the incoming message's data
     * @return false if incoming message is not compatible with Metrix Lib and true otherwise
     ***/
    @JvmStatic
    fun onMessageReceived(data: Map<String, String>?): Boolean {
        // No log message is passed, so a missing component quietly gives false.
        val comp = getComponentOrFail(null) ?: return false
        val fcmHandler = comp.fcmHandler
        // The courier match ignores case. A null map or a missing "courier" key gives null, and
        // the message is rejected.
        val lowerCaseCourier: String? = data?.get("courier")?.lowercase()
        if (lowerCaseCourier == "metrix") {
            // The message is processed on the CPU executor. True is returned before that
            // processing finishes.
            cpuExecutor(ir.dorravo.notification.channel.adapter.MessageProcessorTask(data))
            return true
        }
        return false
    }

    /***
     * This method is called for setting initialization state listener into Metrix Lib.
     * @listener UI thread runnable which will be invoked once the initialization finished
     ***/
    @JvmStatic
    fun setInitializationCompleteListener(listener: Runnable) {
        // The listener runs on the UI thread once post-init completes. Without a component it is
        // never called.
        val comp = getComponentOrFail(null) ?: return
        comp.coreLifecycle.waitForPostInit { uiExecutor { listener.run() } }
    }

    /***
     * This method check initialization status
     * @return false if sdk initialization is not finished, true otherwise
     ***/
    @JvmStatic
    fun isInitialized(): Boolean =
        getComponentOrFail(null)?.coreLifecycle?.isPostInitComplete() ?: false

    /***
     * This method check in-app message pause status
     * @return true if in-app message is paused, false otherwise
     ***/
    @JvmStatic
    fun isInAppMessagingPaused(): Boolean =
        getComponentOrFail(null)?.inAppMessageHandler?.paused ?: true

    /***
     * This method pause or resume in-app messages
     * @paused value for paused state
     ***/
    @JvmStatic
    fun pauseInAppMessages(paused: Boolean) {
        val comp = getComponentOrFail(null) ?: return
        comp.inAppMessageHandler.paused = paused
    }

    /***
     * This method load in-app messages manually
     ***/
    @JvmStatic
    fun loadInAppMessages() {
        val comp = getComponentOrFail(null) ?: return
        val handler = comp.inAppMessageHandler
        // The load waits for post-init, so a call made before then is deferred, not dropped.
        handler.initializer.waitForPostInit(InAppLoadCallback(handler))
    }

    /***
     * This is a wrapper around internal Metrix Lib component.
     * It returns the component if its instance exist
     * @doIfNull log message for null state
     ***/
    private fun getComponentOrFail(doIfNull: String?): NotificationComponent2? {
        // With a non-empty message, a missing component is logged along with an exception. With a
        // null or empty message, null is returned without logging.
        val componentManager =
            MetrixInternals.getComponent(NotificationComponent2::class.java)
                ?: if (!doIfNull.isNullOrEmpty()) {
                    return null.also {
                        Log.e(
                            "MetrixNotification", doIfNull,
                            NotificationException("Unable to obtain the metrix notification component. " +
                                    "This probably means initialization has failed.")
                        )
                    }
                } else null
        return componentManager
    }
}
