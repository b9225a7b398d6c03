/*
 * Keeps interaction stats for each message in a persisted map and turns downstream notification
 * messages into the data objects built here. The map is opened once in the constructor under a
 * fixed key with a seven-day lifetime. The sender, settings and reporter are only held here. A
 * lookup logs an error through Mlog when a message id has no stored stats.
 */
package ir.dorravo.notification.data;

import ir.dorravo.internal.MetrixStorage;
import ir.dorravo.internal.PersistedMap;
import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.channel.TrackNotificationSender;
import ir.dorravo.notification.messages.downstream.NotificationButton;
import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.InteractionStats;
import ir.dorravo.notification.push.NotificationButtonData;
import ir.dorravo.notification.push.NotificationData;
import ir.dorravo.notification.push.NotificationInteractionException;
import ir.dorravo.notification.utils.NotificationKt;
import ir.dorravo.utils.common.Time;
import ir.dorravo.utils.common.TimeKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class NotificationInteractionStore {
    public final TrackNotificationSender sender;
    public final NotificationSettings settings;
    // message id => interaction stats
    public final PersistedMap<InteractionStats> interactionStore;
    public final NotificationStorage reporter;

    /**
     * Passed as the lifetime of the stored map; how entries expire under it is decided by
     * MetrixStorage.
     */
    public static final Time INTERACTION_LIFETIME = TimeKt.days(7);

    public NotificationInteractionStore(TrackNotificationSender sender, NotificationSettings settings, MetrixStorage storage,
            NotificationStorage reporter) {
        this.sender = sender;
        this.settings = settings;
        this.reporter = reporter;

        interactionStore = storage.createStoredMap("notification_interactions", InteractionStats.class, new InteractionStats.Adapter(),
                INTERACTION_LIFETIME);
    }

    // Creates the data object for the given notification message
    public NotificationData createNotificationData(NotificationMessage message) {
        // Ids are computed for the whole button list first and then read by position i, so this
        // list must be at least as long as message.buttons and in the same order.
        List<String> buttonIds = NotificationKt.getNotificationButtonIds(message.buttons);
        List<NotificationButtonData> notificationButtonsData = new ArrayList<>(message.buttons.size());
        int i = 0;
        for (NotificationButton button : message.buttons) {
            notificationButtonsData.add(new NotificationButtonData(buttonIds.get(i), button.getText(), button.getIcon()));
            i++;
        }

        // Every message field is copied across unchanged; only the buttons are rebuilt, each
        // paired with its id.
        return new NotificationData(message.messageId, message.title, message.content, message.bigTitle, message.bigContent,
                message.summary, message.image, message.icon, message.bigIcon, message.customContent,
                notificationButtonsData);
    }

    /**
     * Get the interaction stats of the given messageId.
     * Logs an error and returns null if no stats are stored for it.
     */
    public InteractionStats getInteractionStats(String messageId) {
        InteractionStats interactionStats = interactionStore.get(messageId);
        // A missing entry is logged, not thrown, and null is still returned, so callers must
        // handle a null result.
        if (interactionStats == null) {
            Mlog.INSTANCE.error("Notification", "Notification Action",
                    new NotificationInteractionException("Notification interaction object missing", null),
                    new Pair<>("Message Id", messageId));
        }
        return interactionStats;
    }
}
