/*
 * Lazily builds a TrackNotificationSender around the object from MessageCourier_Provider on the
 * first get(), storing it in instance so later calls reuse it.
 */
package ir.dorravo.notification.messaging

import ir.dorravo.internal.messaging.message.MessageCourier_Provider
import ir.dorravo.notification.channel.TrackNotificationSender
import ir.dorravo.utils.common.di.Provider

internal object MessageSender_Provider : Provider<TrackNotificationSender> {

    private lateinit var instance: TrackNotificationSender

    override fun get(): TrackNotificationSender {
        if (!::instance.isInitialized)
            instance = TrackNotificationSender(MessageCourier_Provider.get())
        return instance
    }
}
