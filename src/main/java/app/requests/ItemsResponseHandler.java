/*
 * Turns the outcome of a storage list call into one call on an ItemsListener. onSuccess checks, in
 * order, the HTTP code, the body, its status object, the status value and the storages list. When
 * all of them pass, it hands the list to onResult. Every other branch calls onFailed with code 8,
 * or code 10 when only the list is missing. onFailure covers transport errors. The activity only
 * supplies the text for a null response.
 */
package app.requests;

import android.app.Activity;
import android.util.Log;

import app.model.StorageListResult;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.util.ErrorClassifier;

import ir.lornelix.core.R;
import ir.lornelix.core.sdk.CoreLorneLixStorageListener;

import util.ErrorMessageFormatter;

public final class ItemsResponseHandler implements RestCallback<StorageListResult> {
    
    public final CoreLorneLixStorageListener.ItemsListener listener;
    public final Activity activity;
    
    public ItemsResponseHandler(CoreLorneLixStorageListener.ItemsListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(RestResponse<StorageListResult> restResponse) {
        // A null response is reported with a string resource and code 8.
        if (restResponse != null) {
            
            // This needs both a 200 HTTP code and a body; for example, a 200 with no body reaches
            // the outer else and reports code 8.
            if (restResponse.code == 200 && restResponse.body != null) {
                
                final StorageListResult result = restResponse.body;
                
                if (result.status != null) {
                    // The status value in the body is checked apart from the HTTP code, and only
                    // 200 passes.
                    if (result.status.status == 200) {
                        // Only a null list fails here, with code 10; an empty list is still passed
                        // to onResult.
                        if (result.storages != null) {
                            listener.onResult(result.storages);
                        } else {
                            String message = restResponse.message;
                            // A null response message is replaced by text built from the HTTP
                            // code; the same fallback is used in each failure branch.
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
        // A transport failure is logged and forwarded with the code that ErrorClassifier.classify
        // chooses from the message.
        listener.onFailed(errMessage, ErrorClassifier.classify(errMessage));
    
    }
}
