package ir.dorravo.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.unity3d.player.StandIns;

import ir.dorravo.internal.MetrixInternals;
import ir.dorravo.notification.component.NotificationComponent2;
import ir.dorravo.notification.push.NotificationActionService;
import ir.dorravo.notification.push.ScheduledNotificationReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The push notification jobs, from an FCM data message handed to the app's FCM service.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * The context FcmDelivery uses; its NotificationManager holds the notifications the tests look
     * up by title.
     */
    private Context context;
    private String files;

    @Before
    public void setUp() throws Exception {
        // Sends log output to the console, so the module's logging shows in test output.
        ShadowLog.stream = System.out;
        StandIns.start();
        files = System.getProperty("dorravo.baseUrl") + "files/";
        context = FcmDelivery.context();
        // Notifications are switched on before every test, so each test starts with them on
        // whatever an earlier test left.
        MetrixNotification.enableNotifications();
    }

    /**
     * Polls up to 100 times, idling the main looper and then sleeping 100 ms each round, giving a
     * condition about ten seconds; the final assertTrue turns a timeout into a test failure.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The alarms of the context that the module's scheduler has. */
    private static AlarmManager alarms() {
        // Reads the AlarmManager from the notification controller's own context, so the shadow
        // inspected is the one the module's scheduler registers alarms with.
        return (AlarmManager) component().getNotificationController().getContext().getSystemService(Context.ALARM_SERVICE);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Finds a posted notification whose EXTRA_TITLE equals the title; String.valueOf turns a
     * missing title into "null" instead of throwing, so untitled notifications are skipped. It
     * waits until one matches, then searches again to return it.
     */
    private Notification shown(String title) throws InterruptedException {
        Supplier<Notification> find = () -> {
            for (Notification n : shadowOf(notificationManager()).getAllNotifications()) {
                if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
            }
            return null;
        };
        await(() -> find.get() != null);
        return find.get();
    }

    @Test
    public void aNotificationMessageIsBuiltAndShown() throws Exception {
        FcmDelivery.deliver("Metrix", "[{'t':1,'track_id':'m1#w1','title':'Hello','content':'Some news',"
                + "'image':'" + files + "news.bmp','big_content':'All the news',"
                + "'buttons':[{'btn_id':'b1','btn_content':'Read','btn_action':{'action_type':'U','url':'https://news.example/1'}}]}]");
        Notification notification = shown("Hello");
        assertEquals("Some news", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // EXTRA_PICTURE holds the big picture, so this shows the image was fetched and attached.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(1, notification.actions.length);
        assertEquals("Read", notification.actions[0].title.toString());
        assertEquals(channel.DefaultChannel.ID, notification.getChannelId());
        assertNotNull(notificationManager().getNotificationChannel(channel.DefaultChannel.ID));
    }

    @Test
    public void aNotificationGoesOnItsOwnChannel() throws Exception {
        // A custom channel id with a sound URL: the channel "offers" must both be used and exist
        // afterwards.
        FcmDelivery.deliver("metrix", "[{'t':1,'track_id':'m9','title':'Offer','notif_channel_id':'offers',"
                + "'sound_url':'" + files + "chime.ogg'}]");
        Notification notification = shown("Offer");
        assertEquals("offers", notification.getChannelId());
        assertNotNull(notificationManager().getNotificationChannel("offers"));
    }

    @Test
    public void aScheduledNotificationFiresAtItsTime() throws Exception {
        // The delay is in milliseconds: 3,600,000 ms is one hour. The part of the track id after
        // '#', here "w2", is the key the scheduled notification is stored under, as the storage
        // lookups below show.
        FcmDelivery.deliver("metrix", "[{'t':1,'track_id':'m2#w2','title':'Later','delay':3600000}]");
        AlarmManager alarms = alarms();
        await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        // The alarm's PendingIntent is taken now so it can be fired by hand below instead of
        // waiting an hour.
        PendingIntent operation = shadowOf(alarms).peekNextScheduledAlarm().operation;
        // Allows 100 seconds of slack: the trigger must be later than now plus 3,500,000 ms, while
        // the requested delay was 3,600,000 ms.
        assertTrue(shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 3_500_000);
        await(() -> component().getNotificationStorage().getScheduledNotifications().get("w2") != null);

        // Delivers the alarm's saved intent straight to the receiver, which must show the
        // notification and then remove its storage entry.
        new ScheduledNotificationReceiver().onReceive(context, shadowOf(operation).getSavedIntent());
        shown("Later");
        await(() -> component().getNotificationStorage().getScheduledNotifications().get("w2") == null);
    }

    @Test
    public void aCancelMessageRemovesAScheduledNotification() throws Exception {
        FcmDelivery.deliver("metrix", "[{'t':1,'track_id':'m3#w3','title':'Never','delay':3600000}]");
        AlarmManager alarms = alarms();
        await(() -> component().getNotificationStorage().getScheduledNotifications().get("w3") != null);
        // A cancel message naming the scheduled id "w3"; it must delete both the stored entry and
        // its alarm.
        FcmDelivery.deliver("metrix", "[{'t':34,'id':'w3'}]");
        await(() -> component().getNotificationStorage().getScheduledNotifications().get("w3") == null);
        // Alarms are matched by request code, which is the hash of the scheduled id, so no
        // remaining alarm may carry "w3".hashCode().
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            assertNotEquals("w3".hashCode(), shadowOf(alarm.operation).getRequestCode());
        }
    }

    @Test
    public void aConfigUpdateIsApplied() throws Exception {
        // The same SharedPreferences the dispatcher's config store uses, seeded with a key the
        // message will remove.
        android.content.SharedPreferences prefs = component().getMessageDispatcher().configStore.getPreferences();
        prefs.edit().putString("old_key", "x").commit();
        FcmDelivery.deliver("metrix", "[{'t':61,'update':{'color':'blue'},'remove':['old_key']}]");
        // Passes only when color is "blue" and old_key is gone, so both the update and the removal
        // must be applied.
        await(() -> "blue".equals(prefs.getString("color", null)) && !prefs.contains("old_key"));
    }

    @Test
    public void tappingTheNotificationRunsItsActionAndTellsTheListener() throws Exception {
        RecordingListener listener = new RecordingListener();
        MetrixNotification.setNotificationListener(listener);
        FcmDelivery.deliver("metrix", "[{'t':1,'track_id':'m4','title':'Tap me','action':{'action_type':'U','url':'https://site.example/'}}]");
        Notification notification = shown("Tap me");
        // The received callback is awaited separately from the notification being posted.
        await(() -> listener.events.contains("received m4"));

        // Replays a tap: the service opens the action's URL with ACTION_VIEW and reports the
        // click, both checked at once since runService idles the main looper.
        runService(notification.contentIntent);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://site.example/", started.getDataString());
        assertTrue(listener.events.contains("clicked m4"));

        // Replays a swipe-away through the delete intent, which reports a dismissal for the same
        // message id.
        runService(notification.deleteIntent);
        assertTrue(listener.events.contains("dismissed m4"));
    }

    @Test
    public void theGamesSwitchesAct() throws Exception {
        MetrixNotification.disableNotifications();
        assertFalse(MetrixNotification.isNotificationEnable());
        // Sent while notifications are disabled; settle gives it about two seconds, and the loop
        // below checks, once "Heard" appears, that "Muted" was never posted.
        FcmDelivery.deliver("metrix", "[{'t':1,'track_id':'m5','title':'Muted'}]");
        settle();
        MetrixNotification.enableNotifications();
        assertTrue(MetrixNotification.isNotificationEnable());
        FcmDelivery.deliver("metrix", "[{'t':1,'track_id':'m6','title':'Heard'}]");
        shown("Heard");
        for (Notification n : shadowOf(notificationManager()).getAllNotifications()) {
            assertNotEquals("Muted", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }

        // The custom-sound and in-app-pause switches only need to report back what was set.
        MetrixNotification.disableCustomSound();
        assertFalse(MetrixNotification.isCustomSoundEnable());
        MetrixNotification.enableCustomSound();
        assertTrue(MetrixNotification.isCustomSoundEnable());

        MetrixNotification.pauseInAppMessages(true);
        assertTrue(MetrixNotification.isInAppMessagingPaused());
        MetrixNotification.pauseInAppMessages(false);
        assertFalse(MetrixNotification.isInAppMessagingPaused());
        assertTrue(MetrixNotification.isInitialized());
    }

    @Test
    public void shownAndTappedNotificationsAreTrackedUpstream() throws Exception {
        // request_delivery asks for a delivery report, so three upstream events follow for m7:
        // Delivery and Shown on arrival, Clicked after the tap.
        FcmDelivery.deliver("metrix", "[{'t':1,'track_id':'m7','title':'Tracked','request_delivery':true}]");
        Notification notification = shown("Tracked");
        upstream("Delivery", "m7");
        upstream("Shown", "m7");
        runService(notification.contentIntent);
        upstream("Clicked", "m7");
    }

    @Test
    public void aMessageThatCannotBeReadIsReportedAsFailed() throws Exception {
        // With no track_id the message is reported as Failed under a generated track id starting
        // with "fcm-".
        FcmDelivery.deliver("metrix", "[{'t':1,'title':'No id'}]");
        JsonObject failed = upstream("Failed", null);
        assertTrue(failed.get("trackId").getAsString().startsWith("fcm-"));
    }

    @Test
    public void afterABootTheScheduledNotificationsAreSetAgainAtTheirTimes() throws Exception {
        // Two scheduled notifications: w8 after two hours (7,200,000 ms) and w10 after three
        // seconds (3,000 ms).
        FcmDelivery.deliver("metrix", "[{'t':1,'track_id':'m8#w8','title':'After boot','delay':7200000},"
                + "{'t':1,'track_id':'m10#w10','title':'Missed','delay':3000}]");
        AlarmManager alarms = alarms();
        java.util.Map<String, ?> stored = component().getNotificationStorage().getScheduledNotifications();
        await(() -> stored.get("w8") != null && stored.get("w10") != null);
        // The original trigger time of w8's alarm, found by its request code; after the boot the
        // alarm must be set for exactly this time again, not delayed anew.
        long due = shadowOf(alarms).getScheduledAlarms().stream()
                .filter(alarm -> shadowOf(alarm.operation).getRequestCode() == "w8".hashCode()).findFirst().get().triggerAtTime;
        // the device is off while the second one is due; its boot clears the alarms
        Thread.sleep(3000);
        // getNextScheduledAlarm removes the alarm it returns, so this loop empties the
        // AlarmManager as a reboot would.
        while (shadowOf(alarms).getNextScheduledAlarm() != null) { }
        new ir.dorravo.notification.receivers.BootCompletedIntentReceiver()
                .onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // After boot, w8 is set again at its stored due time, while w10, whose time passed during
        // the sleep, is shown at once and dropped from storage.
        await(() -> shadowOf(alarms).getScheduledAlarms().stream()
                .anyMatch(alarm -> shadowOf(alarm.operation).getRequestCode() == "w8".hashCode() && alarm.triggerAtTime == due));
        shown("Missed");
        assertNull(stored.get("w10"));
    }

    static JsonObject upstream(String action, String trackId) throws InterruptedException {
        return ir.dorravo.AnalyticsServer.await(m -> m.has("event") && m.get("event").getAsString().equals("trackPushNotification")
                && m.get("action").getAsString().equals(action)
                && (trackId == null || m.get("trackId").getAsString().equals(trackId)));
    }

    /** Lets the background work run for a while. */
    static void settle() throws InterruptedException {
        // About two seconds of looper idling with no assertion, for tests that check something did
        // not happen.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /**
     * Builds NotificationActionService with the intent saved in the PendingIntent and runs
     * onStartCommand with flags 0 and start id 1, then idles the main looper so posted work
     * finishes before the caller asserts.
     */
    static void runService(PendingIntent pendingIntent) {
        Intent intent = shadowOf(pendingIntent).getSavedIntent();
        Robolectric.buildService(NotificationActionService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NotificationComponent2 component() {
        // Looked up from the SDK's component registry on every call, so tests see the component
        // the running SDK uses.
        return MetrixInternals.INSTANCE.getComponent(NotificationComponent2.class);
    }

    /**
     * Passes both values to JUnit's assertNotEquals as Objects; ints are boxed, so request codes
     * compare by value.
     */
    private static void assertNotEquals(Object unexpected, Object actual) {
        org.junit.Assert.assertNotEquals(unexpected, actual);
    }

    /**
     * Records each callback as "<event> <message id>", for example "clicked m4", so tests can
     * check with contains.
     */
    static final class RecordingListener implements ir.dorravo.notification.push.MetrixNotificationListener {
        /**
         * A copy-on-write list, so the test thread can read events while callbacks add them from
         * other threads.
         */
        final List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        public void onNotificationReceived(ir.dorravo.notification.push.NotificationData data) {
            events.add("received " + data.getMessageId());
        }

        @Override
        public void onNotificationClicked(ir.dorravo.notification.push.NotificationData data) {
            events.add("clicked " + data.getMessageId());
        }

        @Override
        public void onNotificationButtonClicked(ir.dorravo.notification.push.NotificationData data,
                ir.dorravo.notification.push.NotificationButtonData button) {
            events.add("button " + data.getMessageId() + " " + button.getId());
        }

        @Override
        public void onNotificationDismissed(ir.dorravo.notification.push.NotificationData data) {
            events.add("dismissed " + data.getMessageId());
        }
    }
}
