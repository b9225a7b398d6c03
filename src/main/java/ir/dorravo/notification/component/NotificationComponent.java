/*
 * Fills NotificationComponent2 by handing out each dependency from a matching provider's
 * INSTANCE.get() and by writing dependencies straight into the fields of activities, services and
 * background tasks. The getters return the provider's result directly, with no caching or checks
 * of their own, so how long each object lives depends on its provider. The inject methods assign
 * fields, so a target's dependencies stay unset until its inject method has run. The component
 * keeps no state of its own.
 */
package ir.dorravo.notification.component;

import android.content.Context;

import ir.dorravo.internal.CoreLifecycle;
import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.internal.MetrixStorage;
import ir.dorravo.lifecycle.AppLifecycleNotifier;
import ir.dorravo.notification.ActivityLifecycle_Provider;
import ir.dorravo.notification.AppManifest_Provider;
import ir.dorravo.notification.NotificationActivityCallback;
import ir.dorravo.notification.NotificationInfo;
import ir.dorravo.notification.NotificationLifecycle;
import ir.dorravo.notification.NotificationLifecycle_Provider;
import ir.dorravo.notification.actions.ActionContextFactory_Provider;
import ir.dorravo.notification.channel.MessageRouter;
import ir.dorravo.notification.channel.adapter.FcmHandler;
import ir.dorravo.notification.channel.adapter.FcmTokenManager;
import ir.dorravo.notification.channel.adapter.FirebaseInitializer;
import ir.dorravo.notification.data.AlarmScheduler;
import ir.dorravo.notification.data.NotificationSettings;
import ir.dorravo.notification.data.NotificationStorage;
import ir.dorravo.notification.di.AppLifecycleNotifier_Provider;
import ir.dorravo.notification.di.Context_Provider;
import ir.dorravo.notification.di.CoreLifecycle_Provider;
import ir.dorravo.notification.di.MetrixMoshi_Provider;
import ir.dorravo.notification.di.MetrixStorage_Provider;
import ir.dorravo.notification.inapp2.ContentStyle;
import ir.dorravo.notification.inapp2.InAppDisplayLog;
import ir.dorravo.notification.inapp2.InAppMessageHandler;
import ir.dorravo.notification.inapp2.LazyProvider;
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider;
import ir.dorravo.notification.inapp.InAppMessageHandler_Provider;
import ir.dorravo.notification.inapp.InAppMessageLifecycle_Provider;
import ir.dorravo.notification.messages.MessageDispatcher_Provider;
import ir.dorravo.notification.messaging.MessageRegistrar_Provider;
import ir.dorravo.notification.messaging.MessageSender_Provider;
import ir.dorravo.notification.messaging.fcm.FcmHandlerImpl_Provider;
import ir.dorravo.notification.messaging.fcm.FcmServiceManager_Provider;
import ir.dorravo.notification.messaging.fcm.FcmTokenManager_Provider;
import ir.dorravo.notification.push.NotificationActionService;
import ir.dorravo.notification.push.NotificationAppInstaller;
import ir.dorravo.notification.push.NotificationAppInstaller_Provider;
import ir.dorravo.notification.push.NotificationController_Provider;
import ir.dorravo.notification.push.NotificationInteractionReporter_Provider;
import ir.dorravo.notification.push.NotificationSettings_Provider;
import ir.dorravo.notification.push.NotificationStorage_Provider;
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask;
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask_FieldsInjector;
import ir.dorravo.notification.tasks.GetInAppMessagesTask;
import ir.dorravo.notification.tasks.GetInAppMessagesTask_FieldsInjector;
import ir.dorravo.notification.tasks.NotificationBuildTask;
import ir.dorravo.notification.tasks.NotificationBuildTask_FieldsInjector;
import ir.dorravo.notification.ui.PopupDialogActivity;
import ir.dorravo.notification.ui.WebViewActivity;
import ir.dorravo.notification.utils.FileDownloader_Provider;

/**
 * This is the top level component (aka DI module) of all notifications module.
 */

public final class NotificationComponent implements NotificationComponent2 {
    public static final Companion companion = new Companion();


    /**
     * Sets the popup activity's dependencies by direct field assignment; the activity must call
     * this before it reads moshi, actionContextFactory, messageSender or fileDownloader.
     */
    @Override
    public void injectPopupDialog(PopupDialogActivity dialog) {
        dialog.moshi = MetrixMoshi_Provider.INSTANCE.get();
        Context_Provider.INSTANCE.get();
        dialog.actionContextFactory = ActionContextFactory_Provider.INSTANCE.get();
        dialog.messageSender = MessageSender_Provider.INSTANCE.get();
        dialog.fileDownloader = FileDownloader_Provider.INSTANCE.get();
    }

    @Override
    public FcmHandler getFcmHandler() {
        return FcmHandlerImpl_Provider.INSTANCE.get();
    }

    @Override
    public NotificationStorage getNotificationStorage() {
        return NotificationStorage_Provider.INSTANCE.get();
    }

    /**
     * Despite the method name, the returned object is a NotificationInfo holding a context and
     * message fields.
     */
    @Override
    public NotificationInfo getAppManifest() {
        return AppManifest_Provider.INSTANCE.get();
    }

