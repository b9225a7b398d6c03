package ir.dorravo.notification;

import com.unity3d.player.StandIns;

import ir.dorravo.AnalyticsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A new FCM token reaches analytics and attribution (the payment SDK's FCM service, which gets it
 * too, does nothing with it).
 */
@RunWith(RobolectricTestRunner.class)
public class FcmTokenTest {
    @Test
    public void aNewTokenIsHandedOn() throws Exception {
        StandIns.start();
        FcmDelivery.newToken("token-4711");
        AnalyticsServer.await(m -> m.toString().contains("token-4711"));
    }
}
