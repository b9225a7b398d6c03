/*
 * Fetches the user's direct-debit list from the server, shows it, and keeps it in step with the
 * add screen. onCreate checks the API key and the PHONE_NUMBER, UID and TRANSACTION_ID extras.
 * requestPaymanList then posts an asynchronous list request, and its callback either hands the
 * body to handleListResponse or closes the screen. handleListResponse builds the layout and the
 * adapter. onActivityResult reuses that adapter when the add flow returns and appends any new
 * entry to it. Every request and the add screen share the uid and transaction id read in onCreate.
 */
package ir.lornelix.core.activities.directdebitlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import lornelix.directdebit.list.DirectdebitListAdapter;
import app.requests.http.ApiRequest;
import sdk.core.internal.base.BaseActivity;
import app.ui.phoneregister.SelectAccountLayout;
import app.model.PaymanDetailModel;
import app.model.PaymanListResult;
import app.model.ResponseStatusModel;
import app.model.TransactionRef;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.ui.model.TextPair;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.addpayman.AddPaymanActivity;
import ir.lornelix.core.sdk.CoreHillaSdkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's direct-debit entries and lets the user add one through AddPaymanActivity. A
 * result carrying LORNELIX_DIRECTDEBIT_STATUS is passed straight back to this screen's caller.
 */
