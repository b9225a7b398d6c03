/*
 * Chains an SDK-aware handler in front of the process's default uncaught-exception handler. When a
 * crash's stack trace, or the trace of any cause in its chain, contains a frame from the SDK's
 * package prefix, the handler logs a WTF entry with the thread name. It then always forwards the
 * throwable to the handler that was installed before, if there was one, so normal crash handling
 * still happens.
 */
package ir.tapsell.mediation.core;

import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.log.TapsellLogger;
import ir.tapsell.mediation.core.internal.log.Tlog;

import java.util.List;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

public abstract class TapsellExceptionHandler {

    /**
     * Checks only the throwable's own frames and then recurses into getCause(), so a match deep in
     * the cause chain still counts.
     */
    public static boolean isTapsellException(Throwable th) {
        StackTraceElement[] stackTrace = th.getStackTrace();
        stackTrace.getClass();
        StackTraceElement stackTraceElement = null;
        StackTraceElement sdkElement = null;
        for (StackTraceElement element : stackTrace) {
            String className = element.getClassName();
            className.getClass();
            // The match is case-sensitive, and the first matching frame stops the scan.
            if (StringsKt.startsWith(className, "ir.tapsell.mediation", false)) {
                sdkElement = element;
                break;
            }
        }
        if (sdkElement != null) {
            return true;
        }
        String canonicalName = TapsellInternals.class.getCanonicalName();
        canonicalName.getClass();
        // Package prefix built from the first three segments of the internals class name
        String packagePrefix = CollectionsKt.joinToString(CollectionsKt.take((List) StringsKt.split(canonicalName, new String[]{"."}, false, 0), 3), ".", "", "", -1, "...", null);
        StackTraceElement[] stackTrace2 = th.getStackTrace();
        stackTrace2.getClass();
        for (StackTraceElement stackTraceElement2 : stackTrace2) {
            String className = stackTraceElement2.getClassName();
            className.getClass();
            if (StringsKt.startsWith(className, packagePrefix, false)) {
                stackTraceElement = stackTraceElement2;
                break;
            }
        }
        if (stackTraceElement != null) {
            return true;
        }
        return th.getCause() != null && isTapsellException(th.getCause());
    }

    public static final void handleUncaught(Thread.UncaughtExceptionHandler uncaughtExceptionHandler, Thread thread, Throwable th) {
        th.getClass();
        // Logging happens before delegation, so the entry is written even if the previous handler
        // ends the process.
        if (isTapsellException(th)) {
            String threadName = thread.getName();
            threadName.getClass();
            TapsellLogger tlog = Tlog.INSTANCE;
            String t_tapsell = LogTag.T_TAPSELL();
            TapsellUnhandledException tapsellUnhandledException = new TapsellUnhandledException(th);
            Pair pair = new Pair("Thread", threadName);
            tlog.wtf_Op7Jot0(t_tapsell,"Unhandled exception occurred in Tapsell SDK", tapsellUnhandledException, pair);
        }
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }

    public static void installHandler() {
        // The current default is captured at call time. Each extra call wraps the handler
        // installed before it, so calling this twice logs SDK crashes twice.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, th) -> handleUncaught(defaultUncaughtExceptionHandler, thread, th));
    }

}
