package ir.dorravo.notification.channel.adapter;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.utils.common.Reflection;

import kotlin.Result;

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
            obj = new Result.Failure(th);
        }
        Mlog mlog = Mlog.INSTANCE;
        if (!(obj instanceof Result.Failure)) {
            mlog.info("FcmToken", "Analytics Registration done");
        }
        Throwable analyticsError = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        if (analyticsError != null) {
            mlog.warn("FcmToken", "Analytics Registration failed", analyticsError);
        }
        Object obj2;
        try {
            obj2 = Reflection.invokeStaticMethod("ir.dorravo.attribution.MetrixAttribution", "setPushToken", new Class[]{String.class}, fcmToken);
        } catch (Throwable th2) {
            obj2 = new Result.Failure(th2);
        }
        Mlog mlog2 = Mlog.INSTANCE;
        if (!(obj2 instanceof Result.Failure)) {
            mlog2.info("FcmToken", "Attribution Registration done");
        }
        Throwable attributionError = obj2 instanceof Result.Failure ? ((Result.Failure) obj2).exception : null;
        if (attributionError != null) {
            mlog2.warn("FcmToken", "Attribution Registration failed", attributionError);
        }
    }
}
