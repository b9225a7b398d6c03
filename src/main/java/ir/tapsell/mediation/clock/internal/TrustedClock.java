/*
 * Creates a Google Play services trusted-time client for this context. initialize first checks
 * that Play services is present and that its APK version is at least a fixed minimum; it logs and
 * returns if either check fails. Otherwise it asks TrustedTime for a client and passes a
 * successful result to a TrustedClientInitializer built with this instance. A failure is only
 * logged.
 */
package ir.tapsell.mediation.clock.internal;


import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.time.TrustedTime;
import com.google.android.gms.time.TrustedTimeClient;

import ir.tapsell.mediation.core.internal.log.TapsellLogger;
import ir.tapsell.mediation.core.internal.log.Tlog;

import kotlin.Pair;

import kotlin.jvm.functions.Function1;

public final class TrustedClock {

    public TrustedTimeClient trustedTimeClient;
    public final Context context;

    public TrustedClock(Context ctx) {
        // Throws NullPointerException when the context is null.
        ctx.getClass();
        context = ctx;
    }

    public final void initialize() {
        GoogleApiAvailability gApi = GoogleApiAvailability.getInstance();
        gApi.getClass();
        int isAvailable = gApi.isGooglePlayServicesAvailable(context);
        // isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) only when services
        // are usable; any other code is turned into readable text for the log.
        if (isAvailable != 0) {
            TapsellLogger tlog = Tlog.INSTANCE;
            String tag = ClockLogTag.TAG;
            Pair[] pairs = new Pair[1];
            pairs[0] = new Pair("info", gApi.getErrorString(isAvailable));
            tlog.error_2v_yJYw(tag, "trusted-time client initialization skipped because gms is not available.", pairs);
            return;
        }
        int apkVersion = gApi.getApkVersion(context);
        if (apkVersion < 242335031) {
            TapsellLogger tlog2 = Tlog.INSTANCE;
            String tag2 = ClockLogTag.TAG;
            Pair[] pairs2 = new Pair[2];
            Pair pair = new Pair("version", Integer.valueOf(apkVersion));
            pairs2[0] = pair;
            pairs2[1] = new Pair("info", gApi.getErrorString(isAvailable));
            tlog2.error_2v_yJYw(tag2, "trusted-time client initialization skipped because gms out-dated!", pairs2);
            return;
        }
        // Creation is asynchronous, so initialize returns before the client exists. Without an
        // executor, the listeners run on the main thread.
        Task<TrustedTimeClient> createClient = TrustedTime.createClient(context);
        TrustedClientInitializer trustedClockListener = new TrustedClientInitializer(TrustedClock.this);
        createClient.addOnSuccessListener(result -> invokeCallback(trustedClockListener, result));
        createClient.addOnFailureListener(TrustedClock::onCreateFailure);
    }

    // Passes the task result on to the given callback
    public static final void invokeCallback(Function1 callback, Object result) {
        callback.getClass();
        callback.invoke(result);
    }

    public static final void onCreateFailure(Exception exc) {
        exc.getClass();
        Tlog.INSTANCE.error_Op7Jot0(ClockLogTag.TAG, "Failed to create trusted-time client.", exc);
    }

}
