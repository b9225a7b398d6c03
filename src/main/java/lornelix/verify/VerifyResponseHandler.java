/*
 * Forwards the verification request's result to VerifyActivity. Only a non-null 200 response with
 * a body reaches onVerifyResponse, together with the CoreIpgCallbackModel supplied at
 * construction. A null response, any other code, a null body or a transport failure calls
 * onVerifyFailed, and a transport failure is also logged.
 */
package lornelix.verify;

import android.util.Log;

import app.model.VerifyResponse;
import app.rest.RestCallback;
import app.rest.RestResponse;

import ir.lornelix.core.activities.verify.VerifyActivity;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;

public class VerifyResponseHandler implements RestCallback<VerifyResponse> {

    public final VerifyActivity activity;
    public final CoreIpgCallbackModel model;

    public VerifyResponseHandler(VerifyActivity activity, CoreIpgCallbackModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onSuccess(RestResponse<VerifyResponse> response) {
        if (response != null && response.code == 200 && response.body != null) {
            VerifyActivity.onVerifyResponse(activity, response.body, model);
        } else {
            VerifyActivity.onVerifyFailed(activity);
        }
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        Log.e("lornelixSdk", message);
        VerifyActivity.onVerifyFailed(activity);
    }
}
