// Stand-in for Google Play services' TrustedTimeClient (see TrustedTime): it reads the device clock.
package com.google.android.gms.time;

public final class TrustedTimeClient {
    TrustedTimeClient() {
    }

    public Long computeCurrentUnixEpochMillis() {
        return System.currentTimeMillis();
    }
}
