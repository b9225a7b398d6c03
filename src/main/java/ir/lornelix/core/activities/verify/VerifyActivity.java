/*
 * Verifies a completed gateway payment with the server and hands the outcome back to its caller.
 * onCreate checks the API key and the IPG_MODEL and UID extras, then posts an asynchronous verify
 * request. The reply is handled by handleVerifyResponse and returnDefaultFailure, which are also
 * reachable through the two static hooks. Each outcome opens either the success or the failed
 * result screen with request code 7711 and stores transactionModel and verifyStatus. When that
 * screen returns, onActivityResult packs those two fields into the result and finishes, so both
 * must be set before any result screen is shown.
 */
package ir.lornelix.core.activities.verify;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import lornelix.verify.VerifyResponseHandler;
import sdk.core.internal.base.BaseActivity;
import app.ui.model.TextPair;
import app.model.ResponseStatusModel;
import sdk.core.lib.model.VerifyRequestModel;
import app.model.VerifyResponse;
import app.requests.http.ApiRequest;
import app.ui.phoneregister.ProgressLayout;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.failedresult.FailedResultActivity;
import ir.lornelix.core.activities.successresult.SuccessResultActivity;
import ir.lornelix.core.publicmodel.CoreBankModel;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;
import ir.lornelix.core.publicmodel.CoreTerminalModel;
import ir.lornelix.core.publicmodel.CoreTransactionVerifyModel;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.util.ArrayList;

