package ir.dorravo.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.unity3d.player.StandIns;

import ir.dorravo.AnalyticsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A new FCM token reaches analytics and attribution, and the payment SDK's FCM service.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmTokenTest {
    @Test
    public void aNewTokenIsHandedOn() throws Exception {
        StandIns.start();
        FcmDelivery.newToken("token-4711");
        AnalyticsServer.await(m -> m.toString().contains("token-4711"));
        Intent handed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("ir.lornelix.core.notifications.LorneLixNotificationService", handed.getComponent().getClassName());
        assertEquals("token-4711", handed.getStringExtra("token"));
    }
}
