/*
 * Maps the result of the unsubscribe request onto UnsubscribeActivity. On a 200 response with a
 * status, 238 completes the unsubscribe, 219 shows the invalid_sms_code error and reopens the code
 * page with false, and any other value goes to reportError with the status message and type 8. A
 * non-200 code, a null body or a null status shows the server message or the generic error and
 * reopens the code page. Transport failures are logged and reported with a type from
 * ErrorClassifier.
 */
package lornelix.unsubscribe;

import android.util.Log;

import app.model.BaseResponse;
import app.model.ResponseStatusModel;
import internal.sdk.core.common.helper.util.ErrorClassifier;
import app.rest.RestCallback;
import app.rest.RestResponse;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.unsubscribe.UnsubscribeActivity;

public class UnsubscribeResponseHandler implements RestCallback<BaseResponse> {

    public final UnsubscribeActivity activity;

    public UnsubscribeResponseHandler(UnsubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RestResponse<BaseResponse> response) {
        // A null response ends the call without any message or page change.
        if (response == null) {
            return;
        }

        if (response.code == 200 && response.body != null) {
            ResponseStatusModel status = response.body.status;
            if (status != null) {
                if (status.status == 238) {
                    UnsubscribeActivity.completeUnsubscribe(activity);
                    return;
                }
                if (status.status == 219) {
                    activity.showError(activity.getString(R.string.invalid_sms_code));
                    UnsubscribeActivity.openCodePage(activity, false);
                } else {
                    UnsubscribeActivity.reportError(activity,
                            status != null ? status.message : activity.getString(R.string.error_to_get_response), 8);
                }
                // Every status value returns here, so the code below runs only for a non-200 code,
                // a null body or a null status.
                return;
            }
        }

        if (response.body != null && response.body.status != null && response.body.status.message != null) {
            activity.showError(response.body.status.message);
            UnsubscribeActivity.openCodePage(activity, false);
        } else {
            activity.showError(activity.getString(R.string.error_to_get_response));
            UnsubscribeActivity.openCodePage(activity, false);
        }
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        Log.e("lornelixSdk", message);
        UnsubscribeActivity.reportError(activity, message, ErrorClassifier.getErrorType(message));
    }
}
