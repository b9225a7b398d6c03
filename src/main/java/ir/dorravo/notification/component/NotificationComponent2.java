/*
 * Looked up through MetrixInternals by this interface. NotificationInitializer registers its
 * NotificationComponent under it and wires handlers, lifecycles and tasks through these getters,
 * and MessageProcessorTask fetches the FCM handler from it.
 */
package ir.dorravo.notification.component;

import android.content.Context;

import ir.dorravo.internal.CoreLifecycle;
import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.internal.MetrixStorage;
import ir.dorravo.lifecycle.AppLifecycleNotifier;
import ir.dorravo.notification.NotificationActivityCallback;
import ir.dorravo.notification.NotificationInfo;
import ir.dorravo.notification.NotificationLifecycle;
import ir.dorravo.notification.channel.MessageRouter;
import ir.dorravo.notification.channel.adapter.FcmHandler;
import ir.dorravo.notification.channel.adapter.FcmTokenManager;
import ir.dorravo.notification.channel.adapter.FirebaseInitializer;
import ir.dorravo.notification.data.AlarmScheduler;
import ir.dorravo.notification.data.NotificationSettings;
import ir.dorravo.notification.data.NotificationStorage;
import ir.dorravo.notification.inapp2.ContentStyle;
import ir.dorravo.notification.inapp2.InAppDisplayLog;
import ir.dorravo.notification.inapp2.InAppMessageHandler;
import ir.dorravo.notification.inapp2.LazyProvider;
import ir.dorravo.notification.push.NotificationActionService;
import ir.dorravo.notification.push.NotificationAppInstaller;
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask;
import ir.dorravo.notification.tasks.GetInAppMessagesTask;
import ir.dorravo.notification.tasks.NotificationBuildTask;
import ir.dorravo.notification.ui.PopupDialogActivity;
import ir.dorravo.notification.ui.WebViewActivity;

/**
 * What the notification module offers to its own parts; registered with MetrixInternals under
 * this type.
 */
public interface NotificationComponent2 {
    void injectPopupDialog(PopupDialogActivity dialog);
    /**
     * MessageProcessorTask hands each FCM data map on through this.
     */
    FcmHandler getFcmHandler();
    NotificationStorage getNotificationStorage();
    NotificationInfo getAppManifest();
    NotificationAppInstaller getNotificationAppInstaller();
    NotificationSettings getNotificationSettings();
    AppLifecycleNotifier getAppLifecycleNotifier();
    /**
     * Written fully qualified because this package holds a different NotificationComponent. Its
     * downstreamRelay is where NotificationInitializer subscribes the message handlers.
     */
    ir.dorravo.notification.handlers.NotificationComponent getMessageDispatcher();
    FirebaseInitializer getFcmServiceManager();
    LazyProvider getInAppMessageControllerFactory();
    /**
     * Its registry is where NotificationInitializer adds the trackPushNotification and
     * inAppResponse system events.
     */
    MessageRouter getMessageRegistrar();
    /**
     * NotificationInitializer calls its rescheduleAll from the bootCompleted subscription.
     */
    AlarmScheduler getNotificationController();
    InAppDisplayLog getInAppMessageLifecycle();
    Context getContext();
    CoreLifecycle getCoreLifecycle();
    MetrixStorage getMetrixStorage();
    MetrixMoshi getMetrixMoshi();
    /**
     * NotificationInitializer refreshes the token through this once the core reaches post-init.
     */
    FcmTokenManager getFcmTokenManager();
    InAppMessageHandler getInAppMessageHandler();
    /**
     * Added as a process lifecycle observer only once per process.
     */
    NotificationLifecycle getNotificationLifecycle();
    void injectNotificationActionService(NotificationActionService service);
    void injectMessagingService(ContentStyle fcm);
    void injectWebViewActivity(WebViewActivity webViewActivity);
    /**
     * Registered with the Application on every create call, unlike the handlers that are
     * subscribed only once.
     */
    NotificationActivityCallback getActivityLifecycle();
    void injectNotificationBuildTask(NotificationBuildTask task);
    void injectFcmTokenRegistrationTask(FcmTokenRegistrationTask task);
    void injectGetInAppMessagesTask(GetInAppMessagesTask task);
}
