package com.unity3d.player;

/**
 * Starts the SDK servers' stand-in (stubs/standin) and points each SDK's base URL at it, as the
 * README's settings say. Each SDK adds its line here when it joins the build.
 */
public final class StandIns {
    private StandIns() {
    }

    public static void start() throws Exception {
        // the device's network, validated as a device's is, and a WorkManager of this app's own,
        // which work-runtime's manifest entry starts on a device as the app starts
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        java.lang.reflect.Field workManager = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        workManager.setAccessible(true);
        workManager.set(null, null);
        androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
        System.setProperty("lornelix.baseUrl", standin.StandInServer.start(new standin.PaymentBackend()));
        System.setProperty("tapsell.mediation.apiBaseUrl", standin.StandInServer.start(new standin.MediationBackend()) + "/");
        standin.BillboardBackend.base = standin.StandInServer.start(new standin.BillboardBackend());
        System.setProperty("dorravo.baseUrl", standin.StandInServer.start(new standin.NotificationBackend(), new standin.AnalyticsBackend()) + "/");
        // a device without the Huawei id service, whose bind fails at once
        org.robolectric.Shadows.shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        // the androidx.startup provider, which a device starts from the manifest as the app starts
        // (afresh for each app, as the WorkManager above)
        java.lang.reflect.Field startup = androidx.startup.AppInitializer.class.getDeclaredField("sInstance");
        startup.setAccessible(true);
        startup.set(null, null);
        org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
    }
}
