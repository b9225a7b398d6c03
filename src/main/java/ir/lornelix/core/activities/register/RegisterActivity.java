/*
 * Runs a two-step phone registration screen: the user enters a mobile number, the code asks the
 * server to send a verification code, then the user enters that code and the code sends it back
 * for checking. Both steps rebuild the whole content view from the same phone-register layout and
 * toggle which widgets show, with codeVisible recording the current step. The send step stores a
 * server token and starts expiry and resend countdowns that later requests and timers use. The
 * activity ends either with a result carrying the phone number, saving it to shared preferences,
 * or with an error result built by finishWithError.
 */
package ir.lornelix.core.activities.register;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import lombok.SneakyThrows;

import sdk.core.internal.activities.register.ExpiryTimer;
import lornelix.register.RegisterClickListener;
import lornelix.register.RegisterResponseHandler;
import lornelix.register.RegisterTimer;
import app.requests.http.ApiRequest;
import sdk.core.internal.base.BaseActivity;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.ui.model.TextPair;
import internal.sdk.core.common.helper.util.ErrorClassifier;
import app.ui.phoneregister.PhoneRegisterLayout;
import app.ui.phoneregister.ProgressLayout;
import app.model.MobileRequest;
import app.model.OtpVerifyRequest;
import app.model.RegisterResponse;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.util.ArrayList;

