/*
 * Sends a payment for one stored direct-debit entry and reports the outcome. onCreate validates
 * the API key and the PAYMAN_MODEL, UID and TRANSACTION_ID extras. payDirectDebit then posts an
 * asynchronous pay request handled by DirectdebitPayCallback. handlePayResponse picks the success
 * or failure result screen and fills its extras from the server reply, the entry and the caller's
 * AMOUNT. It also sets payModel and succeeded, which returnResult sends back before closing.
 */
package ir.lornelix.core.activities.directdebitpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import app.requests.http.ApiRequest;
import sdk.core.internal.base.BaseActivity;
import lornelix.directdebit.callbacks.DirectdebitPayCallback;
import app.ui.phoneregister.ProgressLayout;
import app.model.DirectDebitPayResult;
import app.model.PaymanDetailModel;
import app.model.PaymanRequest;
import app.ui.model.TextPair;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.failedresult.FailedResultActivity;
import ir.lornelix.core.activities.successresult.SuccessResultActivity;
import ir.lornelix.core.publicmodel.CoreBankModel;
import ir.lornelix.core.publicmodel.CoreDirectdebitPayModel;
import ir.lornelix.core.publicmodel.CoreTerminalModel;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.util.ArrayList;

/**
 * Pays with one stored payman and shows a success or failure screen. It then returns
 * LORNELIX_DIRECTDEBIT_PAY_MODEL and LORNELIX_DIRECTDEBIT_STATUS to its caller.
 */
public class DirectdebitPayActivity extends BaseActivity {

