/*
 * Turns the outcome of a value-added service report call into one call on its listener. onSuccess
 * checks, in order, the HTTP code, the body, its status object, the report result and lastly the
 * status value. When all of them pass, it hands the report to onResult. Every failure branch
 * reports code 8 with the response message or a message built from the HTTP code. onFailure covers
 * transport errors. The activity is used only for the text of a null response.
 */
package app.requests;

import android.app.Activity;
import android.util.Log;

import app.model.ReportResponse;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.util.ErrorClassifier;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixVasReportListener;

import util.ErrorMessageFormatter;

public final class VasReportResponseHandler implements RestCallback<ReportResponse> {
    
    public final CoreLorneLixVasReportListener listener;
    public final Activity activity;
    
    public VasReportResponseHandler(CoreLorneLixVasReportListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(RestResponse<ReportResponse> restResponse) {
        // A null response is reported with a string resource and code 8.
        if (restResponse != null) {
            
            // A 200 HTTP code without a body also fails and reaches the outer else with code 8.
            if (restResponse.code == 200 && restResponse.body != null) {
                
                final ReportResponse result = restResponse.body;
                
                if (result.status != null) {
                    // The report result is checked before the status value, and its absence
                    // reports code 8, not 10.
                    if (result.reportResult != null) {
                        // Success here is a status of 603, not 200; for example, a body with
                        // status 604 and a report still fails with code 8.
                        if (result.status.status == 603) {
                            listener.onResult(result.reportResult);
                        } else {
                            String message = restResponse.message;
                            // When the response has no message, one is built from the HTTP code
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
        // derives from the message.
        listener.onFailed(errMessage, ErrorClassifier.classify(errMessage));
    
    }
}
