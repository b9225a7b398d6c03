/*
 * Receives the result of connecting an InstallReferrerClient. When the connection succeeds, it
 * reads the referrer details and logs them as an event through ErrorClassifier, unless a referrer
 * has already been recorded. It then marks the referrer as saved in shared preferences and closes
 * the client. Unsupported and unavailable results are ignored, and a disconnect does nothing.
 */
package app.requests;

import android.content.Context;
import android.os.RemoteException;

import app.util.ErrorClassifier;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;
    public final Context context;

    public InstallReferrerListener(InstallReferrerClient client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Response codes other than the three listed fall through the switch with no action.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                //API not available on the current Play Store app
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                //Connection couldn't be established
                break;
            case InstallReferrerClient.InstallReferrerResponse.OK:
                ReferrerDetails response = null;
                // On a RemoteException the method ends the connection and returns before the flag
                // is written.
                try {
                    response = client.getInstallReferrer();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    client.endConnection();
                    return;
                }
                // These four values are used only to build the text of the logged event.
                String referrerUrl = response.getInstallReferrer();
                long referrerClickTime = response.getReferrerClickTimestampSeconds();
                long appInstallTime = response.getInstallBeginTimestampSeconds();
                boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                // The event is logged only when ErrorClassifier.isReferrerSaved returns false, but
                // the preference flag below is written on every OK result, whether or not the log
                // ran.
                if (!ErrorClassifier.isReferrerSaved(context))
                    ErrorClassifier.logEvent(context, "",
                            "install referer", "UTM:" + referrerUrl
                                    + "other detail ------->  ClickTime:" + referrerClickTime
                                    + "  InstallTime:" + appInstallTime
                                    + "  instantExperienceLaunched:" + instantExperienceLaunched);
                context.getSharedPreferences("HILLA_PAY_PREF", Context.MODE_PRIVATE).edit().putBoolean("HILLA_PAY_PREF_REFERER", true).apply();
                // The client is closed only after its details are read and the flag is written,
                // since the details come from this connection.
                client.endConnection();
                //connection established
                break;
        }
    }

    /**
     * Disconnects are ignored, and nothing here reconnects the client.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {

    }
}
