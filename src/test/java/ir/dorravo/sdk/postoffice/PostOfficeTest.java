package ir.dorravo.sdk.postoffice;

import static ir.dorravo.AnalyticsServer.await;
import static ir.dorravo.AnalyticsServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ir.dorravo.AnalyticsServer;
import ir.dorravo.analytics.messaging.Action;
import ir.dorravo.internal.MetrixInternals;
import ir.dorravo.internal.init.CoreComponent;
import ir.dorravo.internal.messaging.DataEvent;
import ir.dorravo.internal.messaging.SendPriority;
import ir.dorravo.internal.messaging.message.MessageCourier;
import ir.dorravo.internal.messaging.message.MessageStore;
import ir.dorravo.network2.EntryServiceProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AnalyticsBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PostOfficeTest {
    private CoreComponent core;

    @Before
    public void setUp() throws Exception {
        AnalyticsServer.start();
        core = MetrixInternals.INSTANCE.getComponent(CoreComponent.class);
    }

    private EntryServiceProvider serviceAt(String baseUrl) {
        String server = System.getProperty("dorravo.baseUrl");
        System.setProperty("dorravo.baseUrl", baseUrl);
        EntryServiceProvider service = new EntryServiceProvider(core.metrixMoshi());
        System.setProperty("dorravo.baseUrl", server);
        return service;
    }

    private EntryServiceProvider unreachable() {
        // Nothing is expected to listen on port 1 of the loopback address, so sends through this
        // provider fail.
        return serviceAt("http://127.0.0.1:1/");
    }

    @Test
    public void messagesOfAFailedSendStayStoredAndGoWhenTheSdkStartsAgain() throws Exception {
        Context context = core.context();
        MessageStore store = new MessageStore(core.metrixConfig$mafia(), core.metrixMoshi(), context);
        MessageCourier failing = new MessageCourier(new PostOffice(store, core.stampRegistry$mafia(), core.engineRegistry$mafia(), core.userIdProvider(), unreachable()));
        failing.newMessage(new Action("kept_event", null, Collections.emptyMap()), SendPriority.IMMEDIATE, false);
        // An IMMEDIATE action and a WHENEVER data event, so both priorities pass through the
        // store.
        failing.newMessage(new DataEvent("userProfile", Collections.singletonMap("city", "Tabriz")), SendPriority.WHENEVER, false);
        Thread.sleep(2500);
        // After 2.5 seconds the failed send must not have reached the backend.
        assertFalse(AnalyticsBackend.messagesOf(AnalyticsServer.APP_ID).stream().anyMatch(field("slug", "kept_event")));

        // the app starts again on the same preferences: the SDK reads back what was kept and sends it
        AnalyticsServer.start();
        // The first await proves the action was re-sent as type "event"; the second finds the
        // profile data by its content.
        assertEquals("event", await(field("slug", "kept_event")).get("type").getAsString());
        assertEquals("userProfile", await(m -> m.toString().contains("\"city\":\"Tabriz\"")).get("event").getAsString());
        Thread.sleep(1500);
        // After another 1.5 seconds the sent message must be gone from the store's preferences
        // file, so delivered messages are deleted.
        assertFalse(context.getSharedPreferences("metrix_message_store", Context.MODE_PRIVATE).getAll().values().stream()
                .anyMatch(json -> json.toString().contains("kept_event")));
    }

    /** Answers the first parcel sent to its path with 204 and no body, and later ones with an empty reply. */
    private static final class NoContentFirstBackend implements StandInServer.Backend {
        /**
         * Static so the test can read the parcels this backend collects; bodies are appended in
         * arrival order.
         */
        static final List<String> parcels = new CopyOnWriteArrayList<>();

        @Override
        public StandInServer.Reply answer(String method, String path, String query, String body) {
            if (!path.startsWith("/no-content-first/")) {
                // Requests to other paths get null from this backend.
                return null;
            }
            parcels.add(body);
            return parcels.size() == 1 ? new StandInServer.Reply(204, "") : new StandInServer.Reply(200, "{}");
        }
    }

    @Test
    public void aParcelAnsweredWithoutABodyKeepsItsMessagesAndLaterParcelsStillGo() throws Exception {
        List<String> parcels = NoContentFirstBackend.parcels;
        String server = StandInServer.start(new NoContentFirstBackend());
        MessageStore store = new MessageStore(core.metrixConfig$mafia(), core.metrixMoshi(), core.context());
        MessageCourier courier = new MessageCourier(new PostOffice(store, core.stampRegistry$mafia(), core.engineRegistry$mafia(), core.userIdProvider(),
                serviceAt(server + "/no-content-first/")));
        courier.newMessage(new Action("first_parcel", null, Collections.emptyMap()), SendPriority.IMMEDIATE, false);
        // Waits up to five seconds for the first parcel, then one more second so the 204 reply is
        // handled before the second message is queued.
        for (int i = 0; i < 50 && parcels.isEmpty(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(1000);
        courier.newMessage(new Action("second_parcel", null, Collections.emptyMap()), SendPriority.IMMEDIATE, false);
        for (int i = 0; i < 50 && parcels.size() < 2; i++) {
            Thread.sleep(100);
        }
        // Exactly two parcels: the second carries both slugs, showing the body-less reply left
        // first_parcel stored and it was sent again with second_parcel.
        assertEquals(2, parcels.size());
        assertTrue(parcels.get(1).contains("first_parcel"));
        assertTrue(parcels.get(1).contains("second_parcel"));
    }

    @Test
    public void messagesOverTheLimitOfTheirTypeAreDroppedAndRepeatedIdsToo() throws Exception {
        // The per-type cap is lowered to 2 through the shared config map, so a third Action is
        // refused.
        core.metrixConfig$mafia().getAllConfig().put("maxPendingMessagesPerType", "2");
        MessageStore store = new MessageStore(core.metrixConfig$mafia(), core.metrixMoshi(), core.context());
        MessageCourier courier = new MessageCourier(new PostOffice(store, core.stampRegistry$mafia(), core.engineRegistry$mafia(), core.userIdProvider(), unreachable()));
        Action first = new Action("first", null, Collections.emptyMap());
        courier.newMessage(first, SendPriority.WHENEVER, false);
        // The same Action object twice; the repeat is dropped, so "first" is stored once.
        courier.newMessage(first, SendPriority.WHENEVER, false);
        courier.newMessage(new Action("second", null, Collections.emptyMap()), SendPriority.WHENEVER, false);
        courier.newMessage(new Action("third", null, Collections.emptyMap()), SendPriority.WHENEVER, false);
        // Expected: first and second in order, with the duplicate and third dropped; the
        // unreachable service keeps everything in the store.
        assertEquals(Arrays.asList("first", "second"),
                store.readMessages().stream().map(m -> ((Action) m).getSlug()).collect(Collectors.toList()));
    }
}
