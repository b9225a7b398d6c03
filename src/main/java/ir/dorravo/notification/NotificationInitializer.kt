package ir.dorravo.notification

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.Initializer
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.init.ComponentNotAvailableException
import ir.dorravo.internal.init.CoreComponent
import ir.dorravo.internal.init.CoreInitializer
import ir.dorravo.notification.channel.UnhandledErrorLogger
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.component.NotificationComponent2
import ir.dorravo.notification.f.NotificationDependencies
import ir.dorravo.notification.handlers.CancelNotificationHandler
import ir.dorravo.notification.handlers.DeliveryRequestHandler
import ir.dorravo.notification.handlers.InAppMessageHandler
import ir.dorravo.notification.handlers.MessageParseFailureHandler
import ir.dorravo.notification.handlers.NotificationMessageHandler
import ir.dorravo.notification.handlers.UpdateConfigHandler
import ir.dorravo.notification.inapp2.InAppLoadCallback
import ir.dorravo.notification.messages.downstream.CancelNotificationMessage
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messages.downstream.UpdateConfigMessage
import ir.dorravo.notification.messaging.TrackInApp
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.utils.rx.keepDoing

/**
 * Starts the notification module after the core (androidx.startup, from the manifest): registers
 * its Moshi adapters, upstream messages and component, subscribes the downstream message handlers,
 * follows the activities for in-app messages, and registers the FCM token and loads the in-app
 * messages once the core is initialized.
 */
class NotificationInitializer : Initializer<NotificationComponent2> {
    override fun create(context: Context): NotificationComponent2 {
        val core = MetrixInternals.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        NotificationDependencies.coreComponent = core
        NotificationDependencies.lifecycleComponent = core
        core.metrixMoshi().enhance { NotificationMoshiConfig.configure(this) }

        val component = NotificationComponent()
        component.messageRegistrar.registry.apply {
            withSystemEvent("trackPushNotification", TrackNotification::class.java)
            withSystemEvent("inAppResponse", TrackInApp::class.java)
        }
        MetrixInternals.registerComponent("Notification", NotificationComponent2::class.java, component)

        // The module's parts live as long as the process: when a new app starts the SDK again in
        // the same process (as the tests do), the handlers are not subscribed a second time.
        if (!subscribed) {
            subscribed = true
            val dispatcher = component.messageDispatcher
            val parseFailure = MessageParseFailureHandler(dispatcher)
            val onParseFailure: (Map<*, Any>) -> Unit = { @Suppress("UNCHECKED_CAST") parseFailure(it as Map<String, Any?>) }
            with(dispatcher.downstreamRelay) {
                subscribeMessages(NotificationMessage.Factory(), NotificationMessageHandler(dispatcher), onParseFailure)
                subscribeMessages(CancelNotificationMessage.Factory(), CancelNotificationHandler(dispatcher), onParseFailure)
                subscribeMessages(UpdateConfigMessage.Factory(), UpdateConfigHandler(dispatcher), onParseFailure)
                subscribeMessages(InAppMessage.Factory(IN_APP_MESSAGE_TYPE), InAppMessageHandler(dispatcher), onParseFailure)
                keepDoing(messageRelay, "Messaging", UnhandledErrorLogger, DeliveryRequestHandler(dispatcher))
            }
            component.notificationLifecycle.bootCompleted.keepDoing("Notification") {
                component.notificationController.rescheduleAll()
            }
            ProcessLifecycleOwner.get().lifecycle.addObserver(component.notificationLifecycle)
        }
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(component.activityLifecycle)

        core.coreLifecycle().waitForPostInit {
            component.fcmTokenManager.refreshToken()
            InAppLoadCallback(component.inAppMessageHandler)()
        }
        return component
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CoreInitializer::class.java)

    companion object {
        private var subscribed = false

        /** The downstream message type of in-app messages. */
        const val IN_APP_MESSAGE_TYPE = 70
    }
}
