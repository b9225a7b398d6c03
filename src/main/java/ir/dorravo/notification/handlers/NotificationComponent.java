package ir.dorravo.notification.handlers;

import ir.dorravo.notification.channel.DownstreamMessageRelay;
import ir.dorravo.notification.channel.TrackNotificationSender;
import ir.dorravo.notification.config.ConfigStore;
import ir.dorravo.notification.data.AlarmScheduler;
import ir.dorravo.notification.data.MessageFailureReporter;
import ir.dorravo.notification.inapp2.InAppLifecycleState;
import ir.dorravo.notification.inapp2.LazyProvider;

public final class NotificationComponent {

    public final DownstreamMessageRelay tokenRegistrar;
    public final TrackNotificationSender messageBus;
    public final ConfigStore schedulers;
    public final AlarmScheduler repository;
    public final MessageFailureReporter api;

    public final InAppLifecycleState handler;

    public NotificationComponent(DownstreamMessageRelay tokenRegistrar2, TrackNotificationSender messageBus2, ConfigStore schedulers2, AlarmScheduler repository2, MessageFailureReporter api2, LazyProvider lazyProvider) {
        
        
        this.tokenRegistrar = tokenRegistrar2;
        this.messageBus = messageBus2;


        this.schedulers = schedulers2;


        this.repository = repository2;


        this.api = api2;

        // Resolved eagerly: the provider builds the lifecycle state on its first call and returns
        // that same instance afterwards, so every component created from one provider shares it.
        this.handler = lazyProvider.getInstance();
    }
}
