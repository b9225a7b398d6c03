/*
 * Runs an SMS-code confirmation flow that cancels a subscription for the user named by the "UID"
 * intent extra. onCreate checks the uid and API key, reads the phone number and token from shared
 * preferences and calls requestUnsubscribe, which posts an "unsubscribe" action to /sdk/v4/vdd. A
 * 200 reply carrying a code stores it as requestToken, starts an expiry countdown, sets the resend
 * countdown length and calls showPage to show the code-entry screen. Tapping the button then posts
 * the typed code with that requestToken as "unsubscribe_confirm", so confirmation only works after
 * a successful first request. The public fields and static helpers let other classes read this
 * state and end the activity.
 */
package ir.lornelix.core.activities.unsubscribe;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.BaseResponse;
import app.model.CodeRequest;
import app.model.OtpVerifyRequest;
import app.model.VddUnsubscribeResponse;
import app.requests.http.ApiRequest;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.ui.model.TextPair;
import app.ui.phoneregister.PhoneRegisterLayout;
import app.ui.phoneregister.ProgressLayout;

import sdk.core.internal.base.BaseActivity;
import internal.sdk.core.common.helper.util.ErrorClassifier;

import sdk.core.internal.activities.register.ExpiryTimer;
import lornelix.unsubscribe.UnsubscribeClickListener;
import lornelix.unsubscribe.UnsubscribeResponseHandler;
import lornelix.unsubscribe.UnsubscribeTimer;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.util.ArrayList;

/**
 * Reports to the caller through setResult with RESULT_OK on every path; failure is marked by the
 * "FAILED" extra, and success only by "LORNELIX_UNSUBSCRIBE_STATUS".
 */
public class UnsubscribeActivity extends BaseActivity implements View.OnClickListener {

    public String apiKey;
    /**
     * Set true only in showPage; onClick ignores the button until then.
     */
    public boolean codeSent = false;
    public String phoneNumber;
    public String uid;
    public String smsCode;

    /**
     * When false, showPage hides the resend link and never starts the resend countdown.
     */
    public boolean timerEnabled = true;
    /**
     * Resend countdown length in seconds, taken from the response duration when positive and
     * otherwise 30.
     */
    public int timerSeconds = 30;
    public CountDownTimer resendTimer;
    public CountDownTimer expiryTimer;
    /**
     * Code from the unsubscribe response, sent back in the confirmation body.
     */
    public String requestToken;
    /**
     * Set in requestUnsubscribe from the server expiry time; the expiry timer receives it
     * multiplied by 1000.
     */
    public long remainingMillis;
    /**
     * Empty when the registration phone number is used; the resend link reuses whatever value it
     * holds.
     */
    public String vasToken;

    /**
     * With shouldSendCode true and timers enabled, showPage also restarts the resend countdown.
     */
    public static void openCodePage(UnsubscribeActivity activity, boolean shouldSendCode) {
        activity.showPage(shouldSendCode);
    }

    public static void reportError(UnsubscribeActivity activity, String message, int code) {
        activity.finishWithError(message, code);
    }

    /**
     * Returns the value it stored, so callers can use it inline.
     */
    public static boolean setTimerEnabled(UnsubscribeActivity activity, boolean enabled) {
        activity.timerEnabled = enabled;
        return enabled;
    }

