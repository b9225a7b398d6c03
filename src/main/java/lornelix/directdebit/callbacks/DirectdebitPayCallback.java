/*
 * Handles the result of a direct debit payment request: a 200 response with a body is delivered to
 * the activity along with the request detail kept from construction, and any other outcome
 * finishes the activity.
 */
package lornelix.directdebit.callbacks;

import android.util.Log;

import ir.lornelix.core.activities.directdebitpay.DirectdebitPayActivity;

import app.model.DirectDebitPayResult;
import app.model.PaymanDetailModel;
import app.rest.RestCallback;
import app.rest.RestResponse;

public class DirectdebitPayCallback implements RestCallback<DirectDebitPayResult> {
    public final DirectdebitPayActivity activity;
    /**
     * Held only so it can be handed back with the result in deliverPayResponse.
     */
    public final PaymanDetailModel request;

    public DirectdebitPayCallback(
        DirectdebitPayActivity activity,
        PaymanDetailModel request
    ) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onSuccess(RestResponse<DirectDebitPayResult> restResponse) {
        // A 200 response with no body counts as a failure, the same as any non-200 status or a
        // missing response.
        if (restResponse == null
            || restResponse.code != 200
            || restResponse.body == null)
        {
            DirectdebitPayActivity.finishActivity(activity);
            return;
        }

        DirectdebitPayActivity.deliverPayResponse(
            activity,
            (DirectDebitPayResult) restResponse.body,
            request
        );
    }

    @Override
    public void onFailure(Throwable ex, String message) {
        // Logs only the message and finishes the activity without delivering any result or the
        // stored request.
        Log.e(
            "DemoSdk",
            message
        );
        DirectdebitPayActivity.finishActivity(activity);
    }
}
