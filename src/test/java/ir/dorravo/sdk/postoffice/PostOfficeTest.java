package ir.dorravo.sdk.postoffice;

import static ir.dorravo.AnalyticsServer.await;
import static ir.dorravo.AnalyticsServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AnalyticsBackend;

@RunWith(RobolectricTestRunner.class)
public class PostOfficeTest {
    private CoreComponent core;

    @Before
    public void setUp() throws Exception {
        AnalyticsServer.start();
        core = MetrixInternals.INSTANCE.getComponent(CoreComponent.class);
    }

    private EntryServiceProvider unreachable() {
        String server = System.getProperty("dorravo.baseUrl");
        System.setProperty("dorravo.baseUrl", "http://127.0.0.1:1/");
        EntryServiceProvider unreachable = new EntryServiceProvider(core.metrixMoshi());
        System.setProperty("dorravo.baseUrl", server);
        return unreachable;
    }

    @Test
    public void messagesOfAFailedSendStayStoredAndGoWhenTheSdkStartsAgain() throws Exception {
        Context context = core.context();
        MessageStore store = new MessageStore(core.metrixConfig$mafia(), core.metrixMoshi(), context);
        MessageCourier failing = new MessageCourier(new PostOffice(store, core.stampRegistry$mafia(), core.engineRegistry$mafia(), core.userIdProvider(), unreachable()));
        failing.newMessage(new Action("kept_event", null, Collections.emptyMap()), SendPriority.IMMEDIATE, false);
        failing.newMessage(new DataEvent("userProfile", Collections.singletonMap("city", "Tabriz")), SendPriority.WHENEVER, false);
        Thread.sleep(2500);
        assertFalse(AnalyticsBackend.messagesOf(AnalyticsServer.APP_ID).stream().anyMatch(field("slug", "kept_event")));

        // the app starts again on the same preferences: the SDK reads back what was kept and sends it
        AnalyticsServer.start();
        assertEquals("event", await(field("slug", "kept_event")).get("type").getAsString());
        assertEquals("userProfile", await(m -> m.toString().contains("\"city\":\"Tabriz\"")).get("event").getAsString());
        Thread.sleep(1500);
        assertFalse(context.getSharedPreferences("metrix_message_store", Context.MODE_PRIVATE).getAll().values().stream()
                .anyMatch(json -> json.toString().contains("kept_event")));
    }

    @Test
    public void messagesOverTheLimitOfTheirTypeAreDroppedAndRepeatedIdsToo() throws Exception {
        core.metrixConfig$mafia().getAllConfig().put("maxPendingMessagesPerType", "2");
        MessageStore store = new MessageStore(core.metrixConfig$mafia(), core.metrixMoshi(), core.context());
        MessageCourier courier = new MessageCourier(new PostOffice(store, core.stampRegistry$mafia(), core.engineRegistry$mafia(), core.userIdProvider(), unreachable()));
        Action first = new Action("first", null, Collections.emptyMap());
        courier.newMessage(first, SendPriority.WHENEVER, false);
        courier.newMessage(first, SendPriority.WHENEVER, false);
        courier.newMessage(new Action("second", null, Collections.emptyMap()), SendPriority.WHENEVER, false);
        courier.newMessage(new Action("third", null, Collections.emptyMap()), SendPriority.WHENEVER, false);
        assertEquals(Arrays.asList("first", "second"),
                store.readMessages().stream().map(m -> ((Action) m).getSlug()).collect(Collectors.toList()));
    }
}