    public static void completeUnsubscribe(UnsubscribeActivity activity) {
        activity.finishWithSuccess();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // uid stays null if the extra is absent, and the method returns before any request or
        // layout is set.
        uid = null;
        if (getIntent().hasExtra("UID")) {
            uid = getIntent().getStringExtra("UID");
        }

        if (uid == null) {
            Log.e("examplePaySdk", getResources().getString(R.string.uid_is_empty));
            finishWithError(getResources().getString(R.string.uid_is_empty), 10);
            return;
        }

        // An empty key ends with error type 10, which keeps the passed message instead of a
        // looked-up one.
        apiKey = CoreHillaSdkConfig.getApiKey(this);
        if (apiKey.isEmpty()) {
            Log.e("ir.lornelix.core", getResources().getString(R.string.api_key_message));
            finishWithError(getResources().getString(R.string.api_key_message), 10);
            return;
        }

        // The saved number and token are used only when both are non-empty; otherwise the
        // registration number is tried with an empty token.
        if (TextUtils.isEmpty(getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_PHONE_NUMBER", ""))
                || TextUtils.isEmpty(getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_VAS_TOKEN", ""))) {
            if (!TextUtils.isEmpty(getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_REGISTER_PHONE_NUMBER", ""))) {
                phoneNumber = getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_REGISTER_PHONE_NUMBER", "");
                vasToken = "";
                requestUnsubscribe(apiKey,uid, phoneNumber, "");
            } else {
                // With no number at all, type 11 is reported directly here rather than through
                // finishWithError, so the message is the not_set_phone_number string.
                Intent in = new Intent();
                in.putExtra("FAILED", true);
                in.putExtra("ERROR_MESSAGE", getString(R.string.not_set_phone_number));
                in.putExtra("ERROR_TYPE", 11);
                setResult(RESULT_OK, in);
                finish();
            }
        } else {
            phoneNumber = getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_PHONE_NUMBER", "");
            vasToken = getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).getString("HILLA_PAY_PREF_VAS_TOKEN", "");
            requestUnsubscribe(apiKey, uid, phoneNumber, vasToken);
        }

        // The progress layout shows while the request runs; showPage replaces it when a code
        // arrives.
        setContentView(new ProgressLayout().create(this));
    }

    public final void finishWithError(String message, int code) {
        Intent in = new Intent();
        in.putExtra("FAILED", true);
        // Error types 9 and 10 carry their own message; others are looked up by type
        in.putExtra("ERROR_MESSAGE", code == 9 || code == 10 ? message : ErrorClassifier.getErrorMessage(code));
        in.putExtra("ERROR_TYPE", code);
        // Calling onActivityResult directly reuses its set-result-and-finish path; this override
        // ignores the request code.
        onActivityResult(0, RESULT_OK, in);
    }

    /**
     * Any result delivered here becomes this activity's result unchanged, and the activity
     * finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Either timer may be null if no response arrived; cancelling stops ticks after the
        // activity is gone.
        if (resendTimer != null) resendTimer.cancel();
        if (expiryTimer != null) expiryTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An empty Intent carries neither "FAILED" nor the status extra, so the caller can tell a
        // back press from both outcomes.
        Intent in = new Intent();
        setResult(RESULT_OK, in);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlPhoneBtn) {
            if (codeSent) {
                if (findViewById(R.id.edtCode) != null) {
                    EditText edtCode = findViewById(R.id.edtCode);
                    String codeText = edtCode.getText().toString();

                    // The code must be exactly four characters: "123" or "12345" shows an error
                    // and leaves the page open.
                    if (TextUtils.isEmpty(codeText) || codeText.length() != 4) {
                        showError(getString(R.string.invalid_sms_code));
                        return;
                    }

                    smsCode = edtCode.getText().toString();

                    setContentView(new ProgressLayout().create(this));
                    String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    ApiRequest apiRequest = new ApiRequest(apiKey, getApplicationContext());
                    // The handler gets this activity, and the static helpers let it open the page,
                    // report an error or complete.
                    UnsubscribeResponseHandler handler = new UnsubscribeResponseHandler(this);
                    ArrayList<TextPair> params = new ArrayList<>();
                    params.add(new TextPair("format", "json"));
                    params.add(new TextPair("action", "unsubscribe_confirm"));
                    params.add(new TextPair("cid", androidId));
                    params.add(new TextPair("uid", uid));
                    OtpVerifyRequest body = new OtpVerifyRequest(phoneNumber, apiRequest.packageName, smsCode, requestToken);
                    // Same endpoint as the first request; only the "action" query parameter
                    // differs.
                    apiRequest.httpRequest.executeAsync("/sdk/v4/vdd", BaseResponse.class, body, params, "POST", handler);
                }
            }
        }
    }

    /**
     * Reached through completeUnsubscribe.
     */
    public final void finishWithSuccess() {
        Intent in = new Intent();
        in.putExtra("LORNELIX_UNSUBSCRIBE_STATUS", true);
        setResult(RESULT_OK, in);
        finish();
    }

    /**
     * Each call builds a fresh layout, so every listener and visibility below is applied again.
     */
    public final void showPage(boolean shouldSendCode) {
        View view = new PhoneRegisterLayout().create(this);
        setContentView(view);

        // With timers on, the resend link shows only once the timer label is already gone; with
        // timers off it is always hidden.
        if (timerEnabled) {
            if (findViewById(R.id.txtTimer) != null && findViewById(R.id.txtTimer).getVisibility() == View.GONE) {
                if (findViewById(R.id.txtResend) != null)
                    findViewById(R.id.txtResend).setVisibility(View.VISIBLE);
            }
        } else {
            if (findViewById(R.id.txtResend) != null)
                findViewById(R.id.txtResend).setVisibility(View.GONE);
        }

        // The old countdown is cancelled first so two never tick at once; for example timerSeconds
        // 30 gives 30000 ms with a tick each 1000 ms.
        if (shouldSendCode && timerEnabled) {
            if (findViewById(R.id.txtResend) != null)
                findViewById(R.id.txtResend).setVisibility(View.GONE);
            if (findViewById(R.id.txtTimer) != null)
                findViewById(R.id.txtTimer).setVisibility(View.VISIBLE);
            if (resendTimer != null) resendTimer.cancel();
            resendTimer = new UnsubscribeTimer(this, timerSeconds * 1000, 1000);
            resendTimer.start();
        }

        codeSent = true;

        if (findViewById(R.id.txtResend) != null)
            findViewById(R.id.txtResend).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A successful resend reaches showPage(true) again, which restarts the
                    // countdown.
                    requestUnsubscribe(apiKey, uid, phoneNumber, vasToken);
                    if (findViewById(R.id.txtResend) != null)
                        findViewById(R.id.txtResend).setVisibility(View.GONE);
                    if (findViewById(R.id.txtTimer) != null)
                        findViewById(R.id.txtTimer).setVisibility(View.VISIBLE);
                }
            });

