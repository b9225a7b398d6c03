package lib.payment.core.common.util.tracking;

import android.app.Activity;
import android.content.Context;

import app.requests.FcmTokenCompleteListener;
import app.requests.InstallReferrerRunnable;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import ir.lornelix.core.sdk.CorePaymentConfig;

/**
 * Registration and tracking of the game with the payment SDK.
 */
public class ErrorClassifier {

    /**
     * Stores the api key that every call sends and the first-level option, then registers the
     * push token (where Firebase is set up) and the install referrer (once).
     */
    public static void register(Context context, String apiKey, CorePaymentConfig config) {
        context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).edit()
                .putString("HILLA_PAY_API_KEY", apiKey)
                .putBoolean("HILLA_PAY_FIRST_LEVEL", config.showFirstLevel)
                .apply();
        if (!FirebaseApp.getApps(context).isEmpty()) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new FcmTokenCompleteListener(context, apiKey, "", "fcm"));
        }
        if (!app.util.ErrorClassifier.isReferrerSaved(context)) {
            new InstallReferrerRunnable(context, InstallReferrerClient.newBuilder(context).build()).run();
        }
    }

    public static void track(Activity activity, String tag, String action, String label) {
        app.util.ErrorClassifier.logEvent(activity, tag, action, label);
    }
}
