/*
 * Runs a value-added direct debit sign-up screen. onCreate checks the API key and the required UID
 * extra, then posts a terminal_info request whose callback is built around this activity.
 * showTerminalInfo, reachable through onTerminalInfoLoaded, builds the bank form and applies
 * optional server texts, an info link and the screen title. A click swaps in a progress view,
 * picks a phone number and token from shared preferences, and submitCreateRequest posts the create
 * call. handleVddCreated opens the web screen for the returned URL, whose result is relayed to the
 * caller, and every other outcome closes the screen.
 */
package ir.lornelix.core.activities.addpayman;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import layout.util.LayoutUtils;
import sdk.core.internal.base.BaseActivity;
import lornelix.addpayman.callbacks.VasAddPaymanCallback;
import sdk.payment.core.adapter.BankAdapter;
import app.model.PaymanCodeRequest;
import app.model.PaymanCreateResponse;
import app.model.SdkConfigModel;
import app.model.TerminalInfoResponse;
import sdk.payment.core.model.VddCreateRequest;
import app.requests.http.ApiRequest;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.ui.model.TextPair;
import app.ui.phoneregister.BankSelectionLayout;
import app.ui.phoneregister.ProgressLayout;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.web.LorneLixWebActivity;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import lombok.SneakyThrows;