/**
 * Also serves as the click listener for the main button; codeVisible decides whether a click
 * submits the phone number or the code.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Countdown for code expiry, created in the send-code callback and cancelled before each
     * replacement and in onDestroy.
     */
    public CountDownTimer timer;
    /**
     * Countdown that holds back the resend link; cancelled before a new one starts so two never
     * run at once.
     */
    public CountDownTimer resendTimer;
    public String uid;
    public String apiKey;

    /**
     * True while the code-entry step is shown; onClick and onBackPressed branch on it.
     */
    public boolean codeVisible = false;

    public String phoneNumber;
    /**
     * Token from the send response, passed back with the typed code in the check request.
     */
    public String otpToken;
    public boolean resendEnabled = true;
    public String smsCode;

    /**
     * Seconds left before the code expires, as worked out from the server's expire and date
     * values.
     */
    public long remain;

    // Time (in seconds) until the user can request a new verification code (resend)
    public int time = 30;

    /**
     * Replaces the whole view with a progress layout while a request is running; a later step must
     * rebuild its own layout.
     */
    private void showProgressStep() {
        ProgressLayout layout = new ProgressLayout();
        setContentView(layout.create(this));
    }

    /**
     * Builds the success result: status true plus the phone number, then closes the activity.
     */
    public final void finishActivityForResult(String vasToken) {
        Intent intent = new Intent();
        intent.putExtra("LORNELIX_PHONE_REGISTER_STATUS", true);
        intent.putExtra("LORNELIX_PHONE_REGISTER_VALUE", phoneNumber);
        // Each value is saved only when non-empty, so an empty token does not overwrite one stored
        // earlier.
        if (!TextUtils.isEmpty(phoneNumber)) {
            getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).edit().putString("HILLA_PAY_PREF_PHONE_NUMBER", phoneNumber).apply();
        }
        if (!TextUtils.isEmpty(vasToken)) {
            getSharedPreferences("HILLA_PAY_PREF", MODE_PRIVATE).edit().putString("HILLA_PAY_PREF_VAS_TOKEN", vasToken).apply();
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Needs the current content view to contain the name and logo views, so it is called only
     * after setContentView.
     */
    public final void setupAppBranding() {
        TextView headerTitle = (TextView) findViewById(R.id.txtAppName);
        headerTitle.setText(ErrorClassifier.getAppName(this));

        final ImageView appIcon = (ImageView) findViewById(R.id.imgAppLogo);
        // If the package's icon cannot be found, the stack trace is printed and the logo is left
        // as the layout set it.
        try {
            appIcon.setImageDrawable(getPackageManager().getApplicationIcon(getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the layout from scratch, so every visibility and listener must be set again here;
     * the null checks let the layout omit optional views.
     */
    public final void showPhoneInputStep() {
        PhoneRegisterLayout layout = new PhoneRegisterLayout();
        setContentView(layout.create(this));

        if (findViewById(R.id.txtResend) != null) {
            findViewById(R.id.txtResend).setVisibility(View.GONE);
        }

        if (findViewById(R.id.llResendCode) != null) {
            findViewById(R.id.llResendCode).setVisibility(View.GONE);
        }

        // Setting this before the button listener is wired means the next click is handled as a
        // phone submission.
        codeVisible = false;

        setupAppBranding();

        if (findViewById(R.id.rlPhone) != null) {
            findViewById(R.id.rlPhone).setVisibility(View.VISIBLE);
        }

        if (findViewById(R.id.edtCode) != null) {
            findViewById(R.id.edtCode).setVisibility(View.GONE);
        }

        // Refills the field with the last submitted number, so going back from the code step keeps
        // the user's input.
        if (findViewById(R.id.edtMobileNumber) != null) {
            android.widget.EditText etPhone = (android.widget.EditText) findViewById(R.id.edtMobileNumber);
            etPhone.setVisibility(View.VISIBLE);
            etPhone.setText(phoneNumber);
        }

        if (findViewById(R.id.txtPhone) != null) {
            android.widget.TextView txt = (android.widget.TextView) findViewById(R.id.txtPhone);
            // A label from the SDK config wins when non-empty; otherwise the bundled string
            // resource is used.
            CharSequence label = !TextUtils.isEmpty(CoreHillaSdkConfig.getPhoneLabel(this))
                    ? CoreHillaSdkConfig.getPhoneLabel(this)
                    : getResources().getText(R.string.add_phone);
            txt.setText(label);
        }

        ((RelativeLayout) findViewById(R.id.rlPhoneBtn)).setOnClickListener(this);

        // Called after every view swap because the new layout's views have no listeners yet.
        setupListeners();

        if (findViewById(R.id.rlMainPage) != null) {
            findViewById(R.id.rlMainPage).setOnClickListener(new RegisterClickListener(this));
        }
    }

    /**
     * Shows the code-entry step; startTimer true (used after a code is sent) hides the resend link
     * and starts the resend countdown.
     */
    public final void showVerificationCodeStep(boolean startTimer) {
        PhoneRegisterLayout layout = new PhoneRegisterLayout();
        setContentView(layout.create(this));

        // The timer view comes from the layout just inflated, so its state here is whatever the
        // layout defines, not the state of an earlier view.
        if (resendEnabled) {
            if (findViewById(R.id.txtTimer) != null && findViewById(R.id.txtTimer).getVisibility() == View.GONE) {
                if (findViewById(R.id.txtResend) != null) {
                    findViewById(R.id.txtResend).setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (findViewById(R.id.txtResend) != null) {
                findViewById(R.id.txtResend).setVisibility(View.GONE);
            }
        }

        // Resend is blocked in both cases when resendEnabled is false.
        if (startTimer && resendEnabled) {
            if (findViewById(R.id.txtResend) != null) {
                findViewById(R.id.txtResend).setVisibility(View.GONE);
            }
            if (findViewById(R.id.txtTimer) != null) {
                findViewById(R.id.txtTimer).setVisibility(View.VISIBLE);
            }
            // Stops any running countdown first, since starting a new one would otherwise leave
            // two updating the same views.
            if (resendTimer != null) {
                resendTimer.cancel();
            }
            // Seconds become milliseconds with one tick per second: time 30 gives a 30000 ms
            // countdown.
            resendTimer = new RegisterTimer(this, time * 1000, 1000L);
            resendTimer.start();
        }

        // From here on a click on the main button submits the code instead of the phone number.
        codeVisible = true;

        if (findViewById(R.id.txtResend) != null) {
            // Resend sends the same number again; a successful reply calls this method with true,
            // which starts the countdown again.
            findViewById(R.id.txtResend).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    requestOtp(apiKey, uid, phoneNumber);
                    if (findViewById(R.id.txtResend) != null) {
                        findViewById(R.id.txtResend).setVisibility(View.GONE);
                    }
                    if (findViewById(R.id.txtTimer) != null) {
                        findViewById(R.id.txtTimer).setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        if (findViewById(R.id.llResendCode) != null) {
            findViewById(R.id.llResendCode).setVisibility(View.VISIBLE);
        }

        setupAppBranding();

        if (findViewById(R.id.edtMobileNumber) != null) {
            findViewById(R.id.edtMobileNumber).setVisibility(View.GONE);
        }

        if (findViewById(R.id.txtPhone) != null) {
            android.widget.TextView txt = (android.widget.TextView) findViewById(R.id.txtPhone);
            CharSequence label = !TextUtils.isEmpty(CoreHillaSdkConfig.getCodeLabel(this))
                    ? CoreHillaSdkConfig.getCodeLabel(this)
                    : getResources().getText(R.string.add_code);
            txt.setText(label);
        }

        if (findViewById(R.id.txtBtnPhone) != null) {
            android.widget.TextView btn = (android.widget.TextView) findViewById(R.id.txtBtnPhone);
            btn.setText(getResources().getText(R.string.send));
        }

        ((RelativeLayout) findViewById(R.id.rlPhoneBtn)).setOnClickListener(this);

        setupListeners();

        if (findViewById(R.id.rlMainPage) != null) {
            findViewById(R.id.rlMainPage).setOnClickListener(new RegisterClickListener(this));
        }
    }

    /**
     * Needs a UID extra and a non-empty API key; without either, the activity ends at once with an
     * error of type 10.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = null;
        if (getIntent().hasExtra("UID")) {
            uid = getIntent().getStringExtra("UID");
        }
        // Returns straight after the error, so the API key is never read and no layout is shown.
        if (uid == null) {
            Log.e("lornelixSdk", getResources().getString(R.string.uid_is_empty));
            finishWithError(getResources().getString(R.string.uid_is_empty), 10);
            return;
        }
        // isEmpty is called directly on the value, so the config must return a string here.
        apiKey = CoreHillaSdkConfig.getApiKey(this);
        if (apiKey.isEmpty()) {
            Log.e("ir.lornelix.core", getResources().getString(R.string.api_key_message));
            finishWithError(getResources().getString(R.string.api_key_message), 10);
        } else {
            showPhoneInputStep();
        }
    }

    /**
     * Static forwarders that take the activity as a parameter, so other classes can move it
     * between steps or finish it.
     */
    public static void startVerificationStep(RegisterActivity activity, boolean startTimer) {
        activity.showVerificationCodeStep(startTimer);
    }

    public static void completeRegistration(RegisterActivity activity, String vasToken) {
        activity.finishActivityForResult(vasToken);
    }

    public static void failWithError(RegisterActivity activity, String errorMessage, int errorType) {
        activity.finishWithError(errorMessage, errorType);
    }

    /**
     * Returns the value it was given, so a caller can use it in an expression.
     */
    public static boolean setResendEnabled(RegisterActivity activity, boolean enabled) {
        activity.resendEnabled = enabled;
        return enabled;
    }

    public static void returnToPhoneInput(RegisterActivity activity) {
        activity.showPhoneInputStep();
    }

    /**
     * Types 10 and 9 keep the caller's message; every other type gets a message looked up from the
     * type.
     */
    public final void finishWithError(String errorMessage, int errorType) {
        Intent intent = new Intent();
        intent.putExtra("FAILED", true);
        String message;
        if (errorType == 10 || errorType == 9) {
            message = errorMessage;
        } else {
            message = ErrorClassifier.getErrorMessage(errorType);
        }
        intent.putExtra("ERROR_MESSAGE", message);
        intent.putExtra("ERROR_TYPE", errorType);
        // Calls onActivityResult directly instead of waiting for a real result; that override sets
        // the result and finishes, so this ends the activity.
        onActivityResult(0, RESULT_OK, intent);
    }

    /**
     * Any data reaching here is passed on as this activity's own result before it closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Both countdowns are cancelled so their callbacks do not run after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * With resendEnabled false, back does nothing; from the code step it returns to the phone step
     * instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (resendEnabled) {
            if (codeVisible) {
                showPhoneInputStep();
            } else {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
                super.onBackPressed();
            }
        }
    }

    /**
     * SneakyThrows lets the request code throw checked exceptions without declaring them.
     */
    @SneakyThrows
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlPhoneBtn) {
            // In the code step only a code exactly 4 characters long is sent; anything else shows
            // a message and stays put.
            if (codeVisible) {
                if (findViewById(R.id.edtCode) != null) {
                    android.widget.EditText edtCode = (android.widget.EditText) findViewById(R.id.edtCode);
                    String codeText = edtCode.getText().toString();
                    if (!TextUtils.isEmpty(codeText) && codeText.length() == 4) {
                        smsCode = edtCode.getText().toString();
                        showProgressStep();
                        // The device's ANDROID_ID is sent as cid, and uid comes from the launching
                        // intent.
                        String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        ApiRequest api = new ApiRequest(apiKey, getApplicationContext());
                        RegisterResponseHandler handler = new RegisterResponseHandler(RegisterActivity.this);
                        ArrayList<TextPair> params = new ArrayList<>();
                        params.add(new TextPair("format", "json"));
                        params.add(new TextPair("action", "check"));
                        params.add(new TextPair("cid", cid));
                        params.add(new TextPair("uid", uid));
                        // The check request carries the phone, the package name, the typed code
                        // and the token from the send step; the handler deals with the reply.
                        OtpVerifyRequest body = new OtpVerifyRequest(phoneNumber, api.packageName, smsCode, otpToken);
                        api.httpRequest.executeAsync("/sdk/v4/otp", RegisterResponse.class, body, params, "POST", handler);
                    } else {
                        showMessage(getString(R.string.invalid_sms_code));
                    }
                }
            } else {
                if (findViewById(R.id.edtMobileNumber) != null) {
                    android.widget.EditText edtPhone = (android.widget.EditText) findViewById(R.id.edtMobileNumber);
                    String phoneText = edtPhone.getText().toString();
                    // A number is accepted only if it has exactly 11 characters and starts with
                    // "09"; a 10-digit entry is rejected with a message.
                    if (!TextUtils.isEmpty(phoneText) && phoneText.length() == 11 && phoneText.startsWith("09")) {
                        phoneNumber = edtPhone.getText().toString();
                        showProgressStep();
                        requestOtp(apiKey, uid, phoneNumber);
                    } else {
                        showMessage(getString(R.string.invalid_phone_number));
                    }
                }
            }
        }
    }

    /**
     * Sends the send-code request to the same path as the check request, with action "send"
     * instead of "check".
     */
    @SneakyThrows
    public final void requestOtp(String apiKey, String uid, String phoneNumber) {
        String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiRequest api = new ApiRequest(apiKey, getApplicationContext());
        // Each success path ends by showing either the code step or the phone step, since the
        // progress view is still on screen.
        RestCallback<RegisterResponse> callback = new RestCallback<RegisterResponse>() {
            @Override
            public void onSuccess(RestResponse<RegisterResponse> response) {
                if (response != null) {
                    int statusCode = response.code;
                    RegisterResponse body = response.body;
                    if (statusCode == 200) {
                        // A 200 reply is taken as success only if it holds a non-empty code; a 200
                        // without one falls through to the message branch or the generic error.
                        if (body != null && body.verificationCode != null && !TextUtils.isEmpty(body.verificationCode.code)) {
                            otpToken = response.body.verificationCode.code;
                            long currentUnix = System.currentTimeMillis() / 1000L;
                            // A positive server date replaces the device clock, so the expiry is
                            // measured against server time.
                            if (response.body.status != null && response.body.status.date > 0) {
                                currentUnix = response.body.status.date;
                            }
                            long expireUnix = response.body.verificationCode.expire;
                            // expire is divided by 1000 while the date is in seconds: expire
                            // 900000 and date 600 give remain 300, and the expiry timer runs
                            // 300000 ms.
                            if (expireUnix > 0) {
                                // A zero or negative difference falls back to the fixed value
                                // 600000.
                                remain = (expireUnix / 1000L) - currentUnix;
                                if (remain <= 0) {
                                    remain = 600000L;
                                }
                                if (timer != null) {
                                    timer.cancel();
                                }
                                timer = new ExpiryTimer(RegisterActivity.this, remain * 1000L, 1000L);
                                timer.start();
                            } else {
                                remain = 600000L;
                            }

                            // A positive duration from the server sets the resend wait in seconds;
                            // otherwise it returns to 30.
                            int duration = response.body.verificationCode.duration;
                            if (duration > 0) {
                                time = duration;
                            } else {
                                time = 30;
                            }
                            showVerificationCodeStep(true);
                            return;
                        } else if (body != null && body.status != null && body.status.message != null) {
                            showMessage(body.status.message);
                            showPhoneInputStep();
                            return;
                        }
                    } else {
                        // For non-200 codes the server's own message is preferred; without one,
                        // execution reaches the generic error below.
                        if (body != null && body.status != null && body.status.message != null) {
                            showMessage(body.status.message);
                            showPhoneInputStep();
                            return;
                        }
                    }
                }
                // Reached when the response is null or has no usable code or message.
                showMessage(getString(R.string.error_to_get_response));
                showPhoneInputStep();
            }

            // A transport failure ends the activity; the error type is worked out from the failure
            // message.
            @Override
            public void onFailure(Throwable e, String message) {
                Log.e("lornelixSdk", message);
                finishWithError(message, ErrorClassifier.getErrorType(message));
            }
        };
        // The same query parameters as the check request, with only the action different.
        ArrayList<TextPair> params = new ArrayList<>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("action", "send"));
        params.add(new TextPair("cid", cid));
        params.add(new TextPair("uid", uid));
        MobileRequest body = new MobileRequest(phoneNumber, api.packageName);
        api.httpRequest.executeAsync("/sdk/v4/otp", RegisterResponse.class, body, params, "POST", callback);
    }
}