    public PaymanDetailModel paymanModel;
    public String transactionId;
    /**
     * Set by handlePayResponse before returnResult reads it: the server's model on success, a
     * rebuilt one on failure.
     */
    public CoreDirectdebitPayModel payModel;
    /**
     * Sent back as LORNELIX_DIRECTDEBIT_STATUS; false until the success branch runs.
     */
    public boolean succeeded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress layout stays up while validation and the request run.
        ProgressLayout layout = new ProgressLayout();
        setContentView(layout.create(this));
        String apiKey = CoreHillaSdkConfig.getApiKey(this);
        if (!apiKey.isEmpty()) {
            // Checks run in order, and the first failure logs its message and closes; an extra
            // that is present but null fails the same way.
            if (!(getIntent().hasExtra("PAYMAN_MODEL") && getIntent().getParcelableExtra("PAYMAN_MODEL") != null)) {
                Log.e("lornelixSdk", getResources().getString(R.string.payman_is_empty));
                finish();
            } else if (!(getIntent().hasExtra("UID") && getIntent().getStringExtra("UID") != null)) {
                Log.e("lornelixSdk", getResources().getString(R.string.uid_is_empty));
                finish();
            } else if (!(getIntent().hasExtra("TRANSACTION_ID") && getIntent().getStringExtra("TRANSACTION_ID") != null)) {
                Log.e("lornelixSdk", getResources().getString(R.string.transaction_id_is_empty));
                finish();
            } else {
                paymanModel = getIntent().getParcelableExtra("PAYMAN_MODEL");
                String uid = getIntent().getStringExtra("UID");
                transactionId = getIntent().getStringExtra("TRANSACTION_ID");
                payDirectDebit(apiKey, paymanModel, uid, transactionId);
            }
        } else {
            Log.e("ir.lornelix.core", getResources().getString(R.string.api_key_message));
            finish();
        }
    }

    private void payDirectDebit(String apiKey, final PaymanDetailModel paymanModel, String uid, String transactionId) {
        String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        final ApiRequest api = new ApiRequest(apiKey, getApplicationContext());
        // The body carries the transaction id, the request's package name and the entry's id and
        // code; action "pay" selects payment on the endpoint the list request also uses.
        String paymanId = paymanModel.paymanId;
        String paymanCode = paymanModel.paymanCode;
        DirectdebitPayCallback callback = new DirectdebitPayCallback(this, paymanModel);
        PaymanRequest paymentRequest = new PaymanRequest(transactionId, api.packageName, paymanId, paymanCode);
        ArrayList<TextPair> params = new ArrayList<>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("action", "pay"));
        params.add(new TextPair("cid", cid));
        params.add(new TextPair("uid", uid));
        api.httpRequest.executeAsync("/sdk/v4/directdebit", DirectDebitPayResult.class, paymentRequest, params, "POST", callback);
    }

    // Used by the payment callback to show the payment result.
    public static void deliverPayResponse(DirectdebitPayActivity activity, DirectDebitPayResult result, PaymanDetailModel paymanModel) {
        activity.handlePayResponse(result, paymanModel);
    }

    // Used by the payment callback to close the screen.
    public static void finishActivity(DirectdebitPayActivity activity) {
        activity.finish();
    }

    /**
     * Status 500 with a server model takes the success branch; any other status with a model takes
     * the failure branch. A null model or a null status logs "status is null" and closes without
     * setting a result. hideLoading runs last on every path, after finish has been called.
     */
    public final void handlePayResponse(DirectDebitPayResult result, PaymanDetailModel paymanModel) {
        String amount = "";
        CoreDirectdebitPayModel modelPay = result.payModel;
        if (result.status != null) {
            if (result.status.status == 500 && modelPay != null) {
                payModel = modelPay;
                succeeded = true;
                // A missing terminal title, terminal id or bank image becomes an empty string; the
                // caller's AMOUNT extra takes precedence over the server amount.
                Intent intent = new Intent(this, SuccessResultActivity.class);
                if (modelPay.getTerminal() != null && modelPay.getTerminal().getTitle() != null) {
                    intent.putExtra("TERMINAL_NAME", modelPay.getTerminal().getTitle());
                } else {
                    intent.putExtra("TERMINAL_NAME", "");
                }
                if (modelPay.getTerminal() != null && modelPay.getTerminal().getId() != null) {
                    intent.putExtra("TERMINAL_NUMBER", modelPay.getTerminal().getId());
                } else {
                    intent.putExtra("TERMINAL_NUMBER", "");
                }
                if (modelPay.getBank() != null && modelPay.getBank().getImage() != null) {
                    intent.putExtra("BANK_IMAGE", modelPay.getBank().getImage());
                } else {
                    intent.putExtra("BANK_IMAGE", "");
                }
                if (getIntent().hasExtra("AMOUNT") && getIntent().getStringExtra("AMOUNT") != null) {
                    intent.putExtra("AMOUNT", getIntent().getStringExtra("AMOUNT"));
                } else {
                    intent.putExtra("AMOUNT", modelPay.getTransactionAmount());
                }
                // TRANSACTION_NUMBER is left out entirely when the server sends no id.
                if (modelPay.getTransactionId() != null) {
                    intent.putExtra("TRANSACTION_NUMBER", modelPay.getTransactionId());
                }
                startActivity(intent);
                applyTransition();
                returnResult();
            } else if (result.status.status != 500 && modelPay != null) {
                succeeded = false;
                Intent intent = new Intent(this, FailedResultActivity.class);
                // The intent's AMOUNT is the caller's value or "", but the rebuilt model's amount
                // prefers the server's. With a caller AMOUNT of "1000" and a server amount of
                // "2000", the failure screen shows "1000" while the returned model carries "2000".
                if (getIntent().hasExtra("AMOUNT") && getIntent().getStringExtra("AMOUNT") != null) {
                    intent.putExtra("AMOUNT", getIntent().getStringExtra("AMOUNT"));
                    amount = getIntent().getStringExtra("AMOUNT");
                } else {
                    intent.putExtra("AMOUNT", "");
                    amount = "";
                }
                if (modelPay.getTransactionAmount() != null) {
                    amount = modelPay.getTransactionAmount();
                }
                // The bank starts blank and takes the entry's bank if it has one. It is replaced
                // by the server's bank only when that bank has both an image and a title.
                CoreBankModel bankModel = new CoreBankModel("", "", "", "");
                if (paymanModel != null && paymanModel.bank != null) {
                    bankModel = paymanModel.bank;
                }
                bankModel = modelPay.getBank() != null && modelPay.getBank().getImage() != null &&
                        modelPay.getBank().getTitle() != null ? modelPay.getBank() : bankModel;
                CoreTerminalModel terminalModel = new CoreTerminalModel("", "");
                terminalModel = modelPay.getTerminal() != null ? modelPay.getTerminal() : terminalModel;
                String orderId = modelPay.getOrderId() != null ? modelPay.getOrderId() : "";
                // The model returned to the caller uses this screen's transaction id, the server
                // order id or "", and false as its last argument.
                payModel = new CoreDirectdebitPayModel(transactionId, orderId, amount, terminalModel, bankModel, false);
                if (payModel.getTerminal() != null && payModel.getTerminal().getTitle() != null) {
                    intent.putExtra("TERMINAL_NAME", payModel.getTerminal().getTitle());
                } else {
                    intent.putExtra("TERMINAL_NAME", "");
                }
                if (payModel.getTerminal() != null && payModel.getTerminal().getId() != null) {
                    intent.putExtra("TERMINAL_NUMBER", payModel.getTerminal().getId());
                } else {
                    intent.putExtra("TERMINAL_NUMBER", "");
                }
                if (payModel.getTransactionId() != null) {
                    intent.putExtra("TRANSACTION_NUMBER", payModel.getTransactionId());
                }
                startActivity(intent);
                applyTransition();
                // returnResult already calls finish(), but that does not stop this method, so the
                // log and the second finish() still run.
                returnResult();
                if (result.status.message != null) {
                    Log.e("lornelixSdk", result.status.message);
                } else {
                    Log.e("lornelixSdk", "status code is" + result.status.status);
                }
                finish();
            } else if (modelPay == null) {
                Log.e("lornelixSdk", "status is null");
                finish();
            }
        } else {
            Log.e("lornelixSdk", "status is null");
            finish();
        }
        hideLoading();
    }

    /**
     * Uses RESULT_OK for both outcomes; the caller tells them apart by
     * LORNELIX_DIRECTDEBIT_STATUS. It must run after payModel and succeeded are set.
     */
    public final void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("LORNELIX_DIRECTDEBIT_PAY_MODEL", payModel);
        intent.putExtra("LORNELIX_DIRECTDEBIT_STATUS", succeeded);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
