/*
 * Runs a direct debit sign-up screen in three network-driven stages. onCreate checks the API key
 * and the required UID and TRANSACTION_ID extras, records the server date in epoch seconds, and
 * posts a bank_list request to a callback built around this activity. initForm, reachable through
 * onBanksLoaded, builds the bank form, derives a one-month expiry and preselects the first bank. A
 * button click then posts a create request with the chosen bank, both dates and limits from shared
 * preferences. handleDirectDebitResult either opens the web screen for the returned URL, whose
 * result is relayed to the caller, or closes the screen.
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

import layout.util.LayoutUtils;
import sdk.core.internal.base.BaseActivity;
import lornelix.addpayman.callbacks.AddPaymanBanksCallback;
import lornelix.addpayman.callbacks.AddPaymanResponseCallback;
import sdk.payment.core.adapter.BankAdapter;
import app.ui.phoneregister.BankSelectionLayout;
import app.model.DirectDebitBankListResult;
import app.model.DirectDebitModel;
import app.model.PaymanCodeRequest;
import app.model.PaymanCreateResult;
import app.requests.http.ApiRequest;
import app.ui.model.TextPair;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.web.LorneLixWebActivity;
import ir.lornelix.core.publicmodel.CoreBankModel;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;

public class AddPaymanActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Server date in epoch seconds as a decimal string; set in initForm and sent with the create
     * request.
     */
    public String serverDateText;
    /**
     * Epoch seconds one calendar month after serverDate, as a decimal string.
     */
    public String expiryDateText;

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with an empty intent, so the caller gets a result without extras
        // instead of the default RESULT_CANCELED.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Builds the whole form from the loaded banks and replaces the content view; it relies on
     * serverDate having been set in onCreate.
     */
    public final void initForm(List<CoreBankModel> payLoadDirectDebitBanks) {

            View initializedView = new BankSelectionLayout().create(this);

            setContentView(initializedView);

            findViewById(R.id.btnAddPayman).setOnClickListener(this);

            serverDateText = String.valueOf(serverDate);

            // The mandate ends one month after the server date
            Calendar c = Calendar.getInstance();
            // serverDate is in seconds, so it is scaled to milliseconds in long arithmetic; for
            // example 1000 becomes a Date at 1,000,000 ms.
            c.setTime(new Date(serverDate * 1000));
            // Calendar clamps the day to the target month in the device's default time zone, so a
            // date on 31 January ends on the last day of February.
            c.add(Calendar.MONTH, 1);

            // Back to seconds; the division drops nothing because the input was whole seconds.
            expiryDateText = String.valueOf(c.getTime().getTime() / 1000);

            setupToolbar();

            bankAdapter = new BankAdapter(this, android.R.layout.simple_spinner_item, payLoadDirectDebitBanks);
            bankSpinner = (Spinner) findViewById(R.id.spBank);
            bankSpinner.setAdapter(bankAdapter);

            bankSpinner.setOnItemSelectedListener(this);

            // Preselecting the first bank lets the button work without touching the spinner; a
            // null first item or id leaves selectedBankId unset, and clicks are then ignored.
            if (bankAdapter.getCount() > 0) {
                if (bankAdapter.getItem(0) != null && bankAdapter.getItem(0).getId() != null) {
                    selectedBankId = bankAdapter.getItem(0).getId();
                }
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Any result from the web screen, whatever its request or result code, is passed on as
        // RESULT_OK with that screen's data, and this screen closes.
        super.onActivityResult(requestCode, resultCode, data);

        setResult(RESULT_OK, data);
        finish();
    }

    @SneakyThrows
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apiKey = CoreHillaSdkConfig.getApiKey(this);

        if (!apiKey.isEmpty()) {

            // Both uid and transactionId are required; a missing extra logs an error and finishes
            // before any request is made.
            uid = null;
            if (getIntent().hasExtra("UID")) {
                uid = getIntent().getStringExtra("UID");
            }

            if (uid == null) {
                Log.e("lornelixSdk", getResources().getString(R.string.uid_is_empty));
                finish();
                return;
            }

            transactionId = null;
            if (getIntent().hasExtra("TRANSACTION_ID")) {
                transactionId = getIntent().getStringExtra("TRANSACTION_ID");
            }

            if (transactionId == null) {
                Log.e("lornelixSdk", getResources().getString(R.string.transaction_id_is_empty));
                finish();
                return;
            }

            // Defaults to the device clock in seconds; the getLongExtra default also applies when
            // the extra exists under this key with a non-long type.
            serverDate = (System.currentTimeMillis() / 1000);
            if (getIntent().hasExtra("SERVER_Date")) {
                serverDate = getIntent().getLongExtra("SERVER_Date", (System.currentTimeMillis() / 1000));
            }

        } else {
            Log.e("ir.lornelix.core", getResources().getString(R.string.api_key_message));
            finish();
            return;
        }

        // Load the list of banks available for direct debit
        String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The request goes to /sdk/v4/directdebit with action bank_list, the device ANDROID_ID and
        // the uid; the typed result goes to AddPaymanBanksCallback.
        ApiRequest apiDirectDebitRequest = new ApiRequest(apiKey, getApplicationContext());
        AddPaymanBanksCallback callback = new AddPaymanBanksCallback(this);
        PaymanCodeRequest bankListRequest = new PaymanCodeRequest(apiDirectDebitRequest.packageName, "YOUR_SDK_KEY");
        ArrayList<TextPair> params = new ArrayList<>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("action", "bank_list"));
        LayoutUtils.addPairs("cid", cid, params, "uid", uid);
        // onCreate sets no content view itself; the form appears only once initForm runs.
        apiDirectDebitRequest.httpRequest.executeAsync("/sdk/v4/directdebit", DirectDebitBankListResult.class, bankListRequest, params, "POST", callback);
    }

    public String uid;
    public String transactionId;
    public BankAdapter bankAdapter;
    public Spinner bankSpinner;
    /**
     * Null until a valid bank is preselected or picked; onClick ignores the button while it is
     * empty.
     */
    public String selectedBankId;
    public String apiKey;
    /**
     * Epoch seconds, not milliseconds.
     */
    public long serverDate;

    @SneakyThrows
    @Override
    public void onClick(View v) {
        // Limits default to 1 daily and 3 monthly when the preferences lack them, and are sent as
        // strings.
        if (v.getId() == R.id.btnAddPayman && !TextUtils.isEmpty(selectedBankId)) {
            int dailyLimit = getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getInt("HILLA_PAY_DIRECTDEBIT_DAILY", 1);
            int monthlyLimit = getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).getInt("HILLA_PAY_DIRECTDEBIT_MONTHLY", 3);
            String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            ApiRequest apiDirectDebitRequest = new ApiRequest(apiKey, getApplicationContext());
            AddPaymanResponseCallback callback = new AddPaymanResponseCallback(this);
            // Carries the transaction id, package name, both date strings, the bank id and both
            // limits.
            DirectDebitModel directDebit = new DirectDebitModel(transactionId, apiDirectDebitRequest.packageName, serverDateText, expiryDateText, selectedBankId, String.valueOf(dailyLimit), String.valueOf(monthlyLimit));
            ArrayList<TextPair> params = new ArrayList<>();
            params.add(new TextPair("format", "json"));
            params.add(new TextPair("action", "create"));
            LayoutUtils.addPairs("cid", cid, params, "uid", uid);
            apiDirectDebitRequest.httpRequest.executeAsync("/sdk/v4/directdebit", PaymanCreateResult.class, directDebit, params, "POST", callback);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A position whose item or id is null keeps the previous selection rather than clearing
        // it.
        if (bankAdapter.getItem(position) != null && bankAdapter.getItem(position).getId() != null) {
            selectedBankId = bankAdapter.getItem(position).getId();
        }
    }

    /**
     * The last selected bank id stays in effect.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Static entry points take the activity as a parameter and forward to its instance methods or
     * finish it.
     */
    public static void onBanksLoaded(AddPaymanActivity activity, List<CoreBankModel> banks) {
        activity.initForm(banks);
    }

    public static void finishActivity(AddPaymanActivity activity) {
        activity.finish();
    }

    public static void onDirectDebitResult(AddPaymanActivity activity, PaymanCreateResult response) {
        activity.handleDirectDebitResult(response);
    }

    /**
     * Only status 200 with a payman URL continues, opening the web screen under request code 7700;
     * for example status 200 with a null paymanCreate just finishes. No path here calls setResult
     * before finishing.
     */
    public final void handleDirectDebitResult(PaymanCreateResult response) {

        if (response.status != null) {
            if (response.status.status == 200) {
                if (response.paymanCreate != null && response.paymanCreate.paymanUrl != null) {
                    Intent intent = new Intent(this, LorneLixWebActivity.class);
                    intent.putExtra("WEB_TYPE", "TYPE_DIRECTDEBIT");
                    intent.putExtra("URL_ADDRESS", response.paymanCreate.paymanUrl);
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
     * Same effect as finishActivity.
     */
    public static void closeScreen(AddPaymanActivity activity) {
        activity.finish();
    }

}
