/*
 * Gathers the notification collaborators into one object: the downstream relay, tracking sender,
 * config store, alarm scheduler and failure reporter. It also holds the in-app lifecycle state,
 * which is obtained from a LazyProvider instead of being passed in directly.
 */
package ir.dorravo.notification.handlers;

import ir.dorravo.notification.channel.DownstreamMessageRelay;
import ir.dorravo.notification.channel.TrackNotificationSender;
import ir.dorravo.notification.config.ConfigStore;
import ir.dorravo.notification.data.AlarmScheduler;
import ir.dorravo.notification.data.MessageFailureReporter;
import ir.dorravo.notification.inapp2.InAppLifecycleState;
import ir.dorravo.notification.inapp2.LazyProvider;

public final class NotificationComponent {

    public final DownstreamMessageRelay downstreamRelay;
    public final TrackNotificationSender trackSender;
    public final ConfigStore configStore;
    public final AlarmScheduler alarmScheduler;
    public final MessageFailureReporter failureReporter;

    public final InAppLifecycleState handler;

    public NotificationComponent(DownstreamMessageRelay downstreamRelay, TrackNotificationSender trackSender, ConfigStore configStore, AlarmScheduler alarmScheduler, MessageFailureReporter failureReporter, LazyProvider lazyProvider) {
        
        
        this.downstreamRelay = downstreamRelay;
        this.trackSender = trackSender;


        this.configStore = configStore;


        this.alarmScheduler = alarmScheduler;


        this.failureReporter = failureReporter;

        // getInstance creates the state on first use and returns that same object afterwards.
        // Every component built from one provider therefore shares it, and constructing this
        // component forces its creation if it does not exist yet.
        this.handler = lazyProvider.getInstance();
    }
}