public class VerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only once every extra is present. It stays null when validation fails, and
     * returnDefaultFailure then uses the order id "0".
     */
    public CoreIpgCallbackModel ipgModel;
    public CoreTransactionVerifyModel transactionModel;
    /**
     * Reported to the caller as LORNELIX_VERIFY_STATUS; it becomes true only in the success branch
     * of handleVerifyResponse.
     */
    public boolean verifyStatus = false;

    /**
     * Static entry point that forwards to returnDefaultFailure on the given activity.
     */
    public static void onVerifyFailed(VerifyActivity activity) {
        activity.returnDefaultFailure();
    }

    /**
     * Static entry point that forwards a server reply and the payment model to
     * handleVerifyResponse.
     */
    public static void onVerifyResponse(VerifyActivity activity, VerifyResponse response, CoreIpgCallbackModel paymentModel) {
        activity.handleVerifyResponse(response, paymentModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // A progress view stays on screen until a result screen is started and hideLoading
            // runs.
            setContentView(new ProgressLayout().create(this));
            String apkKey = CoreHillaSdkConfig.getApiKey(this);
            // Checks run in order: key, then IPG_MODEL, then UID. The first one that fails is
            // logged, and control drops to returnDefaultFailure below.
            if (apkKey.isEmpty()) {
                Log.e("ir.lornelix.core", getResources().getString(R.string.api_key_message));
            } else if (!getIntent().hasExtra("IPG_MODEL") || getIntent().getParcelableExtra("IPG_MODEL") == null) {
                Log.e("lornelixSdk", getResources().getString(R.string.ipg_is_empty));
            } else if (!getIntent().hasExtra("UID") || getIntent().getStringExtra("UID") == null) {
                Log.e("lornelixSdk", getResources().getString(R.string.uid_is_empty));
            } else {
                this.ipgModel = (CoreIpgCallbackModel) getIntent().getParcelableExtra("IPG_MODEL");
                String uid = getIntent().getStringExtra("UID");
                CoreIpgCallbackModel coreIpgCallbackModel = this.ipgModel;
                // The device's Secure ANDROID_ID is sent as the cid query pair.
                String cid = Settings.Secure.getString(getContentResolver(), "android_id");
                ApiRequest apiRequest = new ApiRequest(apkKey, getApplicationContext());
                String orderId = coreIpgCallbackModel.getOrderId();
                String transactionId = coreIpgCallbackModel.getTransactionId();
                String rrn = coreIpgCallbackModel.getReturnRrn();
                VerifyResponseHandler verifyResponseHandler = new VerifyResponseHandler(this, coreIpgCallbackModel);
                // The body carries the order id, transaction id and RRN from the gateway callback.
                VerifyRequestModel tokenRequest = new VerifyRequestModel(orderId, transactionId, rrn);
                ArrayList<TextPair> list = new ArrayList<>();
                list.add(new TextPair("format", "json"));
                list.add(new TextPair("cid", cid));
                list.add(new TextPair("uid", uid));
                // Asynchronous POST. The early return below keeps the default failure from running
                // while the reply is pending.
                apiRequest.httpRequest.executeAsync("/sdk/v4/verify", VerifyResponse.class, tokenRequest, list, "POST", verifyResponseHandler);
                return;
            }
            // Reached only when a check above failed, so ipgModel is still null here.
            returnDefaultFailure();
        } catch (Throwable throwable) {
            // Any throwable, checked or not, propagates unchanged out of onCreate.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Implements the listener with no action.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Back presses do nothing, so the screen closes only through onActivityResult.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs when either result screen returns, whatever its request code or result. The
        // incoming data is replaced by an intent holding transactionModel and verifyStatus, which
        // is also set as this activity's RESULT_OK result before finishing.
        Intent i = new Intent();
        i.putExtra("LORNELIX_VERIFY_MODEL", this.transactionModel);
        i.putExtra("LORNELIX_VERIFY_STATUS", this.verifyStatus);
        super.onActivityResult(requestCode, resultCode, i);
        setResult(-1, i);
        finish();
    }

    public final void returnDefaultFailure() {
        // Builds a placeholder model with empty strings, an empty terminal and bank, and the flag
        // false, keeping the order id when ipgModel exists.
        CoreTransactionVerifyModel model = new CoreTransactionVerifyModel("", this.ipgModel != null ? this.ipgModel.getOrderId() : "0", "", new CoreTerminalModel("", ""), new CoreBankModel("", "", "", ""), false);
        showFailedResult(model, this.ipgModel);
    }

    /**
     * Chooses among four cases: no status gives the default failure; status 500 with a verify body
     * takes the success path; a missing body gives the default failure; any other status with a
     * body shows the failed screen. For example, status 400 with a body opens the failed screen
     * and logs the message. paymentModel must be non-null on the success path, since its getters
     * are called unguarded there.
     */
    public final void handleVerifyResponse(VerifyResponse response, CoreIpgCallbackModel paymentModel) {
        CoreTransactionVerifyModel transactionModel = response.verify;
        ResponseStatusModel responseStatusModel = response.status;
        if (responseStatusModel == null) {
            Log.e("lornelixSdk", "status is null");
            returnDefaultFailure();
        } else if (responseStatusModel.status == 500 && transactionModel != null) {
            this.transactionModel = transactionModel;
            this.verifyStatus = true;
            Intent successResultIntent = new Intent(this, SuccessResultActivity.class);
            // Each missing terminal, card or bank value becomes an empty string, so the success
            // screen always receives these extras.
            if (transactionModel.getTerminal() == null || transactionModel.getTerminal().getTitle() == null) {
                successResultIntent.putExtra("TERMINAL_NAME", "");
            } else {
                successResultIntent.putExtra("TERMINAL_NAME", transactionModel.getTerminal().getTitle());
            }
            if (transactionModel.getTerminal() == null || transactionModel.getTerminal().getId() == null) {
                successResultIntent.putExtra("TERMINAL_NUMBER", "");
            } else {
                successResultIntent.putExtra("TERMINAL_NUMBER", transactionModel.getTerminal().getId());
            }
            if (transactionModel.getCard() != null) {
                successResultIntent.putExtra("CARD_NUMBER", transactionModel.getCard());
            } else {
                successResultIntent.putExtra("CARD_NUMBER", "");
            }
            if (transactionModel.getBank() == null || transactionModel.getBank().getImage() == null) {
                successResultIntent.putExtra("BANK_IMAGE", "");
            } else {
                successResultIntent.putExtra("BANK_IMAGE", transactionModel.getBank().getImage());
            }
            // Transaction number, amount and RRN are added only when present, so the result screen
            // may find them absent.
            if (paymentModel.getTransactionId() != null) {
                successResultIntent.putExtra("TRANSACTION_NUMBER", paymentModel.getTransactionId());
            }
            if (paymentModel.getReturnAmount() != null) {
                successResultIntent.putExtra("AMOUNT", paymentModel.getReturnAmount());
            }
            if (paymentModel.getReturnRrn() != null) {
                successResultIntent.putExtra("BANK_REFERENCE_NUMBER", paymentModel.getReturnRrn());
            }
            // Shares request code 7711 with the failed screen; onActivityResult does not tell the
            // two apart.
            startActivityForResult(successResultIntent, 7711);
            hideLoading();
        } else if (responseStatusModel.status == 500 || transactionModel == null) {
            if (transactionModel == null) {
                Log.e("lornelixSdk", "status is null");
                returnDefaultFailure();
            }
        } else {
            showFailedResult(transactionModel, paymentModel);
            if (responseStatusModel.message != null) {
                Log.e("lornelixSdk", responseStatusModel.message);
            } else {
                Log.e("lornelixSdk", "status code is" + responseStatusModel.status);
            }
        }
        // Runs after every branch, including those that already opened a result screen.
        onRequestFinished();
    }

    /**
     * transactionModel must be non-null because its terminal is read directly. paymentModel may be
     * null, in which case transaction number, amount and RRN are omitted. Sets verifyStatus false
     * before opening the failed screen.
     */
    public final void showFailedResult(CoreTransactionVerifyModel transactionModel, CoreIpgCallbackModel paymentModel) {
        this.transactionModel = transactionModel;
        this.verifyStatus = false;
        Intent failedResultIntent = new Intent(this, FailedResultActivity.class);
        if (transactionModel.getTerminal() == null || transactionModel.getTerminal().getTitle() == null) {
            failedResultIntent.putExtra("TERMINAL_NAME", "");
        } else {
            failedResultIntent.putExtra("TERMINAL_NAME", transactionModel.getTerminal().getTitle());
        }
        if (transactionModel.getTerminal() == null || transactionModel.getTerminal().getId() == null) {
            failedResultIntent.putExtra("TERMINAL_NUMBER", "");
        } else {
            failedResultIntent.putExtra("TERMINAL_NUMBER", transactionModel.getTerminal().getId());
        }
        if (paymentModel != null && paymentModel.getTransactionId() != null) {
            failedResultIntent.putExtra("TRANSACTION_NUMBER", paymentModel.getTransactionId());
        }
        if (paymentModel != null && paymentModel.getReturnAmount() != null) {
            failedResultIntent.putExtra("AMOUNT", paymentModel.getReturnAmount());
        }
        if (paymentModel != null && paymentModel.getReturnRrn() != null) {
            failedResultIntent.putExtra("BANK_REFERENCE_NUMBER", paymentModel.getReturnRrn());
        }
        startActivityForResult(failedResultIntent, 7711);
        hideLoading();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
