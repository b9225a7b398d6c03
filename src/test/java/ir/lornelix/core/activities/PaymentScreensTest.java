package ir.lornelix.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.StandIns;
import com.unity3d.player.UnityPlayerActivity;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.addpayman.AddPaymanActivity;
import ir.lornelix.core.activities.addpayman.VasAddPaymanActivity;
import ir.lornelix.core.activities.directdebitlist.DirectdebitActivity;
import ir.lornelix.core.activities.directdebitpay.DirectdebitPayActivity;
import ir.lornelix.core.activities.failedresult.FailedResultActivity;
import ir.lornelix.core.activities.register.RegisterActivity;
import ir.lornelix.core.activities.successresult.SuccessResultActivity;
import ir.lornelix.core.activities.unsubscribe.UnsubscribeActivity;
import ir.lornelix.core.activities.verify.VerifyActivity;
import ir.lornelix.core.activities.selectionportal.SelectionActivity;
import ir.lornelix.core.activities.web.LorneLixWebActivity;
import ir.lornelix.core.sdk.CoreLorneLixSdk;

import lornelix.web.WebJsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.PaymentBackend;

/** The payment SDK's screens, started as the code starts them, against the back end's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {
    /**
     * Collects everything printed during a test; reply and the output checks search it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        console = System.out;
        // Autoflush is on, so each println is in out as soon as it is written.
        System.setOut(new PrintStream(out, true));
        // A fully started game activity that acts as the parent of the SDK's screens.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Registers with the SDK before any payment call; the tests issue their calls on this same
        // activity.
        CoreLorneLixSdk.coreRegister(game, "key-1");
    }

    @After
    public void tearDown() {
        System.setOut(console);
        PaymentBackend.paid = false;
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each round, about five
     * seconds in all, and fails the test if the condition is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The message the game got on the method. */
    private String reply(String method) {
        // For example, the line "UnitySendMessage LorneLixPayment failedSDK {"type":9,...}" yields
        // the JSON after the method name; only the first matching line counts, and trim drops any
        // trailing carriage return.
        String prefix = "UnitySendMessage LorneLixPayment " + method + " ";
        for (String line : out.toString().split("\n")) {
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length()).trim();
            }
        }
        // A missing reply fails with the whole captured output in the message.
        throw new AssertionError("no " + method + " in " + out);
    }

    /** Does what the bank's page does: calls the bridge's method that its LornelixSdk call names. */
    private static void runPage(WebJsBridge bridge, String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The page embeds the call in HTML, so &quot; entities are turned back into quotes
            // before parsing.
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("&quot;", "\"");
            // The method name runs from after "LornelixSdk." to the first "('", and the argument
            // from that "('" to the first "')"; a page calling LornelixSdk.done('x') would invoke
            // done("x") on the bridge. Both searches take the first match in the page, so the call
            // must be its first such text.
            String method = page.substring(page.indexOf("LornelixSdk.") + "LornelixSdk.".length(), page.indexOf("('"));
            WebJsBridge.class.getMethod(method, String.class).invoke(bridge, page.substring(page.indexOf("('") + 2, page.indexOf("')")));
        }
    }

    /** Hands the finished child's result to its parent, as Android does. */
    private static void returnResult(Activity parent, ShadowActivity.IntentForResult started, Activity child) {
        ShadowActivity child2 = shadowOf(child);
        // The child must have finished, or it has no final result to hand back.
        assertTrue(child.isFinishing());
        // Passing the intent recorded at start lets the shadow match it to its request code, as a
        // real onActivityResult would receive it.
        shadowOf(parent).receiveResult(started.intent, child2.getResultCode(), child2.getResultIntent());
    }

    @Test
    public void anUnpaidGatewayPaymentEndsFailedAtTheGame() throws Exception {
        // The flag before "go" is false here; theGameCanAskThePlayerForThePhone passes true with
        // an empty phone to get the phone prompt instead.
        CoreLorneLixSdk.corePayment(game, "15000", "09120000000", "42", "coins", "u1", "", "sku1", false, "go");
        ShadowActivity.IntentForResult toSelection = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(CoreLorneLixSdk.LORNELIX_REQUEST_PAYMENT_CODE, toSelection.requestCode);
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, toSelection.intent).setup().get();
        // The selection screen fills in its options after loading, so the bank portal view is
        // awaited before the others are checked.
        await(() -> selection.findViewById(R.id.imgBankPortal) != null);
        assertEquals(View.VISIBLE, selection.findViewById(R.id.imgPersonalAccount).getVisibility());
        assertEquals(View.GONE, selection.findViewById(R.id.imgWallet).getVisibility());

        selection.findViewById(R.id.imgBankPortal).performClick();
        ShadowActivity.IntentForResult toWeb = shadowOf(selection).getNextStartedActivityForResult();
        LorneLixWebActivity web = Robolectric.buildActivity(LorneLixWebActivity.class, toWeb.intent).setup().get();
        // The JavaScript interface the web activity registered under the name its pages call.
        WebJsBridge bridge = (WebJsBridge) shadowOf(web.webView).getJavascriptInterface("LornelixSdk");
        runPage(bridge, toWeb.intent.getStringExtra("URL_ADDRESS"));
        // Lets the bridge's posted work run, after which the web screen has started the failure
        // screen and set a false payment status.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FailedResultActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // The default true means an absent extra would also fail this check.
        assertFalse(shadowOf(web).getResultIntent().getBooleanExtra("LORNELIX_PAYMENT_STATUS", true));

        // Results go back child to parent, innermost first, as each finish would deliver them.
        returnResult(selection, toWeb, web);
        returnResult(game, toSelection, selection);
        // The game's paymentResult is a JSON object starting with the order id it passed.
        assertTrue(reply("paymentResult").startsWith("{\"order_id\":\"42\""));
        assertFalse(CoreLorneLixSdk.coreIsSuccessIpg(reply("paymentResult")));
    }

    @Test
    public void theGameCanAskThePlayerForThePhone() throws Exception {
        // Empty phone with the flag set, so the selection screen asks for the number.
        CoreLorneLixSdk.corePayment(game, "15000", "", "47", "coins", "u1", "", "sku1", true, "go");
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class,
                shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) selection.findViewById(R.id.edtPhone)).setText("09123333333");
        selection.findViewById(R.id.rlPhoneBtn).performClick();
        await(() -> selection.findViewById(R.id.imgBankPortal) != null);
        // This output line shows a transaction was opened for the entered phone and the amount
        // 15000; the number is also saved in HILLA_PAY_PREF.
        assertTrue(out.toString().contains(" opened for 09123333333: 15000"));
        assertEquals("09123333333", selection.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getString("PHONE_NUMBER", ""));
    }

    @Test
    public void aBackPressOnTheSelectionIsTypeNine() throws Exception {
        CoreLorneLixSdk.corePayment(game, "15000", "09120000000", "43", "coins", "u1", "", "sku1", false, "go");
        ShadowActivity.IntentForResult toSelection = shadowOf(game).getNextStartedActivityForResult();
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, toSelection.intent).setup().get();
        // Backing out of the selection screen reaches the game as failedSDK with type 9.
        selection.onBackPressed();
        returnResult(game, toSelection, selection);
        assertEquals("{\"type\":9,\"message\":\"Canceled by user\"}", reply("failedSDK"));
    }
    @Test
    public void aPaymentWithoutAnOrderIdOpensNoTransaction() throws Exception {
        // Order id "0": the game gets failedSDK with type 10.
        CoreLorneLixSdk.corePayment(game, "15000", "09120000000", "0", "coins", "u1", "", "sku1", false, "go");
        ShadowActivity.IntentForResult toSelection = shadowOf(game).getNextStartedActivityForResult();
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, toSelection.intent).setup().get();
        returnResult(game, toSelection, selection);
        assertTrue(reply("failedSDK").startsWith("{\"type\":10"));
        // Half a second more of background time, after which the output must still lack an "opened
        // for" line, so no transaction was opened.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(out.toString().contains(" opened for "));
    }

    private ShadowActivity.IntentForResult verify(String transactionId) throws Exception {
        // Builds the payment-result JSON that coreVerify takes, with order 44 and the given
        // transaction id, and returns the screen it started for result.
        CoreLorneLixSdk.coreVerify(game, "u1", "{\"order_id\":\"44\",\"transaction_id\":\"" + transactionId + "\",\"status_code\":400}", "go");
        return shadowOf(game).getNextStartedActivityForResult();
    }

    /**
     * Set by openTransaction to the game's request for the selection screen;
     * aMandateIsAddedThenItsDirectDebitDoesNotPay uses it to return the list screen's result to
     * the game.
     */
    private ShadowActivity.IntentForResult toSelection;

    /** Opens a transaction as the selection screen does, and returns its id. */
    private String openTransaction(String orderId) throws Exception {
        CoreLorneLixSdk.corePayment(game, "20000", "09120000000", orderId, "gems", "u1", "", "sku2", false, "go");
        toSelection = shadowOf(game).getNextStartedActivityForResult();
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, toSelection.intent).setup().get();
        // The selection screen opens the transaction in the background and sets transactionId when
        // done.
        await(() -> selection.transactionId != null);
        return selection.transactionId;
    }

    @Test
    public void verifyingAnUnpaidTransactionShowsTheFailure() throws Exception {
        ShadowActivity.IntentForResult toVerify = verify(openTransaction("44"));
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, toVerify.intent).setup().get();
        // Verification runs in the background and ends by starting a result screen.
        await(() -> shadowOf(verify).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toFailed = shadowOf(verify).getNextStartedActivityForResult();
        assertEquals(FailedResultActivity.class.getName(), toFailed.intent.getComponent().getClassName());
        // No second screen was started after the failure screen.
        assertEquals(null, shadowOf(verify).getNextStartedActivityForResult());
        FailedResultActivity failed = Robolectric.buildActivity(FailedResultActivity.class, toFailed.intent).setup().get();
        // Back finishes the result screen, so its result can be passed up.
        failed.onBackPressed();
        returnResult(verify, toFailed, failed);
        returnResult(game, toVerify, verify);
        String reply = reply("verifyResult");
        assertFalse(CoreLorneLixSdk.coreIsSuccessVerify(reply));
    }

    @Test
    public void verifyingAPaidTransactionShowsTheSuccess() throws Exception {
        PaymentBackend.paid = true;
        ShadowActivity.IntentForResult toVerify = verify(openTransaction("45"));
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, toVerify.intent).setup().get();
        await(() -> shadowOf(verify).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toSuccess = shadowOf(verify).getNextStartedActivityForResult();
        assertEquals(SuccessResultActivity.class.getName(), toSuccess.intent.getComponent().getClassName());
        SuccessResultActivity success = Robolectric.buildActivity(SuccessResultActivity.class, toSuccess.intent).setup().get();
        success.onBackPressed();
        returnResult(verify, toSuccess, success);
        returnResult(game, toVerify, verify);
        assertTrue(CoreLorneLixSdk.coreIsSuccessVerify(reply("verifyResult")));
        CoreLorneLixSdk.coreGetIpgReport(game, "u1", "go");
        // The report counts one payment totalling 20000, the amount openTransaction used.
        await(() -> out.toString().contains("ipgReportResult {\"count_amount\":1,\"total_amount\":\"20000\"}"));
    }

    @Test
    public void aMandateIsAddedThenItsDirectDebitDoesNotPay() throws Exception {
        // A real transaction id from the selection screen; the direct-debit list is then opened
        // directly with the extras it reads.
        String transactionId = openTransaction("46");
        Intent toList = new Intent(game, DirectdebitActivity.class).putExtra("TRANSACTION_ID", transactionId)
                .putExtra("UID", "u1").putExtra("PHONE_NUMBER", "09120000000").putExtra("AMOUNT", "20000");
        DirectdebitActivity list = Robolectric.buildActivity(DirectdebitActivity.class, toList).setup().get();
        // The adapter is set once the mandate list loads; this user starts with none.
        await(() -> list.adapter != null);
        assertEquals(0, list.adapter.getCount());

        list.findViewById(R.id.btnAddPayman).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(list).getNextStartedActivityForResult();
        AddPaymanActivity add = Robolectric.buildActivity(AddPaymanActivity.class, toAdd.intent).setup().get();
        // The bank list loads in the background before the add button is clicked.
        await(() -> add.bankAdapter != null);
        assertEquals("Parsian", add.bankAdapter.getItem(0).getTitle());
        add.findViewById(R.id.btnAddPayman).performClick();
        // The add screen waits on the back end before it starts the mandate form in the web
        // screen.
        await(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toForm = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("TYPE_DIRECTDEBIT", toForm.intent.getStringExtra("WEB_TYPE"));
        LorneLixWebActivity form = Robolectric.buildActivity(LorneLixWebActivity.class, toForm.intent).setup().get();
        runPage((WebJsBridge) shadowOf(form.webView).getJavascriptInterface("LornelixSdk"), toForm.intent.getStringExtra("URL_ADDRESS"));
        shadowOf(Looper.getMainLooper()).idle();
        returnResult(add, toForm, form);
        returnResult(list, toAdd, add);
        // After the form's bridge call and the results are passed back, the list shows the new
        // mandate.
        assertEquals(1, list.adapter.getCount());

        ListView rows = list.findViewById(R.id.lstPayman);
        // Builds the first row's view from the adapter to reach its pay button.
        View row = list.adapter.getView(0, null, rows);
        row.findViewById(R.id.btnPayment).performClick();
        ShadowActivity.IntentForResult toPay = shadowOf(list).getNextStartedActivityForResult();
        DirectdebitPayActivity pay = Robolectric.buildActivity(DirectdebitPayActivity.class, toPay.intent).setup().get();
        await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toFailed = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(FailedResultActivity.class.getName(), toFailed.intent.getComponent().getClassName());
        FailedResultActivity failed = Robolectric.buildActivity(FailedResultActivity.class, toFailed.intent).setup().get();
        failed.onBackPressed();
        returnResult(pay, toFailed, failed);
        // The pay screen's status is false, with true as the default so an absent extra also
        // fails.
        assertFalse(shadowOf(pay).getResultIntent().getBooleanExtra("LORNELIX_DIRECTDEBIT_STATUS", true));
        returnResult(list, toPay, pay);
        // The list screen takes the selection screen's place here, so it goes back to the game
        // under the request recorded by openTransaction.
        returnResult(game, toSelection, list);
        assertFalse(CoreLorneLixSdk.coreIsSuccessDirectdebit(reply("directDebitResult")));
    }

    @Test
    public void theNotificationServiceTakesAMessage() {
        android.os.Bundle data = new android.os.Bundle();
        data.putString("courier", "payments");
        data.putString("type", "mute");
        // Calls onMessageReceived directly on a created messaging service with a RemoteMessage
        // built from the bundle, then counts logs with tag "TEST: ".
        Robolectric.buildService(ir.dorravo.notification.receivers.MetrixFirebaseMessagingService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
        assertEquals(2, org.robolectric.shadows.ShadowLog.getLogsForTag("TEST: ").size());
    }

    @Test
    public void aPhoneIsRegisteredWithTheCodeSentToIt() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(game, RegisterActivity.class).putExtra("UID", "u1")).setup().get();
        ((EditText) register.findViewById(R.id.edtMobileNumber)).setText("09121111111");
        // The first click sends a code to the number and shows the code field.
        register.findViewById(R.id.rlPhoneBtn).performClick();
        await(() -> register.findViewById(R.id.edtCode) != null);
        ((EditText) register.findViewById(R.id.edtCode)).setText(PaymentBackend.lastSms("09121111111"));
        register.findViewById(R.id.rlPhoneBtn).performClick();
        await(register::isFinishing);
        assertTrue(shadowOf(register).getResultIntent().getBooleanExtra("LORNELIX_PHONE_REGISTER_STATUS", false));
        // A successful registration stores a token starting with "vas".
        assertTrue(register.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE)
                .getString("HILLA_PAY_PREF_VAS_TOKEN", "").startsWith("vas"));
    }

    @Test
    public void aRegisteredPhoneSubscribesAndUnsubscribes() throws Exception {
        // Seeds an already registered phone and token, so the subscription screen starts past
        // registration.
        game.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).edit()
                .putString("HILLA_PAY_PREF_PHONE_NUMBER", "09122222222").putString("HILLA_PAY_PREF_VAS_TOKEN", "vas1").commit();
        VasAddPaymanActivity vas = Robolectric.buildActivity(VasAddPaymanActivity.class,
                new Intent(game, VasAddPaymanActivity.class).putExtra("UID", "u1")).setup().get();
        await(() -> vas.findViewById(R.id.btnAddPayman) != null);
        vas.findViewById(R.id.btnAddPayman).performClick();
        await(() -> shadowOf(vas).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toForm = shadowOf(vas).getNextStartedActivityForResult();
        assertTrue(toForm.intent.getStringExtra("TITLE").endsWith(" subscription"));
        LorneLixWebActivity form = Robolectric.buildActivity(LorneLixWebActivity.class, toForm.intent).setup().get();
        runPage((WebJsBridge) shadowOf(form.webView).getJavascriptInterface("LornelixSdk"), toForm.intent.getStringExtra("URL_ADDRESS"));
        returnResult(vas, toForm, form);
        // The subscription reports a false status here; the default true makes a missing extra
        // fail as well.
        assertFalse(shadowOf(vas).getResultIntent().getBooleanExtra(CoreLorneLixSdk.LORNELIX_VAS_DIRECTDEBIT_STATUS, true));

        UnsubscribeActivity unsubscribe = Robolectric.buildActivity(UnsubscribeActivity.class,
                new Intent(game, UnsubscribeActivity.class).putExtra("UID", "u1")).setup().get();
        await(() -> unsubscribe.findViewById(R.id.edtCode) != null);
        ((EditText) unsubscribe.findViewById(R.id.edtCode)).setText(PaymentBackend.lastSms("09122222222"));
        unsubscribe.findViewById(R.id.rlPhoneBtn).performClick();
        await(unsubscribe::isFinishing);
        assertTrue(shadowOf(unsubscribe).getResultIntent().getBooleanExtra("LORNELIX_UNSUBSCRIBE_STATUS", false));
        // A successful unsubscribe has a true status and no FAILED extra.
        assertFalse(shadowOf(unsubscribe).getResultIntent().hasExtra("FAILED"));
    }
}
