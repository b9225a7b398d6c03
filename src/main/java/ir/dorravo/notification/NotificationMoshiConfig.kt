/*
 * Registers the notification module's JSON adapters on a shared Moshi builder. configure adds, in
 * order, a factory for downstream parcels and in-app messages, fixed adapters for backoff policies
 * and pending installs, a polymorphic factory for action executors, and a factory for notification
 * buttons and messages. Moshi asks factories in the order they were added. Each lambda factory
 * here answers only for its exact classes and returns null otherwise, so any other type falls
 * through to later factories.
 */
package ir.dorravo.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.AppAction
import ir.dorravo.notification.actions.CafeBazaarRateAction
import ir.dorravo.notification.actions.DialogAction
import ir.dorravo.notification.actions.DismissAction
import ir.dorravo.notification.actions.DownloadAndWebViewAction
import ir.dorravo.notification.actions.DownloadAppAction
import ir.dorravo.notification.actions.FallbackAction
import ir.dorravo.notification.actions.IntentAction
import ir.dorravo.notification.actions.UrlAction
import ir.dorravo.notification.actions.UserActivityAction
import ir.dorravo.notification.actions.WebViewAction
import ir.dorravo.notification.actionsupport.ActionExecutor
import ir.dorravo.notification.actionsupport.AppActionAdapterFactory
import ir.dorravo.notification.actionsupport.CafeBazaarRateActionAdapterFactory
import ir.dorravo.notification.actionsupport.DialogActionAdapterFactory
import ir.dorravo.notification.actionsupport.DismissActionAdapterFactory
import ir.dorravo.notification.actionsupport.DownloadAndWebViewActionAdapterFactory
import ir.dorravo.notification.actionsupport.DownloadAppActionAdapterFactory
import ir.dorravo.notification.actionsupport.FallbackActionAdapterFactory
import ir.dorravo.notification.actionsupport.IntentActionAdapterFactory
import ir.dorravo.notification.actionsupport.UrlActionAdapterFactory
import ir.dorravo.notification.actionsupport.UserActivityActionAdapterFactory
import ir.dorravo.notification.actionsupport.WebViewActionAdapterFactory
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.messages.downstream.NotificationButton
import ir.dorravo.notification.messages.downstream.NotificationButtonJsonAdapter
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messages.downstream.NotificationMessageJsonAdapter
import ir.dorravo.notification.messaging.DownstreamParcel
import ir.dorravo.notification.push.PendingInstall
import ir.dorravo.notification.utils.moshi.RuntimeJsonAdapterFactory
import java.lang.reflect.Type

internal object NotificationMoshiConfig {
    /**
     * Must run before build is called on the builder, because adapters added after build are not
     * part of the Moshi it produced.
     */
    fun configure(builder: Moshi.Builder) {
        // Downstream parcel and in-app message adapters
        builder.add(JsonAdapter.Factory { type, annotations, moshi ->
            createDownstreamAdapter(type, annotations, moshi)
        })

        // Backoff policy
        builder.add(BackoffPolicyAdapter())

        // Pending app installs
        builder.add(PendingInstall.Adapter())

        // Action executors
        val actionFactory = RuntimeJsonAdapterFactory.of(ActionExecutor::class.java, "action_type")
        // The label key is action_type, so an ActionExecutor whose JSON carries "U" under that key
        // is tied to UrlAction and UrlActionAdapterFactory, and likewise for each letter below.
        actionFactory.registerSubtype("D", DismissAction::class.java, DismissActionAdapterFactory)
        actionFactory.registerSubtype("A", AppAction::class.java, AppActionAdapterFactory)
        actionFactory.registerSubtype("U", UrlAction::class.java, UrlActionAdapterFactory)
        actionFactory.registerSubtype("I", IntentAction::class.java, IntentActionAdapterFactory)
        actionFactory.registerSubtype(
            "C",
            CafeBazaarRateAction::class.java,
            CafeBazaarRateActionAdapterFactory
        )
        actionFactory.registerSubtype("G", DialogAction::class.java, DialogActionAdapterFactory)
        actionFactory.registerSubtype(
            "L",
            DownloadAppAction::class.java,
            DownloadAppActionAdapterFactory
        )
        actionFactory.registerSubtype("W", WebViewAction::class.java, WebViewActionAdapterFactory)
        actionFactory.registerSubtype(
            "O",
            DownloadAndWebViewAction::class.java,
            DownloadAndWebViewActionAdapterFactory
        )
        actionFactory.registerSubtype(
            "T",
            UserActivityAction::class.java,
            UserActivityActionAdapterFactory
        )
        // Besides the labelled subtypes, the factory gets FallbackActionAdapterFactory as its
        // default and a FallbackAction instance as its fallback value on error.
        actionFactory.registerDefault(FallbackActionAdapterFactory)
        actionFactory.setFallbackValueOnError(FallbackAction())
        // The whole RuntimeJsonAdapterFactory is handed to the builder only after every subtype,
        // the default and the fallback value are set on it.
        builder.add(actionFactory)

        // Notification button and message adapters
        builder.add(JsonAdapter.Factory { type, annotations, moshi ->
            createNotificationAdapter(type, annotations, moshi)
        })
    }

    /**
     * Matches by exact Class. NotificationButton gets NotificationButtonJsonAdapter, while a
     * subclass, a List<NotificationButton> or any other type gets null, and Moshi moves on to the
     * next factory.
     */
    fun createNotificationAdapter(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? = when (type) {
        NotificationButton::class.java -> NotificationButtonJsonAdapter(moshi)
        NotificationMessage::class.java -> NotificationMessageJsonAdapter(moshi)
        else -> null
    }

    /**
     * Uses the same exact-class dispatch as createNotificationAdapter. DownstreamParcel and
     * InAppMessage get their nested Adapter, built with the Moshi instance passed in, and every
     * other type gets null.
     */
    fun createDownstreamAdapter(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? = when (type) {
        DownstreamParcel::class.java -> DownstreamParcel.Adapter(moshi)
        InAppMessage::class.java -> InAppMessage.Adapter(moshi)
        else -> null
    }
}
