/*
 * Turns the outcome of a storage update call into one call on an UpdateListener. onSuccess checks,
 * in order, the HTTP code, the body, its status object, the status value and the storage result.
 * When all of them pass, it calls onResult(true) with the storage id taken from that result. Every
 * other branch calls onFailed with code 8, or code 10 when only the storage result is missing.
 * onFailure covers transport errors. The activity only supplies the text for a null response.
 */
package app.requests;

import android.app.Activity;
import android.util.Log;

import app.model.StorageResponse;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.util.ErrorClassifier;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixStorageListener;

import util.ErrorMessageFormatter;

public final class UpdateResponseHandler implements RestCallback<StorageResponse> {
    
    public final CoreLorneLixStorageListener.UpdateListener listener;
    public final Activity activity;
    
    public UpdateResponseHandler(CoreLorneLixStorageListener.UpdateListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(RestResponse<StorageResponse> restResponse) {
        // A null response is reported with a string resource and code 8.
        if (restResponse != null) {
            
            // This needs both a 200 HTTP code and a body; for example, a 200 with no body reaches
            // the outer else and reports code 8.
            if (restResponse.code == 200 && restResponse.body != null) {
                
                final StorageResponse result = restResponse.body;
                
                if (result.status != null) {
                    // The status value inside the body is separate from the HTTP code, and only
                    // 200 passes.
                    if (result.status.status == 200) {
                        // The storage id comes from the storage result, so a missing result cannot
                        // reach onResult and is reported with code 10.
                        if (result.storageResult != null) {
                            listener.onResult(true, result.storageResult.storageId);
                        } else {
                            String message = restResponse.message;
                            // A null response message is replaced by text built from the HTTP code
                            // with a fresh builder; each failure branch repeats this fallback.
                            if (message == null)
                                message = ErrorMessageFormatter.format(restResponse.code, "", new StringBuilder());
                            listener.onFailed(message, 10);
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
        // A transport failure is logged and passed on with the code that ErrorClassifier.classify
        // picks from the message.
        listener.onFailed(errMessage, ErrorClassifier.classify(errMessage));
    
    }
}
