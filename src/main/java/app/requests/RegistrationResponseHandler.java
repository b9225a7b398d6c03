/*
 * Records a successful registration: an HTTP 200 response sets the registered flag in shared
 * preferences. Any other code, a null response or a transport failure leaves the flag unchanged,
 * and a failure is only logged.
 */
package app.requests;

import android.content.Context;
import android.util.Log;

import app.model.BaseResponse;
import app.rest.RestCallback;
import app.rest.RestResponse;

public final class RegistrationResponseHandler implements RestCallback<BaseResponse> {

    public final Context context;

    public RegistrationResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(RestResponse<BaseResponse> restResponse) {
        if (restResponse != null) {
            // Only the HTTP code is checked; the body is not read, so any 200 response sets the
            // flag.
            if (restResponse.code == 200) {
                context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).edit().putBoolean("HILLA_PAY_REGISTERED", true).apply();
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, String errMessage) {
        Log.e("exampleSdk", errMessage);
    }
}
