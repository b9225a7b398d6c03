/*
 * Handles the result of an asynchronous token fetch. On success with a non-empty token, it
 * compares that token with the one kept in shared preferences and clears the registered flag when
 * they differ. It then stores the new token and passes it, with the client id, secret and source,
 * to ErrorClassifier.sendToken.
 */
package app.requests;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ErrorClassifier;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FcmTokenCompleteListener implements OnCompleteListener<String> {

    public final Context context;
    public final String clientId;
    public final String secret;
    public final String source;

    public FcmTokenCompleteListener(Context context, String clientId, String secret, String source) {
        this.context = context;
        this.clientId = clientId;
        this.secret = secret;
        this.source = source;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (task.isSuccessful()) {
            String token = null;
            if (task.getResult() != null)
                token = task.getResult();
            // TextUtils.isEmpty treats null and an empty string alike, so an empty result writes
            // nothing and sends nothing.
            if (!TextUtils.isEmpty(token)) {
                String oldToken = context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getString("HILLA_PAY_FCM_TOKEN", "");
                // The stored token defaults to an empty string, so the first token always differs
                // and resets the flag; RegistrationResponseHandler is the shown code that sets it
                // back to true.
                if (!oldToken.equals(token)) {
                    context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean("HILLA_PAY_REGISTERED", false)
                            .apply();
                }
                context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE)
                        .edit()
                        .putString("HILLA_PAY_FCM_TOKEN", token)
                        .apply();

                // The token is sent on every successful fetch, even when it matches the stored
                // one.
                ErrorClassifier.sendToken(context, clientId, secret, source, token);
            }
        }
    }
}
