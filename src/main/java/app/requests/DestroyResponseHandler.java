/*
 * Turns the outcome of a storage delete call into one call on a DestroyListener. The REST layer
 * calls onSuccess when a response arrives and onFailure when the call fails. onSuccess checks, in
 * order, the HTTP code, the body, its status object, the status value and the storage result. Only
 * when all of them pass does it call onResult(true). Every other branch reports through onFailed
 * with a message and a numeric code, so each invocation fires exactly one listener callback. The
 * activity is used only to load the text for a null response.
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

public final class DestroyResponseHandler implements RestCallback<StorageResponse> {
    
    public final CoreLorneLixStorageListener.DestroyListener listener;
    public final Activity activity;
    
    public DestroyResponseHandler(CoreLorneLixStorageListener.DestroyListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(RestResponse<StorageResponse> restResponse) {
        // A null response skips every later check and is reported with a string resource and code
        // 8.
        if (restResponse != null) {
            
            // This needs both a 200 HTTP code and a non-null body; for example, a 200 with no body
            // drops to the outer else and reports code 8.
            if (restResponse.code == 200 && restResponse.body != null) {
                
                final StorageResponse result = restResponse.body;
                
                if (result.status != null) {
                    // The status object carries its own status value, separate from the HTTP code,
                    // and only 200 here counts as success.
                    if (result.status.status == 200) {
                        // A 200 status with no storage result is the one case reported with code
                        // 10 rather than 8.
                        if (result.storageResult != null) {
                            listener.onResult(true);
                        } else {
                            String message = restResponse.message;
                            // When the response has no message, one is built from the HTTP code
                            // with an empty extra text and a fresh builder; every failure branch
                            // uses the same fallback.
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
        // picks from the error message.
        listener.onFailed(errMessage, ErrorClassifier.classify(errMessage));
    
    }
}
