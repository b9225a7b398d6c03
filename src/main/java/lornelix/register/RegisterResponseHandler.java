/*
 * Turns the outcome of the registration request into RegisterActivity actions. A 200 response
 * whose body holds a non-empty verification code finishes registration with that code. Every other
 * response shows the server's status message, or the generic error_to_get_response string when
 * there is none, and reopens the verification step with false. Transport failures are logged and
 * passed to RegisterActivity.failWithError with a type derived from the message.
 */
package lornelix.register;

import android.text.TextUtils;
import android.util.Log;

import app.model.RegisterResponse;
import app.model.VerificationCode;
import internal.sdk.core.common.helper.util.ErrorClassifier;
import app.rest.RestCallback;
import app.rest.RestResponse;

import ir.lornelix.core.R;
import ir.lornelix.core.activities.register.RegisterActivity;

public class RegisterResponseHandler implements RestCallback<RegisterResponse> {

    public final RegisterActivity activity;

    public RegisterResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RestResponse<RegisterResponse> response) {
        // A null response ends the call with no message and no change of step.
        if (response == null) {
            return;
        }

        if (response.code == 200 && response.body != null) {
            VerificationCode verify = response.body.verificationCode;
            // TextUtils.isEmpty treats a null code and an empty code alike, so both fall through
            // to the error branches.
            if (verify != null && !TextUtils.isEmpty(verify.code)) {
                RegisterActivity.completeRegistration(activity, verify.code);
            } else if (response.body.status != null && response.body.status.message != null) {
                activity.showError(response.body.status.message);
                RegisterActivity.startVerificationStep(activity, false);
            } else {
                activity.showError(activity.getString(R.string.error_to_get_response));
                RegisterActivity.startVerificationStep(activity, false);
            }
        } else {
            if (response.body != null && response.body.status != null && response.body.status.message != null) {
                activity.showError(response.body.status.message);
                RegisterActivity.startVerificationStep(activity, false);
            } else {
                activity.showError(activity.getString(R.string.error_to_get_response));
                RegisterActivity.startVerificationStep(activity, false);
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        Log.e("lornelixSdk", message);
        RegisterActivity.failWithError(activity, message, ErrorClassifier.getErrorType(message));
    }
}
