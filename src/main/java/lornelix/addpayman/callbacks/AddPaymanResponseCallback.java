/*
 * Handles the response to a direct debit creation request: a 200 response with a body goes to the
 * activity's result handler, and any other outcome finishes the activity.
 */
package lornelix.addpayman.callbacks;

import android.util.Log;

import ir.lornelix.core.activities.addpayman.AddPaymanActivity;

import app.model.PaymanCreateResult;
import app.rest.RestCallback;
import app.rest.RestResponse;

public class AddPaymanResponseCallback implements RestCallback<PaymanCreateResult> {
    public final AddPaymanActivity activity;

    public AddPaymanResponseCallback(AddPaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RestResponse<PaymanCreateResult> paymanCreateResultRestResponse) {
        // No field inside the body is checked, so any non-null body with status 200 is delivered.
        // A 201 status with a body still finishes the activity.
        if (paymanCreateResultRestResponse == null
            || paymanCreateResultRestResponse.code != 200
            || paymanCreateResultRestResponse.body == null)
        {
            AddPaymanActivity.finishActivity(activity);
            return;
        }

        AddPaymanActivity.onDirectDebitResult(
            activity,
            paymanCreateResultRestResponse.body
        );
    }

    @Override
    public void onFailure(Throwable ex, String message) {
        // Logs only the message, not ex, then finishes the activity without a result.
        Log.e(
            "DemoSdk",
            message
        );
        AddPaymanActivity.finishActivity(activity);
    }
}
