/*
 * Handles the bank-list response for AddPaymanActivity: a usable list goes to the activity, and
 * any other outcome closes the screen.
 */
package lornelix.addpayman.callbacks;

import android.util.Log;

import ir.lornelix.core.activities.addpayman.AddPaymanActivity;

import app.model.DirectDebitBankListResult;
import app.rest.RestCallback;
import app.rest.RestResponse;

public class AddPaymanBanksCallback implements RestCallback<DirectDebitBankListResult> {
    public final AddPaymanActivity activity;

    public AddPaymanBanksCallback(AddPaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RestResponse<DirectDebitBankListResult> directDebitBankListResultRestResponse) {
        // Any one of four conditions closes the screen: no response, a status other than 200, no
        // body, or no bank list. An empty list still counts as loaded.
        if (directDebitBankListResultRestResponse == null
            || directDebitBankListResultRestResponse.code != 200
            || directDebitBankListResultRestResponse.body == null
            || directDebitBankListResultRestResponse.body.bankList == null)
        {
            AddPaymanActivity.closeScreen(activity);
            return;
        }

        AddPaymanActivity.onBanksLoaded(
            activity,
            directDebitBankListResultRestResponse.body.bankList
        );

    }

    @Override
    public void onFailure(Throwable ex, String message) {
        // A transport failure logs only the message, drops ex, and then closes the screen just as
        // a bad response does.
        Log.e(
            "DemoSdk",
            message
        );
        AddPaymanActivity.closeScreen(activity);
    }
}
