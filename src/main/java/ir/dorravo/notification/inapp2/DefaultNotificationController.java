/*
 * An InAppLifecycleState whose overrides all do nothing, so suppressing, showing, hiding,
 * dismissing, pausing and resuming in-app messages are ignored. Only the constructor has an
 * effect: it hands its five collaborators to the superclass.
 */
package ir.dorravo.notification.inapp2;

import ir.dorravo.internal.MetrixStorage;
import ir.dorravo.notification.actionsupport.ActionContext2;
import ir.dorravo.notification.actionsupport.ActionExecutor;
import ir.dorravo.notification.channel.TrackNotificationSender;
import ir.dorravo.notification.messages.downstream.InAppMessage;

public final class DefaultNotificationController extends InAppLifecycleState {

    public DefaultNotificationController(NotificationSettings2 config, InAppDisplayLog router, ActionContext2 registry, TrackNotificationSender tracker, MetrixStorage storage) {
        super(config, router, registry, tracker, storage);
    }

    @Override
    public void setSuppressed(boolean z) {
    }

    @Override
    public void show(InAppMessage message, ActionExecutor executor) {
    }

    @Override
    public void hide(InAppMessage message) {
    }

    @Override
    public void dismiss(InAppMessage message) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
