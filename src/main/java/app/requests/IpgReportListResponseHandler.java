/*
 * Turns the outcome of a payment report list call into one call on its listener. onSuccess checks,
 * in order, the HTTP code, the body, its status object, the report list and finally the status
 * value. When all of them pass, it hands the reports to onResult. Every failure branch here
 * reports code 8 with the response message or a message built from the HTTP code. onFailure covers
 * transport errors. The activity only supplies the text for a null response.
 */
package app.requests;

import android.app.Activity;
import android.util.Log;

import app.model.IpgReportListResponse;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.util.ErrorClassifier;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixIpgReportListListener;

import util.ErrorMessageFormatter;

public final class IpgReportListResponseHandler implements RestCallback<IpgReportListResponse> {

    public final CoreLorneLixIpgReportListListener listener;
    public final Activity activity;

    public IpgReportListResponseHandler(CoreLorneLixIpgReportListListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onSuccess(RestResponse<IpgReportListResponse> restResponse) {
        // A null response is reported with a string resource and code 8.
        if (restResponse != null) {

            // This needs both a 200 HTTP code and a body; for example, a 200 with no body falls to
            // the outer else.
            if (restResponse.code == 200 && restResponse.body != null) {

                final IpgReportListResponse result = restResponse.body;

                if (result.status != null) {
                    // The report list is checked before the status value, and a missing list
                    // reports code 8, not the 10 that the storage handlers use.
                    if (result.reports != null) {
                        // Success here is a status of 604, not 200; for example, a body with
                        // status 200 and a report list still fails with code 8.
                        if (result.status.status == 604) {
                            listener.onResult(result.reports);
                        } else {
                            String message = restResponse.message;
                            // A null response message is replaced by text built from the HTTP code
                            // with an empty extra text; each failure branch repeats this.
                            if (message == null)
                                message = ErrorMessageFormatter.format(restResponse.code, "", new StringBuilder());
                            listener.onFailed(message, 8);
                        }
                    } else {
                        String message = restResponse.message;
                        if (message == null)
                            message = ErrorMessageFormatter.format(restResponse.code, "", new StringBuilder());
                        listener.onFailed(message, 8);

                    }
                } else {
                    // error in result
                    String message = restResponse.message;
                    if (message == null)
                        message = ErrorMessageFormatter.format(restResponse.code, "", new StringBuilder());
                    listener.onFailed(message, 8);

                }
            } else {
                // error in result
                String message = restResponse.message;
                if (message == null)
                    message = ErrorMessageFormatter.format(restResponse.code, "", new StringBuilder());
                listener.onFailed(message, 8);

            }
        } else {
            listener.onFailed(activity.getString(R.string.response_is_null), 8);
        }

    }

    @Override
    public void onFailure(Throwable throwable, String errMessage) {
        Log.e("exampleSdk", errMessage);
        // A transport failure is logged and forwarded with the code that ErrorClassifier.classify
        // picks from the message.
        listener.onFailed(errMessage, ErrorClassifier.classify(errMessage));

    }
}
