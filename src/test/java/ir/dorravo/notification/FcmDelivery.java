package ir.dorravo.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import ir.dorravo.internal.MetrixInternals;
import ir.dorravo.notification.component.NotificationComponent2;
import ir.dorravo.notification.receivers.MetrixFirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for FCM delivery (Google Play services), which can't be had here: hands a data message
 * or a new token to the app's FCM service, as the system would. Used by the tests and by the
 * start's calls (single quotes in a message's JSON stand for double quotes there).
 */
public final class FcmDelivery {
    private static final AtomicInteger ids = new AtomicInteger();

    private FcmDelivery() {
    }

    /** The context the module runs in. */
    public static Context context() {
        return MetrixInternals.INSTANCE.getComponent(NotificationComponent2.class).getContext();
    }

    /** Hands the app's FCM service a data message of this courier, carrying these messages. */
    public static void deliver(String courier, String messagesJson) {
        Bundle data = new Bundle();
        data.putString("google.message_id", "fcm-" + ids.incrementAndGet());
        data.putString("courier", courier);
        data.putString("messages", messagesJson.replace('\'', '"'));
        service().onMessageReceived(new RemoteMessage(data));
    }

    /** Hands the app's FCM service a new token. */
    public static void newToken(String token) {
        service().onNewToken(token);
    }

    /** The titles of the notifications posted, as the status bar has them. */
    public static String shownNotifications() {
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            titles.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles.toString();
    }

    static MetrixFirebaseMessagingService service() {
        return Robolectric.buildService(MetrixFirebaseMessagingService.class).create().get();
    }
}