public class DirectdebitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once in onCreate and reused by later list requests and by the add screen's extras.
     */
    public String apiKey, uid, transactionId;
    public ListView paymanList;
    public DirectdebitListAdapter adapter;
    /**
     * Taken from the status date of a successful list response and passed on to the add screen; it
     * stays 0 until such a response arrives.
     */
    public long serverDate;

    /**
     * Inflates the layout and wires the add button before looking at the result. Only a status of
     * 200 with a non-null list keeps the screen open: it stores the server date, binds the entries
     * and returns. A null status, a non-200 status or a null list all fall through to finish().
     */
    public final void handleListResponse(PaymanListResult result) {
        SelectAccountLayout listLayout = new SelectAccountLayout();
        setContentView(listLayout.create(this));
        findViewById(R.id.btnAddPayman).setOnClickListener(this);
        hideLoading();
        applyTransition();
        ResponseStatusModel status = result.status;
        if (status != null) {
            if (status.status == 200) {
                List<PaymanDetailModel> paymanModelList = result.paymanList;
                if (paymanModelList != null) {
                    serverDate = status.date;
                    adapter = new DirectdebitListAdapter(this, android.R.layout.simple_list_item_activated_2, paymanModelList);
                    paymanList = (ListView) findViewById(R.id.lstPayman);
                    paymanList.setAdapter(adapter);
                    adapter.itemClickListener = new PaymanListListener(this);
                    return;
                }
            } else {
                // Logs the server message, or the status object's string form when the message is
                // null or empty.
                Log.e("lornelixSdk", TextUtils.isEmpty(status.message) ? String.valueOf(status) : status.message);
            }
        }
        finish();
    }

    /**
     * Every returning result is handled here, whatever its request code. Without
     * LORNELIX_DIRECTDEBIT_STATUS, null data included, the layout is rebuilt. An adapter that
     * already exists is rebound; when no list has loaded yet, the list is requested again behind
     * the loading view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!(data != null && data.hasExtra("LORNELIX_DIRECTDEBIT_STATUS"))) {
            SelectAccountLayout layout = new SelectAccountLayout();
            setContentView(layout.create(this));
            findViewById(R.id.btnAddPayman).setOnClickListener(this);
            paymanList = (ListView) findViewById(R.id.lstPayman);
            if (adapter != null) {
                hideLoading();
                paymanList.setAdapter(adapter);
            } else {
                showLoading();
                requestPaymanList(apiKey, uid, transactionId);
            }
        }
        // A returned LORNELIX_PAYMENT_MODEL is appended only when an adapter exists; because the
        // adapter outlives the rebuild above, the new row shows in the fresh ListView. A result
        // carrying both extras is appended but not forwarded, since this branch wins over the
        // next.
        if (data != null && data.hasExtra("LORNELIX_PAYMENT_MODEL") && data.getParcelableExtra("LORNELIX_PAYMENT_MODEL") != null) {
            PaymanDetailModel model = data.getParcelableExtra("LORNELIX_PAYMENT_MODEL");
            if (adapter != null) {
                adapter.add(model);
                adapter.notifyDataSetChanged();
            }
        } else if (data != null && data.hasExtra("LORNELIX_DIRECTDEBIT_STATUS")) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAddPayman) {
            // The add screen gets the same uid and transaction id plus the server date, which is 0
            // if no list has loaded.
            Intent intent = new Intent(this, AddPaymanActivity.class);
            intent.putExtra("TRANSACTION_ID", transactionId);
            intent.putExtra("UID", uid);
            intent.putExtra("SERVER_Date", serverDate);
            startActivityForResult(intent, 7700);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiKey = CoreHillaSdkConfig.getApiKey(this);
        // An empty key logs and closes without any request. The three extras are then checked in
        // order, and the first one missing logs its own message and closes the screen; an extra
        // that is present but null counts as missing.
        if (!apiKey.isEmpty()) {
            String mobile = getIntent().hasExtra("PHONE_NUMBER") ? getIntent().getStringExtra("PHONE_NUMBER") : null;
            if (mobile == null) {
                Log.e("lornelixSdk", getResources().getString(R.string.phone_number_empty));
                finish();
                return;
            }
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
            requestPaymanList(apiKey, uid, transactionId);
        } else {
            Log.e("ir.lornelix.core", getResources().getString(R.string.api_key_message));
            finish();
        }
    }

    public final void requestPaymanList(String apiKey, String uid, String transactionId) {
        // The device's ANDROID_ID is sent as the cid parameter.
        String cid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        final ApiRequest api = new ApiRequest(apiKey, getApplicationContext());
        RestCallback<PaymanListResult> callback = new RestCallback<PaymanListResult>() {
            @Override
            public void onSuccess(RestResponse<PaymanListResult> response) {
                // Anything but a non-null response with code 200 and a body closes the screen, as
                // does a transport failure.
                if (response != null && response.code == 200 && response.body != null) {
                    DirectdebitActivity.deliverListResponse(DirectdebitActivity.this, response.body);
                } else {
                    DirectdebitActivity.finishActivity(DirectdebitActivity.this);
                }
            }

            @Override
            public void onFailure(Throwable t, String message) {
                Log.e("lornelixSdk", message);
                DirectdebitActivity.finishActivity(DirectdebitActivity.this);
            }
        };
        // The body carries the transaction id and the request's package name; format, action, cid
        // and uid go as parameters to the endpoint the pay screen also posts to.
        TransactionRef refToken = new TransactionRef(transactionId, api.packageName);
        ArrayList<TextPair> params = new ArrayList<>();
        params.add(new TextPair("format", "json"));
        params.add(new TextPair("action", "list"));
        params.add(new TextPair("cid", cid));
        params.add(new TextPair("uid", uid));
        api.httpRequest.executeAsync("/sdk/v4/directdebit", PaymanListResult.class, refToken, params, "POST", callback);
    }

    /**
     * The list's click target: it gives the rows this screen, whose adapter and transaction they
     * read when a row's pay button is clicked.
     */
    public static class PaymanListListener implements DirectdebitListAdapter.ItemClickListener {
        public final DirectdebitActivity activity;

        public PaymanListListener(DirectdebitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(int position) {
        }
    }

    // Used by the request callback to close the screen.
    public static void finishActivity(DirectdebitActivity activity) {
        activity.finish();
    }

    // Used by the request callback to show the received list.
    public static void deliverListResponse(DirectdebitActivity activity, PaymanListResult result) {
        activity.handleListResponse(result);
    }
}
