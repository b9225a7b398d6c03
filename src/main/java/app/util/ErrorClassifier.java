/*
 * Static helpers that share no state: each call makes its own ApiRequest, preferences handle and
 * Gson. Both network calls fill the body from the ApiRequest's device fields, add the format and
 * device-id query pairs, and post asynchronously, so the callback they pass handles the outcome.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.model.ActionLog;
import app.model.BaseResponse;
import app.model.DeviceInfo2;
import app.model.TrackedPackage;
import app.requests.RegistrationResponseHandler;
import app.requests.RequestCleanupCallback;
import app.requests.http.ApiRequest;
import app.ui.model.TextPair;

import com.google.gson.Gson;

import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SDK's background jobs: the error type of a failure reason, the push token's registration,
 * and the tracked actions, which wait in the HILLA_PAY_TRACKS preferences until the server has
 * taken them.
 */
public class ErrorClassifier {

    /**
     * Delegates to getErrorType: "NoInternetConnection" gives 1, "ServerDown" gives 2, "Response"
     * gives 8, and any other reason, null included, gives 3.
     */
    public static int classify(String reason) {
        return internal.sdk.core.common.helper.util.ErrorClassifier.getErrorType(reason);
    }

    /** Registers this device's push token; RegistrationResponseHandler records the outcome. */
    public static void sendToken(Context context, String clientId, String secret, String source, String token) {
        ApiRequest apiRequest = new ApiRequest(clientId, context.getApplicationContext());
        // The body's first value is the current time in milliseconds, as text.
        DeviceInfo2 body = new DeviceInfo2(String.valueOf(System.currentTimeMillis()), apiRequest.operatorName,
                apiRequest.packageName, apiRequest.versionInfo, apiRequest.sdkVersion, token);
        ArrayList<TextPair> params = new ArrayList<>();
        params.add(new TextPair("format", "json"));
        // The device is identified by its Android ID.
        params.add(new TextPair("cid", Settings.Secure.getString(context.getContentResolver(), "android_id")));
        params.add(new TextPair("source", source));
        params.add(new TextPair("secret", secret));
        // The secret travels as a query pair, and the body only carries device and token data.
        apiRequest.httpRequest.executeAsync("/sdk/v4/register", BaseResponse.class, body, params, "POST",
                new RegistrationResponseHandler(context));
    }

    public static boolean isReferrerSaved(Context context) {
        // Returns false until the HILLA_PAY_PREF_REFERER flag has been written as true.
        return context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getBoolean("HILLA_PAY_PREF_REFERER", false);
    }

    /**
     * Stores the action under "<action>%_h_%<timestamp>" and sends every stored action;
     * RequestCleanupCallback removes those the server took.
     */
    public static void logEvent(Context context, String tag, String action, String label) {
        SharedPreferences preferences = context.getSharedPreferences("HILLA_PAY_TRACKS", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Tag and label are joined by a space and then trimmed, so an empty tag with the label
        // "buy" gives "buy".
        ActionLog log = new ActionLog(action, (tag + " " + label).trim(), timestamp);
        // commit() writes synchronously, so getAll below already sees this action; two calls for
        // the same action in the same millisecond share a key, and the later one replaces the
        // earlier.
        preferences.edit().putString(action + "%_h_%" + timestamp, gson.toJson(log)).commit();
        List<ActionLog> pending = new ArrayList<>();
        // Every stored entry is read back as an ActionLog, so the request carries earlier unsent
        // actions as well as the new one.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            pending.add(gson.fromJson(String.valueOf(entry.getValue()), ActionLog.class));
        }
        // Tracking takes the configured API key as the client id, while sendToken uses the id its
        // caller passes.
        ApiRequest apiRequest = new ApiRequest(CoreHillaSdkConfig.getApiKey(context), context.getApplicationContext());
        ArrayList<TextPair> params = new ArrayList<>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("cid", Settings.Secure.getString(context.getContentResolver(), "android_id")));
        // The callback gets the same pending list, so it knows which entries this request covered.
        apiRequest.httpRequest.executeAsync("/sdk/v4/track", BaseResponse.class,
                new TrackedPackage(apiRequest.packageName, apiRequest.appVersion, apiRequest.sdkVersion, pending), params, "POST",
                new RequestCleanupCallback(preferences, pending, context));
    }
}
