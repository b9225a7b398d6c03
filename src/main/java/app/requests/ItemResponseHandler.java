/*
 * Turns the outcome of a single storage item fetch into one call on an ItemListener. onSuccess
 * checks, in order, the HTTP code, the body, its status object, the status value and the item.
 * When all of them pass, it delivers the item through onResult. Every other branch calls onFailed
 * with code 8, or code 10 when only the item is missing. onFailure covers transport errors. The
 * activity is used only to load the text for a null response.
 */
package app.requests;

import android.app.Activity;
import android.util.Log;

import app.model.ItemResponse;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.util.ErrorClassifier;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixStorageListener;

import util.ErrorMessageFormatter;

public final class ItemResponseHandler implements RestCallback<ItemResponse> {
    
    public final CoreLorneLixStorageListener.ItemListener listener;
    public final Activity activity;
    
    public ItemResponseHandler(CoreLorneLixStorageListener.ItemListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(RestResponse<ItemResponse> restResponse) {
        // A null response is reported with a string resource and code 8.
        if (restResponse != null) {
            
            // A 200 HTTP code without a body also counts as failure and reaches the outer else
            // with code 8.
            if (restResponse.code == 200 && restResponse.body != null) {
                
                final ItemResponse result = restResponse.body;
                
                if (result.status != null) {
                    // The status value inside the body is separate from the HTTP code, and only
                    // 200 passes.
                    if (result.status.status == 200) {
                        // A 200 status with no item is the one case reported with code 10 rather
                        // than 8.
                        if (result.item != null) {
                            listener.onResult(result.item);
                        } else {
                            String message = restResponse.message;
                            // When the response has no message, one is built from the HTTP code
                            // with an empty extra text and a fresh builder; each failure branch
                            // repeats this.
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
        // A transport failure is logged, then passed on with a code that ErrorClassifier.classify
        // derives from the message.
        listener.onFailed(errMessage, ErrorClassifier.classify(errMessage));
    
    }
}
