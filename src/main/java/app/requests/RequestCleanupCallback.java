/*
 * Handles the reply to sending a batch of logged actions. On an HTTP 200 it deletes each sent
 * entry's key from SharedPreferences; on failure it only logs the message. The keys built here
 * must match how the entries were stored, or nothing is removed.
 */
package app.requests;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.model.ActionLog;
import app.model.BaseResponse;
import app.rest.RestCallback;
import app.rest.RestResponse;

import java.util.List;

public final class RequestCleanupCallback implements RestCallback<BaseResponse> {
    public final SharedPreferences preferences;
    public final List pendingItems;
    public final Context context;

    public RequestCleanupCallback(SharedPreferences preferences, List pendingItems, Context context) {
        this.preferences = preferences;
        this.pendingItems = pendingItems;
        this.context = context;
    }

    @Override
    public void onSuccess(RestResponse<BaseResponse> restResponse) {
        // Any other code, or a null response, leaves every entry in place.
        if (restResponse != null && restResponse.code == 200) {
            SharedPreferences.Editor editor = preferences.edit();
            // Each element is cast to ActionLog. For example, action open with timestamp 1700
            // gives the key open%_h_%1700, and removing a key that is absent does nothing.
            for (int i = 0; i < pendingItems.size(); i++) {
                // Sent entries are stored under "<action>%_h_%<deviceTimestamp>"
                String key = ((ActionLog) pendingItems.get(i)).action + "%_h_%" + ((ActionLog) pendingItems.get(i)).deviceTimestamp;

                editor.remove(key);

            }
            // apply commits all removals as one batch and writes them to disk asynchronously.
            editor.apply();
        }
    }

    @Override
    public void onFailure(Throwable t, String message) {
        Log.e("lornelixSdk", message);
    }
}
