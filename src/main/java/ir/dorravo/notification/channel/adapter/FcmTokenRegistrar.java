package ir.dorravo.notification.channel.adapter;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.utils.common.Reflection;

import kotlin.i_2;
import kotlin.j_2;

public final class FcmTokenRegistrar {

    public static final FcmTokenRegistrar instance = new FcmTokenRegistrar();

    /**
     * Registers the token with two modules by reflection, each in its own try block, so a failure
     * in analytics still lets attribution run.
     */
    public void registerToken(String fcmToken) {
        
        Object obj;
        // Any throwable from the reflective call is caught, so a missing or failing module is only
        // logged.
        try {
            obj = Reflection.invokeStaticMethod("ir.dorravo.analytics.MetrixAnalytics$User", "setFcmToken", new Class[]{String.class}, fcmToken);
        } catch (Throwable th) {
            obj = new i_2(th);
        }
        Mlog mlog = Mlog.INSTANCE;
        if (!(obj instanceof i_2)) {
            mlog.info("FcmToken", "Analytics Registration done");
        }
        Throwable analyticsError = j_2.a(obj);
        if (analyticsError != null) {
            mlog.warn("FcmToken", "Analytics Registration failed", analyticsError);
        }
        Object obj2;
        try {
            obj2 = Reflection.invokeStaticMethod("ir.dorravo.attribution.MetrixAttribution", "setPushToken", new Class[]{String.class}, fcmToken);
        } catch (Throwable th2) {
            obj2 = new i_2(th2);
        }
        Mlog mlog2 = Mlog.INSTANCE;
        if (!(obj2 instanceof i_2)) {
            mlog2.info("FcmToken", "Attribution Registration done");
        }
        Throwable attributionError = j_2.a(obj2);
        if (attributionError != null) {
            mlog2.warn("FcmToken", "Attribution Registration failed", attributionError);
        }
    }
}
