/*
 * Turns the outcome of a publish info call into one call on its listener. onSuccess checks, in
 * order, the HTTP code, the body, its status object, the publish model and lastly the status
 * value. When all of them pass, it hands the model to onResult. Every failure branch reports code
 * 8 with the response message or a message built from the HTTP code. onFailure covers transport
 * errors. The activity is used only for the text of a null response.
 */
package app.requests;

import android.app.Activity;
import android.util.Log;

import app.model.PublishInfoResponse;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.util.ErrorClassifier;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixPublishInfoListener;

import util.ErrorMessageFormatter;

public final class PublishInfoResponseHandler implements RestCallback<PublishInfoResponse> {
    
    public final CoreLorneLixPublishInfoListener listener;
    public final Activity activity;
    
    public PublishInfoResponseHandler(CoreLorneLixPublishInfoListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(RestResponse<PublishInfoResponse> restResponse) {
        // A null response is reported with a string resource and code 8.
        if (restResponse != null) {
            
            // A 200 HTTP code alone is not enough; for example, a 200 with no body falls to the
            // outer else with code 8.
            if (restResponse.code == 200 && restResponse.body != null) {
                
                final PublishInfoResponse result = restResponse.body;
                
                if (result.status != null) {
                    // The model is checked before the status value, and its absence reports code
                    // 8, unlike the storage handlers, which use 10 for a missing result.
                    if (result.publishModel != null) {
                        // Only a status value of 200 inside the body passes; for example, a model
                        // with status 500 still fails with code 8.
                        if (result.status.status == 200) {
                            listener.onResult(result.publishModel);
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
        // A transport failure is logged, then forwarded with the code that
        // ErrorClassifier.classify gives for the message.
        listener.onFailed(errMessage, ErrorClassifier.classify(errMessage));
    
    }
}
