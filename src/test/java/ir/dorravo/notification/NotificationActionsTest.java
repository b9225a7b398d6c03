/*
 * Each tap builds the intent a posted notification would hand NotificationActionService, with the
 * action JSON written in single quotes and swapped to double. It runs the service's create and
 * start command through Robolectric and drains the main looper. It then takes the next activity
 * the app started from the shadow application. The first test walks through every action type. The
 * download test waits for the installer intent, and the dialog test drives PopupDialogActivity
 * itself.
 */
package ir.dorravo.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.unity3d.player.StandIns;

import ir.dorravo.AnalyticsServer;
import ir.dorravo.notification.push.NotificationActionService;
import ir.dorravo.notification.ui.PopupDialogActivity;
import ir.dorravo.notification.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each action type runs when its notification or button is tapped (the intent that the posted
 * notification hands NotificationActionService).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Taps a notification whose action is this JSON (single quotes for double), and returns the activity it started. */
    private Intent tap(String action) {
        // The "message_id" extra is tap-1 for every tap; the web action is expected to pass it on
        // as original_msg_id.
        Intent intent = new Intent(app, NotificationActionService.class)
                .putExtra("interaction", "click")
                .putExtra("message_id", "tap-1")
                .putExtra("action", action.replace('\'', '"'));
        // The start command is given flags 0 and start id 1.
        Robolectric.buildService(NotificationActionService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each tap sees only its own
        // activity, or null if none was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachActionTypeStartsItsScreen() {
        // Type U opens its url with ACTION_VIEW.
        Intent url = tap("{'action_type':'U','url':'https://news.example/'}");
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://news.example/", url.getDataString());

        Intent intent = tap("{'action_type':'I','uri':'geo:35.7,51.4','action':'android.intent.action.VIEW','category':['android.intent.category.BROWSABLE']}");
        assertEquals("geo:35.7,51.4", intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));

        // Type A starts an activity of the app's own package.
        assertEquals(app.getPackageName(), tap("{'action_type':'A'}").getComponent().getPackageName());

        Intent rate = tap("{'action_type':'C'}");
        // Type C opens the app's page by package id.
        assertEquals("bazaar://details?id=" + app.getPackageName(), rate.getDataString());

        Intent web = tap("{'action_type':'W','url':'https://page.example/'}");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://page.example/", web.getStringExtra("webview_url"));
        assertEquals("tap-1", web.getStringExtra("original_msg_id"));

        // Type G starts PopupDialogActivity.
        Intent dialog = tap("{'action_type':'G','title':'Quiz','content':'Your name?','inputs':['name'],"
                + "'buttons':[{'btn_id':'ok','btn_content':'Send','btn_action':{'action_type':'D'}}]}");
        assertEquals(PopupDialogActivity.class.getName(), dialog.getComponent().getClassName());

        // Type T starts the named activity class and passes activity_extra through unchanged.
        Intent activity = tap("{'action_type':'T','action_data':'com.unity3d.player.UnityPlayerActivity','activity_extra':'level=3'}");
        assertEquals("com.unity3d.player.UnityPlayerActivity", activity.getComponent().getClassName());
        assertEquals("level=3", activity.getStringExtra("activity_extra"));

        // D and the unknown type Z start nothing; a leftover from an earlier tap cannot show here
        // because each tap took its own intent.
        assertNull(tap("{'action_type':'D'}"));
        assertNull(tap("{'action_type':'Z'}"));
    }

    @Test
    public void aDownloadActionDownloadsTheAppAndOpensItsInstaller() throws Exception {
        String apk = System.getProperty("dorravo.baseUrl") + "files/game.apk";
        // The download action fetches the file from the gateway's files path, with open_immediate
        // set to true.
        tap("{'action_type':'L','dl_url':'" + apk + "','package_name':'com.example.game','open_immediate':true}");
        NotificationJobsTest.await(() -> {
            // peekNextStartedActivity leaves the intent queued and is checked until an intent with
            // the APK MIME type has been started.
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && "application/vnd.android.package-archive".equals(started.getType());
        });
        // The package is also recorded among the installer's pending installs.
        assertTrue(NotificationJobsTest.component().getNotificationAppInstaller()
                .getPendingInstalls$mafia().containsKey("com.example.game"));
    }

    @Test
    public void theDialogSendsWhatWasTypedAndRunsItsButton() throws Exception {
        Intent dialog = tap("{'action_type':'G','title':'Quiz','inputs':['name'],"
                + "'buttons':[{'btn_id':'ok','btn_content':'Send','btn_action':{'action_type':'U','url':'https://quiz.example/'}}]}");
        // The dialog activity is built from the very intent the tap started.
        PopupDialogActivity activity = Robolectric.buildActivity(PopupDialogActivity.class, dialog).setup().get();
        // The dialog's views sit in a LinearLayout, the first child of the content view.
        LinearLayout layout = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        EditText name = null;
        Button send = null;
        // The scan keeps the last EditText and the last Button it meets; if either is missing it
        // stays null and the lines below throw NullPointerException.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof EditText) name = (EditText) layout.getChildAt(i);
            else if (layout.getChildAt(i) instanceof Button) send = (Button) layout.getChildAt(i);
        }
        name.setText("Sara");
        // Clicking sends what was typed and runs the button's U action, which starts the URL view
        // and finishes the dialog.
        send.performClick();
        assertEquals("https://quiz.example/", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
        // The typed text is expected in a message whose action is "UserInputData".
        AnalyticsServer.await(m -> m.has("action") && m.get("action").getAsString().equals("UserInputData")
                && m.toString().contains("Sara"));
    }
}