public class VasAddPaymanActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public String uid;
    public String apiKey;
    public String selectedBankId;
    /**
     * Title sent to the web screen; set in showTerminalInfo from the server text or the
     * payman_form string.
     */
    public String title;
    /**
     * Stays null when the terminal info had no bank list; the spinner listener is then never set,
     * so onItemSelected cannot run against it.
     */
    public BankAdapter bankAdapter;
    public Spinner bankSpinner;

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with an empty intent instead of the default RESULT_CANCELED.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Builds the form from the loaded configuration; each optional text replaces the layout's own
     * text only when it is non-empty.
     */
    public final void showTerminalInfo(SdkConfigModel info) {

        View initializedView = new BankSelectionLayout().create(this);

        setContentView(initializedView);

        findViewById(R.id.btnAddPayman).setOnClickListener(this);

        setupToolbar();

        // Without a bank list the spinner stays empty and selectedBankId null, so the add button
        // does nothing.
        if (info.banks != null) {
            bankAdapter = new BankAdapter(this, android.R.layout.simple_spinner_item, info.banks);
            bankSpinner = (Spinner) findViewById(R.id.spBank);
            bankSpinner.setAdapter(bankAdapter);

            bankSpinner.setOnItemSelectedListener(this);

            if (bankAdapter.getCount() > 0) {
                // Preselects the first bank so the button works without touching the spinner; a
                // null item or id leaves the selection unset.
                if (bankAdapter.getItem(0) != null && bankAdapter.getItem(0).getId() != null) {
                    selectedBankId = bankAdapter.getItem(0).getId();
                }
            }
        }

        if (info.sdkInfo != null && !TextUtils.isEmpty(info.sdkInfo.headerText)) {
            ((TextView)findViewById(R.id.txtAddPayman)).setText(info.sdkInfo.headerText);
        }

        if (info.sdkInfo != null && !TextUtils.isEmpty(info.sdkInfo.bankLabelText)) {
            ((TextView)findViewById(R.id.txtBankSelectionLabel)).setText(info.sdkInfo.bankLabelText);
        }

        // The title always gets a value here, so handleVddCreated never sends a null title once
        // the form exists.
        if (info.sdkInfo != null && !TextUtils.isEmpty(info.sdkInfo.titleText)) {
            title = info.sdkInfo.titleText;
        }
        else {
            title = getResources().getString(R.string.payman_form);
        }

        if (info.sdkInfo != null && !TextUtils.isEmpty(info.sdkInfo.serviceInfoText)) {
            ((TextView)findViewById(R.id.txtServiceInfo)).setText(info.sdkInfo.serviceInfoText);
        }

        // The link opens the info page with plain startActivity, so returning from it does not
        // reach onActivityResult and this screen stays open.
        if (info.sdkInfo != null && !TextUtils.isEmpty(info.sdkInfo.infoUrl)) {
            final String infoUrl = info.sdkInfo.infoUrl;
            findViewById(R.id.txtServiceInfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(VasAddPaymanActivity.this, LorneLixWebActivity.class);
                    intent.putExtra("WEB_TYPE", "TYPE_INFO");
                    // The link text doubles as the info page title when present.
                    if (info.sdkInfo != null && !TextUtils.isEmpty(info.sdkInfo.serviceInfoText)) {
                        intent.putExtra("TITLE", info.sdkInfo.serviceInfoText);
                    }
                    intent.putExtra("URL_ADDRESS", infoUrl);
                    VasAddPaymanActivity.this.startActivity(intent);
                }
            });
        }

        if (info.sdkInfo != null && !TextUtils.isEmpty(info.sdkInfo.priceText)) {
            ((TextView)findViewById(R.id.txtPrice)).setText(info.sdkInfo.priceText);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from the payment web screen is passed on as RESULT_OK with its data, and this
        // screen closes.
        setResult(RESULT_OK, data);
        finish();
    }

    @SneakyThrows
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isInitialized = false;

        apiKey = CoreHillaSdkConfig.getApiKey(this);

        // An empty API key or a missing UID extra logs an error and finishes before any request is
        // made.
        if (!apiKey.isEmpty()) {

            uid = null;
            if (getIntent().hasExtra("UID")) {
                uid = getIntent().getStringExtra("UID");
            }

            if (uid == null) {
                Log.e("lornelixSdk", getResources().getString(R.string.uid_is_empty));
                finish();
                return;
            }

        } else {
            Log.e("ir.lornelix.core", getResources().getString(R.string.api_key_message));
            finish();
            return;
        }

        // Load the terminal info and bank list for the form
        String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Sends action terminal_info to /sdk/v4/vdd with the device ANDROID_ID and the uid; the
        // typed result goes to VasAddPaymanCallback.
        ApiRequest apiDirectDebitRequest = new ApiRequest(apiKey, getApplicationContext());
        VasAddPaymanCallback callback = new VasAddPaymanCallback(this);
        PaymanCodeRequest terminalInfoRequest = new PaymanCodeRequest(apiDirectDebitRequest.packageName, "YOUR_SDK_KEY");
        ArrayList<TextPair> params = new ArrayList<>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("action", "terminal_info"));
        LayoutUtils.addPairs("cid", cid, params, "uid", uid);
        apiDirectDebitRequest.httpRequest.executeAsync("/sdk/v4/vdd", TerminalInfoResponse.class, terminalInfoRequest, params, "POST", callback);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a bank id is known.
        if (v.getId() == R.id.btnAddPayman && !TextUtils.isEmpty(selectedBankId)) {
            // The progress view replaces the form, so the button cannot be pressed twice; every
            // failure path then finishes rather than restoring the form.
            View initializedView = new ProgressLayout().create(this);
            setContentView(initializedView);

            // Saved phone number plus VAS token wins; otherwise the registered phone number is
            // sent with an empty token. For example a phone with an empty token, plus a registered
            // phone, takes the second branch.
            if (!TextUtils.isEmpty(getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getString("HILLA_PAY_PREF_PHONE_NUMBER", ""))
                    && !TextUtils.isEmpty(getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getString("HILLA_PAY_PREF_VAS_TOKEN", ""))) {
                submitCreateRequest(apiKey, uid, selectedBankId,
                        getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getString("HILLA_PAY_PREF_PHONE_NUMBER", ""),
                        getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getString("HILLA_PAY_PREF_VAS_TOKEN", ""));
            }
            else if (!TextUtils.isEmpty(getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getString("HILLA_PAY_PREF_REGISTER_PHONE_NUMBER", ""))) {
                submitCreateRequest(apiKey, uid, selectedBankId,
                        getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getString("HILLA_PAY_PREF_REGISTER_PHONE_NUMBER", ""),
                        "");
            }
            else {
                // Failure is reported as RESULT_OK, so the caller must read the FAILED extra and
                // ERROR_TYPE 11 rather than the result code.
                Intent error = new Intent();
                error.putExtra("FAILED", true);
                error.putExtra("ERROR_MESSAGE", getString(R.string.not_set_phone_number));
                error.putExtra("ERROR_TYPE", 11);
                setResult(RESULT_OK, error);
                finish();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (bankAdapter.getItem(position) != null && bankAdapter.getItem(position).getId() != null) {
            selectedBankId = bankAdapter.getItem(position).getId();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The parameters shadow the fields of the same names, so the request uses exactly the values
     * passed in.
     */
    @SneakyThrows
    public final void submitCreateRequest(String apiKey, String uid, String selectedBankId, String phoneNumber, String token) {
        String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiRequest apiDirectDebitRequest = new ApiRequest(apiKey, getApplicationContext());
        RestCallback<PaymanCreateResponse> callback = new RestCallback<PaymanCreateResponse>() {
            @Override
            public void onSuccess(RestResponse<PaymanCreateResponse> response) {
                // Only HTTP 200 with a body proceeds; any other code, a null response or a null
                // body closes the screen.
                if (response != null && response.code == HttpURLConnection.HTTP_OK && response.body != null) {
                    onVddCreated(VasAddPaymanActivity.this, response.body);
                }
                else {
                    finishActivity(VasAddPaymanActivity.this);
                }
            }

            @Override
            public void onFailure(Throwable t, String errorMessage) {
                // Transport failures are logged and close the screen without a result.
                Log.e("lornelixSdk", errorMessage);
                finishActivity(VasAddPaymanActivity.this);
            }
        };
        // Carries the package name, bank id, phone number and token, which may be empty.
        VddCreateRequest createRequest = new VddCreateRequest(apiDirectDebitRequest.packageName, selectedBankId, phoneNumber, token);
        ArrayList<TextPair> params = new ArrayList<>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("action", "create"));
        LayoutUtils.addPairs("cid", cid, params, "uid", uid);
        apiDirectDebitRequest.httpRequest.executeAsync("/sdk/v4/vdd", PaymanCreateResponse.class, createRequest, params, "POST", callback);
    }

    /**
     * Static entry point that forwards the parsed create response to handleVddCreated.
     */
    public static void onVddCreated(VasAddPaymanActivity activity, PaymanCreateResponse response) {
        activity.handleVddCreated(response);
    }

    /**
     * Beyond the HTTP 200 already checked, the body status must be 234 and a payman URL present;
     * the web screen then opens under request code 7700 with the form title.
     */
    public final void handleVddCreated(PaymanCreateResponse response) {

        if (response.status != null) {
            if (response.status.status == 234) {
                if (response.paymanCreateResult != null && response.paymanCreateResult.paymanUrl != null) {
                    Intent intent = new Intent(this, LorneLixWebActivity.class);
                    intent.putExtra("WEB_TYPE", "TYPE_DIRECTDEBIT");
                    intent.putExtra("URL_ADDRESS", response.paymanCreateResult.paymanUrl);
                    intent.putExtra("TITLE", title);
                    startActivityForResult(intent, 7700);
                }
                else {
                    finish();
                }
            }
            else {
                // Logs the server message, or the status object's string form when the message is
                // empty.
                Log.e("lornelixSdk", TextUtils.isEmpty(response.status.message) ? response.status.toString() : response.status.message);
                finish();
            }
        }
        else {
            finish();
        }
    }

    /**
     * Static helpers take the activity as a parameter and either finish it or forward to its
     * instance methods.
     */
    public static void finishActivity(VasAddPaymanActivity activity) {
        activity.finish();
    }

    public static void onTerminalInfoLoaded(VasAddPaymanActivity activity, SdkConfigModel info) {
        activity.showTerminalInfo(info);
    }

    public static void closeScreen(VasAddPaymanActivity activity) {
        activity.finish();
    }

}