    @Override
    public NotificationAppInstaller getNotificationAppInstaller() {
        return NotificationAppInstaller_Provider.INSTANCE.get();
    }

    @Override
    public NotificationSettings getNotificationSettings() {
        return NotificationSettings_Provider.INSTANCE.get();
    }

    @Override
    public AppLifecycleNotifier getAppLifecycleNotifier() {
        return AppLifecycleNotifier_Provider.INSTANCE.get();
    }

    /**
     * The return type is written in full because the simple name NotificationComponent already
     * refers to this class in this file.
     */
    @Override
    public ir.dorravo.notification.handlers.NotificationComponent getMessageDispatcher() {
        return MessageDispatcher_Provider.INSTANCE.get();
    }

    /**
     * The provider's result is typed as FirebaseInitializer, not as a service manager.
     */
    @Override
    public FirebaseInitializer getFcmServiceManager() {
        return FcmServiceManager_Provider.INSTANCE.get();
    }

    /**
     * Callers get a LazyProvider, whatever the method name suggests.
     */
    @Override
    public LazyProvider getInAppMessageControllerFactory() {
        return InAppMessageControllerFactory_Provider.INSTANCE.get();
    }

    /**
     * The returned object is typed as MessageRouter.
     */
    @Override
    public MessageRouter getMessageRegistrar() {
        return MessageRegistrar_Provider.INSTANCE.get();
    }

    /**
     * The returned object is typed as AlarmScheduler, not as a controller.
     */
    @Override
    public AlarmScheduler getNotificationController() {
        return NotificationController_Provider.INSTANCE.get();
    }

    /**
     * Returns the InAppDisplayLog that holds the current activity for in-app messages.
     */
    @Override
    public InAppDisplayLog getInAppMessageLifecycle() {
        return InAppMessageLifecycle_Provider.INSTANCE.get();
    }

    @Override
    public Context getContext() {
        return Context_Provider.INSTANCE.get();
    }

    @Override
    public CoreLifecycle getCoreLifecycle() {
        return CoreLifecycle_Provider.INSTANCE.get();
    }

    @Override
    public MetrixStorage getMetrixStorage() {
        return MetrixStorage_Provider.INSTANCE.get();
    }

    @Override
    public MetrixMoshi getMetrixMoshi() {
        return MetrixMoshi_Provider.INSTANCE.get();
    }

    @Override
    public FcmTokenManager getFcmTokenManager() {
        return FcmTokenManager_Provider.INSTANCE.get();
    }

    @Override
    public InAppMessageHandler getInAppMessageHandler() {
        return InAppMessageHandler_Provider.INSTANCE.get();
    }

    @Override
    public NotificationLifecycle getNotificationLifecycle() {
        return NotificationLifecycle_Provider.INSTANCE.get();
    }

    /**
     * Fills the four fields the action service needs before it handles a notification action; each
     * value comes from its own provider at call time.
     */
    @Override
    public void injectNotificationActionService(NotificationActionService service) {
        service.moshi = MetrixMoshi_Provider.INSTANCE.get();
        service.context = Context_Provider.INSTANCE.get();
        service.actionContextFactory = ActionContextFactory_Provider.INSTANCE.get();
        service.interactionReporter = NotificationInteractionReporter_Provider.INSTANCE.get();
    }

    /**
     * Only messageSender and moshi are set on the messaging service; any other fields it has are
     * left as they are.
     */
    @Override
    public void injectMessagingService(ContentStyle fcm) {
        fcm.messageSender = MessageSender_Provider.INSTANCE.get();
        fcm.moshi = MetrixMoshi_Provider.INSTANCE.get();
    }

    /**
     * The web view activity gets just a JSON helper and a message sender; call this before either
     * is used.
     */
    @Override
    public void injectWebViewActivity(WebViewActivity webViewActivity) {
        webViewActivity.moshi = MetrixMoshi_Provider.INSTANCE.get();
        webViewActivity.messageSender = MessageSender_Provider.INSTANCE.get();
    }

    /**
     * The returned callback routes resume, pause, stop and destroy events into the InAppDisplayLog
     * it holds; start events are ignored.
     */
    @Override
    public NotificationActivityCallback getActivityLifecycle() {
        return ActivityLifecycle_Provider.INSTANCE.get();
    }

    /**
     * Unlike the methods above, task fields are filled by the task's own injector object, so the
     * list of fields set lives in that injector.
     */
    @Override
    public void injectNotificationBuildTask(NotificationBuildTask task) {
        NotificationBuildTask_FieldsInjector.INSTANCE.injectFields(task);
    }

    /**
     * Delegates to the registration task's injector, which decides which fields it fills.
     */
    @Override
    public void injectFcmTokenRegistrationTask(FcmTokenRegistrationTask task) {
        FcmTokenRegistrationTask_FieldsInjector.INSTANCE.injectFields(task);
    }

    /**
     * Delegates to the in-app message task's injector; the task should not use its injected fields
     * until this returns.
     */
    @Override
    public void injectGetInAppMessagesTask(GetInAppMessagesTask task) {
        GetInAppMessagesTask_FieldsInjector.INSTANCE.injectFields(task);
    }

    public static final class Companion {
    }
}