        if (findViewById(R.id.llResendCode) != null)
            findViewById(R.id.llResendCode).setVisibility(View.VISIBLE);

        final TextView txtAppName = findViewById(R.id.txtAppName);
        txtAppName.setText(ErrorClassifier.getAppName(UnsubscribeActivity.this));

        final ImageView imgAppLogo = findViewById(R.id.imgAppLogo);
        Drawable appIcon;
        // If the package is not found, the error is printed and the image keeps its default.
        try {
            appIcon = getPackageManager().getApplicationIcon(getPackageName());
            imgAppLogo.setImageDrawable(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The number input is hidden because the number is already known from preferences.
        if (findViewById(R.id.edtMobileNumber) != null)
            findViewById(R.id.edtMobileNumber).setVisibility(View.GONE);

        // The configured code label is used when non-empty, otherwise the add_code string.
        if (findViewById(R.id.txtPhone) != null)
            ((TextView) findViewById(R.id.txtPhone)).setText(!TextUtils.isEmpty(CoreHillaSdkConfig.getCodeLabel(UnsubscribeActivity.this)) ? CoreHillaSdkConfig.getCodeLabel(UnsubscribeActivity.this) : UnsubscribeActivity.this.getResources().getText(R.string.add_code));

        if (findViewById(R.id.txtBtnPhone) != null)
            ((TextView) findViewById(R.id.txtBtnPhone)).setText(this.getResources().getText(R.string.send));

        RelativeLayout rl = findViewById(R.id.rlPhoneBtn);
        rl.setOnClickListener(this);

        updateTimerLabels();

        if (findViewById(R.id.rlMainPage) != null) {
            findViewById(R.id.rlMainPage).setOnClickListener(new UnsubscribeClickListener(this));
        }
    }

    /**
     * The code parameter carries the VAS token, sent as the third field of CodeRequest.
     */
    public final void requestUnsubscribe(final String apiKey, final String uid, final String phone, final String code) {
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiRequest apiRequest = new ApiRequest(apiKey, getApplicationContext());
        RestCallback<VddUnsubscribeResponse> callback = new RestCallback<VddUnsubscribeResponse>() {
                    @Override
                    public void onSuccess(RestResponse<VddUnsubscribeResponse> response) {
                        if (response != null) {
                            int code = response.code;
                            final VddUnsubscribeResponse responseBody = response.body;

                            if (code == 200) {
                                if (responseBody != null && responseBody.unsubscribeResult != null && !TextUtils.isEmpty(responseBody.unsubscribeResult.code)) {
                                    requestToken = response.body.unsubscribeResult.code;
                                    // The server date in seconds is preferred over the device
                                    // clock when it is positive.
                                    long currentDate = System.currentTimeMillis() / 1000;
                                    if (responseBody.status != null && responseBody.status.date > 0) {
                                        currentDate = responseBody.status.date;
                                    }
                                    long expiredDate = responseBody.unsubscribeResult.expire;
                                    if (expiredDate > 0) {
                                        // Expiry is in milliseconds and the date in seconds:
                                        // expire 5,000,000 and date 4,400 give 5000 - 4400 = 600.
                                        remainingMillis = (expiredDate / 1000) - currentDate;
                                        // A zero or negative difference is replaced by 10 * 60 *
                                        // 1000.
                                        if (remainingMillis <= 0) {
                                            remainingMillis = 10 * 60 * 1000L;
                                        }
                                        if (expiryTimer != null) {
                                            expiryTimer.cancel();
                                        }
                                        expiryTimer = new ExpiryTimer(UnsubscribeActivity.this, remainingMillis * 1000, 1000);
                                        expiryTimer.start();
                                    } else {
                                        remainingMillis = 10 * 60 * 1000L;
                                    }
                                    // A zero or negative duration falls back to 30 seconds.
                                    if (response.body.unsubscribeResult.duration > 0) {
                                        timerSeconds = response.body.unsubscribeResult.duration;
                                    } else {
                                        timerSeconds = 30;
                                    }

                                    showPage(true);
                                } else {
                                    // A 200 reply without a code ends with type 8; since 8 is
                                    // neither 9 nor 10, finishWithError replaces the server
                                    // message with ErrorClassifier's text for 8.
                                    if (responseBody != null && responseBody.status != null && responseBody.status.message != null) {
                                        showError(responseBody.status.message);
                                        finishWithError(responseBody.status.message, 8);
                                    } else {
                                        finishWithError(getString(R.string.error_to_get_response), 8);
                                    }
                                }
                            } else {
                                if (responseBody != null && responseBody.status != null && responseBody.status.message != null) {
                                    finishWithError(responseBody.status.message, 8);
                                } else {
                                    finishWithError(getString(R.string.error_to_get_response), 8);
                                }
                            }
                        } else {
                            finishWithError(getString(R.string.error_to_get_response), 8);
                        }
                    }


                    @Override
                    public void onFailure(Throwable t, String errorMessage) {
                        Log.e("examplePaySdk", errorMessage);
                        // The error type is derived from the message text; only types 9 and 10
                        // keep this message as-is.
                        finishWithError(errorMessage, ErrorClassifier.getErrorType(errorMessage));
                    }
                };
        // These go as query parameters, while phone, package name and token go in the POST body.
        ArrayList<TextPair> params = new ArrayList<>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("action", "unsubscribe"));
        params.add(new TextPair("cid", androidId));
        params.add(new TextPair("uid", uid));
        CodeRequest body = new CodeRequest(phone, apiRequest.packageName, code);
        apiRequest.httpRequest.executeAsync("/sdk/v4/vdd", VddUnsubscribeResponse.class, body, params, "POST", callback);
    }

}
