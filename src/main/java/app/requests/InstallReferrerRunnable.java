/*
 * When run, starts the given InstallReferrerClient's connection, with an InstallReferrerListener
 * built from the same client and context to handle the setup result.
 */
package app.requests;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;

public final class InstallReferrerRunnable implements Runnable {
    public final Context context;
    public final InstallReferrerClient client;

    public InstallReferrerRunnable(Context context, InstallReferrerClient client) {
        this.context = context;
        this.client = client;
    }

    @Override
    public void run() {
        client.startConnection(new InstallReferrerListener(client, context));
    }
}
