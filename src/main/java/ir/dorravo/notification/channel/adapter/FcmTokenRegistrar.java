/*
 * Passes an FCM token to two optional modules by calling their static setters through reflection:
 * first analytics, then attribution. Each call's outcome is logged. The two attempts are
 * independent, because a Throwable from the first is caught and logged and the second still runs.
 * registerToken therefore never lets either call's exception escape.
 */
package ir.dorravo.notification.channel.adapter;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.utils.common.Reflection;

import kotlin.Result;

public final class FcmTokenRegistrar {

    public static final FcmTokenRegistrar instance = new FcmTokenRegistrar();

    public void registerToken(String fcmToken) {
        
        Object analyticsResult;
        try {
            // Any Throwable from the reflective call is wrapped in Result.Failure instead of
            // propagating, so the attribution step below is still reached.
            analyticsResult = Reflection.invokeStaticMethod("ir.dorravo.analytics.MetrixAnalytics$User", "setFcmToken", new Class[]{String.class}, fcmToken);
        } catch (Throwable th) {
            analyticsResult = new Result.Failure(th);
        }
        Mlog mlog = Mlog.INSTANCE;
        // Any result that is not a Result.Failure counts as success, including a null return
        // value.
        if (!(analyticsResult instanceof Result.Failure)) {
            mlog.info("FcmToken", "Analytics Registration done");
        }
        // Success and failure are tested separately, but they are mutually exclusive, so exactly
        // one of the two log lines is written.
        Throwable analyticsError = analyticsResult instanceof Result.Failure ? ((Result.Failure) analyticsResult).exception : null;
        if (analyticsError != null) {
            mlog.warn("FcmToken", "Analytics Registration failed", analyticsError);
        }
        Object attributionResult;
        try {
            attributionResult = Reflection.invokeStaticMethod("ir.dorravo.attribution.MetrixAttribution", "setPushToken", new Class[]{String.class}, fcmToken);
        } catch (Throwable th2) {
            attributionResult = new Result.Failure(th2);
        }
        if (!(attributionResult instanceof Result.Failure)) {
            mlog.info("FcmToken", "Attribution Registration done");
        }
        Throwable attributionError = attributionResult instanceof Result.Failure ? ((Result.Failure) attributionResult).exception : null;
        if (attributionError != null) {
            mlog.warn("FcmToken", "Attribution Registration failed", attributionError);
        }
    }
}
