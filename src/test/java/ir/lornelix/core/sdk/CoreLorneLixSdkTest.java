/*
 * Drives the game-facing static calls of CoreLorneLixSdk under Robolectric and checks the replies
 * they send back to the game object "go". setUp runs StandIns.start, swaps System.out for an
 * in-memory buffer and builds a UnityPlayerActivity, so the UnitySendMessage lines the tests wait
 * for land in that buffer. The await helper pumps the main looper, polls the buffer for a line
 * naming the expected method, returns the text after it and then clears the buffer. Because of
 * that clearing, consecutive calls in one test each read only their own reply. tearDown puts the
 * real console back.
 */
package ir.lornelix.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.unity3d.player.StandIns;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The game's calls on the payment SDK, against the back end's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreLorneLixSdkTest {
    /**
     * Collects everything printed to System.out during one test; await searches it and resets it
     * on each match.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The System.out in place before setUp. Without the restore in tearDown, the next test's setUp
     * would save this test's buffer stream as its console.
     */
    private PrintStream console;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so whatever StandIns sets up is ready before the
        // first SDK call.
        StandIns.start();
        console = System.out;
        // Autoflush is on, so each printed line reaches the buffer at once and the polling in
        // await can see it.
        System.setOut(new PrintStream(out, true));
        // setup() takes the activity through create, start and resume before it is handed to the
        // SDK calls.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.setOut(console);
    }

    /** Waits for the game object "go" to get a message on the method, and returns the message. */
    private String await(String method) throws InterruptedException {
        // Replies are matched on the exact text "UnitySendMessage go <method> ", so a reply for
        // another method or another object is skipped. The returned message is the rest of that
        // line.
        String prefix = "UnitySendMessage go " + method + " ";
        // 200 rounds with a 25 ms sleep each give a reply roughly five seconds before the test
        // fails.
        for (int i = 0; i < 200; i++) {
            // Running the queued main-looper tasks lets callbacks that were posted to the main
            // thread run and print.
            shadowOf(Looper.getMainLooper()).idle();
            for (String line : out.toString().split("\n")) {
                if (line.startsWith(prefix)) {
                    // Clearing the whole buffer on a match means a later await for the same
                    // method, as with the two getAllItemsStorage calls, cannot match this older
                    // line.
                    out.reset();
                    return line.substring(prefix.length());
                }
            }
            Thread.sleep(25);
        }
        // The failure message carries whatever the buffer holds, so a reply under an unexpected
        // method name shows up in the report.
        throw new AssertionError("no " + method + " in " + out);
    }

    @Test
    public void publishInfoComesFromTheServer() throws Exception {
        // Registration with a key comes first; the next test shows that the same call without it
        // ends in failedSDK.
        CoreLorneLixSdk.coreRegister(game, "key-1");
        CoreLorneLixSdk.coreGetPublishInfo(game, "u1", "go");
        // The reply is JSON whose "a" object carries a url; the check is that the url ends with
        // the app's package name.
        JSONObject android = new JSONObject(await("publishResult")).getJSONObject("a");
        assertTrue(android.getString("url").endsWith(game.getPackageName()));
    }

    @Test
    public void aCallBeforeRegisterIsRefused() throws Exception {
        // No coreRegister call precedes this one. coreGetErrorType turns the failedSDK text into
        // the number compared here.
        CoreLorneLixSdk.coreGetPublishInfo(game, "u1", "go");
        String failure = await("failedSDK");
        assertEquals(8, CoreLorneLixSdk.coreGetErrorType(failure));
    }

    @Test
    public void storageStoresUpdatesReadsAndDestroys() throws Exception {
        // Uses the register overload that takes a boolean, passed as false here.
        CoreLorneLixSdk.coreRegister(game, "key-1", false);
        CoreLorneLixSdk.coreInsertItemStorage(game, "u2", "coins", "2030-01-01", "game.example", "0912", "10", "go");
        JSONObject inserted = new JSONObject(await("storageInsertResult"));
        // The storage_id returned by the insert is the key for every later update, read and
        // destroy in this test.
        String id = inserted.getString("storage_id");
        assertTrue(inserted.getBoolean("result"));

        CoreLorneLixSdk.coreUpdateItemStorage(game, "u2", id, "coins", "2031-01-01", "game.example", "0912", "20", "go");
        assertEquals(id, new JSONObject(await("storageUpdateResult")).getString("storage_id"));
        CoreLorneLixSdk.coreGetItemStorage(game, "u2", id, "go");
        // The read returns the date given to the update, not the insert's, so the update replaced
        // the stored value.
        assertEquals("2031-01-01", new JSONObject(await("storageitemsResult")).getString("value"));
        CoreLorneLixSdk.coreGetAllItemsStorage(game, "u2", "go");
        assertEquals(1, new JSONArray(await("allStorageItemsResult")).length());
        // Items belong to a user id: a different id lists none of u2's items, so the array is
        // empty.
        CoreLorneLixSdk.coreGetAllItemsStorage(game, "someone-else", "go");
        assertEquals(0, new JSONArray(await("allStorageItemsResult")).length());

        CoreLorneLixSdk.coreDestroyItemStorage(game, "u2", id, "go");
        await("storageDestroyResult");
        // After destroy, reading the same id fails with error type 8, the same type as a call made
        // before register.
        CoreLorneLixSdk.coreGetItemStorage(game, "u2", id, "go");
        assertEquals(8, CoreLorneLixSdk.coreGetErrorType(await("failedSDK")));
    }

    @Test
    public void reportsCountOnlyPaidTransactions() throws Exception {
        CoreLorneLixSdk.coreRegister(game, "key-1");
        // User u3 has no transactions here, so the total is 0 and the list reply is the literal
        // "[]".
        CoreLorneLixSdk.coreGetIpgReport(game, "u3", "go");
        assertEquals(0, new JSONObject(await("ipgReportResult")).getLong("count_amount"));
        CoreLorneLixSdk.coreGetIpgReportList(game, "u3", "go");
        assertEquals("[]", await("ipgReportLastListResult"));
    }

    @Test
    public void trackedActionsLeaveOnceTheServerTookThem() throws Exception {
        CoreLorneLixSdk.coreRegister(game, "key-1");
        CoreLorneLixSdk.coreOpenTrack(game, "menu");
        // Tracked actions wait in the HILLA_PAY_TRACKS preferences. The loop polls for up to 200
        // rounds of 25 ms and expects the store to empty once the server has taken them.
        for (int i = 0; i < 200 && !game.getSharedPreferences("HILLA_PAY_TRACKS", Context.MODE_PRIVATE).getAll().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(game.getSharedPreferences("HILLA_PAY_TRACKS", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void anUnreachableServerIsReportedAsNoConnection() throws Exception {
        // The test relies on the SDK reading its base URL from the lornelix.baseUrl property. Port
        // 1 on the loopback address makes the connection attempt fail.
        String base = System.getProperty("lornelix.baseUrl");
        System.setProperty("lornelix.baseUrl", "http://127.0.0.1:1");
        try {
            CoreLorneLixSdk.coreRegister(game, "key-1");
            CoreLorneLixSdk.coreGetIpgReport(game, "u1", "go");
            assertEquals(1, CoreLorneLixSdk.coreGetErrorType(await("failedSDK")));
        } finally {
            // Restored in finally, so the later tests in the run reach the normal server even when
            // the assertion fails.
            System.setProperty("lornelix.baseUrl", base);
        }
    }

    @Test
    public void toastAndThePayloadHelpers() throws Exception {
        CoreLorneLixSdk.coreShowToast(game, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // createFailedResultUnity builds a failedSDK reply from a given type and message, so the
        // reading helpers are checked against known values.
        CoreLorneLixSdk.createFailedResultUnity(new lib.payment.core.common.util.JsonHelper(), 9, "Canceled by user", "go");
        String failure = await("failedSDK");
        assertEquals("Canceled by user", CoreLorneLixSdk.coreGetErrorMessage(failure));
        assertEquals(9, CoreLorneLixSdk.coreGetErrorType(failure));
        // Text that is not JSON gives the message "unknown" instead of throwing.
        assertEquals("unknown", CoreLorneLixSdk.coreGetErrorMessage("not json"));

        assertTrue(CoreLorneLixSdk.coreIsSuccessIpg("{\"status_code\":400}"));
        assertFalse(CoreLorneLixSdk.coreIsSuccessIpg("{\"status_code\":401}"));
        assertTrue(CoreLorneLixSdk.coreIsSuccessVerify("{\"success\":true}"));
        assertFalse(CoreLorneLixSdk.coreIsSuccessDirectdebit("{\"success\":false}"));
        // A null payload counts as not successful rather than throwing.
        assertFalse(CoreLorneLixSdk.coreIsSuccessDirectdebit(null));
    }
}
