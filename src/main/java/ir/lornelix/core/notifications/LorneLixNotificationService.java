/*
 * Receives Firebase Cloud Messaging messages and checks the data payload's "type" entry, logging
 * when it equals "mute". Token refreshes are passed straight to the superclass.
 */
package ir.lornelix.core.notifications;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class LorneLixNotificationService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        Log.e("TEST: ", "onMessageReceived: fffffffffffffffffffffffff");

        // Messages whose data has no "type" key skip the check entirely.
        if (message.getData().get("type") != null) {
            String type = message.getData().get("type");
            if (type != null)

                if (type.equals("mute")) {
                    Log.e("TEST: ", "onMessageReceived: tettttttttttttttttttttst");
                }
        }

    }


    @Override
    public void onNewToken(@NonNull String token_) {
        super.onNewToken(token_);


    }
}
