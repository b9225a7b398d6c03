/*
 * Handles the terminal information response for VasAddPaymanActivity: terminal info that is
 * present goes to the activity, and every other outcome closes its screen.
 */
package lornelix.addpayman.callbacks;

import android.util.Log;

import ir.lornelix.core.activities.addpayman.VasAddPaymanActivity;

import app.model.TerminalInfoResponse;
import app.rest.RestCallback;
import app.rest.RestResponse;

public class VasAddPaymanCallback implements RestCallback<TerminalInfoResponse> {
    public final VasAddPaymanActivity activity;

    public VasAddPaymanCallback(VasAddPaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RestResponse<TerminalInfoResponse> terminalInfoResponseRestResponse) {
        // The nested terminalInfo is checked as well, so a 200 response whose body lacks it closes
        // the screen instead of reaching onTerminalInfoLoaded with null.
        if (terminalInfoResponseRestResponse == null
            || terminalInfoResponseRestResponse.code != 200
            || terminalInfoResponseRestResponse.body == null
            || terminalInfoResponseRestResponse.body.terminalInfo == null
        ) {
            VasAddPaymanActivity.closeScreen(activity);
            return;
        }

        VasAddPaymanActivity.onTerminalInfoLoaded(
            activity,
            terminalInfoResponseRestResponse.body.terminalInfo
        );
    }

    @Override
    public void onFailure(Throwable ex, String message) {
        // Only message is logged and ex is dropped, then the screen closes just as it does for a
        // bad response.
        Log.e(
            "DemoSdk",
            message
        );
        VasAddPaymanActivity.closeScreen(activity);
    }
}
