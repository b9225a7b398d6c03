/*
 * Sends logger items to Android logcat. Each item has an effective level: its logcat-specific
 * level when set, otherwise its general level. An item is printed only if that level reaches the
 * configured threshold. In development builds the threshold is TRACE and item data is always
 * included. The logcat tag and message body depend on whether data logging is enabled, and a
 * throwable chooses the three-argument Log overloads.
 */
package ir.tapsell.mediation.core;

import android.util.Log;

import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.internal.EnvironmentKt;
import ir.tapsell.mediation.core.internal.log.LogHandler;
import ir.tapsell.mediation.core.internal.log.LogLevel;
import ir.tapsell.mediation.core.internal.log.TapsellLogger;

import kotlin.collections.CollectionsKt;


import kotlin.text.StringsKt;

public final class LogcatHandler implements LogHandler {

    public final CoreConfig config;

    public LogcatHandler(CoreConfig config) {
        config.getClass();
        this.config = config;
    }

    @Override
    public final void onLog(TapsellLogger.LogItem logItem) {
        logItem.getClass();
        // compareTo uses enum declaration order, so an item is kept when its effective level ranks
        // at or above this threshold.
        LogLevel logLevel = EnvironmentKt.development() ? LogLevel.TRACE : TapsellConfigKt.getLogcatLogLevel(config);
        LogLevel logLevel2 = logItem.getLogCatLevel();
        if (logLevel.compareTo(logLevel2 != null ? logLevel2 : logItem.getLevel()) <= 0) {
            boolean isLogcatLogDataDisabled = EnvironmentKt.development() ? false : !TapsellConfigKt.getLogcatLogDataEnabled(config);
            // With data enabled, the tag is the base tag plus a space and the item's tags joined
            // by " , ". The joined part alone is cut to 23 characters, not the whole tag.
            String t_tapsell = isLogcatLogDataDisabled ? LogTag.T_TAPSELL() : LogTag.T_TAPSELL()+" "+ StringsKt.take(CollectionsKt.joinToString(logItem.getTags()," , ","","",-1,"...",TagToStringMapper.INSTANCE),23);
            String message = logItem.getMessage();
            Throwable throwable = logItem.getThrowable();
            boolean logDataEnabled = EnvironmentKt.development() || TapsellConfigKt.getLogcatLogDataEnabled(config);
            // Data is appended after two spaces when logging is enabled or the item forces it.
            // String concatenation turns a null message into the text "null", so message is
            // non-null from here on.
            if (logDataEnabled || logItem.getLogCatForceDataInclusion()) {
                message = new StringBuilder().append(message).append("  ").append(logItem.getLogData()).toString();
            }
            if (throwable != null) {
                LogLevel logLevel4 = logItem.getLogCatLevel();
                LogLevel force = logLevel4 != null ? logLevel4 : logItem.getLevel();
                // The level is worked out again here, in the same way as in the filter above, to
                // pick the logcat priority.
                switch (force) {
                    case TRACE:
                        Log.v(t_tapsell, message, throwable);
                        return;
                    case DEBUG:
                        Log.d(t_tapsell, message, throwable);
                        return;
                    case INFO:
                        Log.i(t_tapsell, message, throwable);
                        return;
                    case WARN:
                        Log.w(t_tapsell, message, throwable);
                        return;
                    case ERROR:
                        Log.e(t_tapsell, message, throwable);
                        return;
                    case WTF:
                        // Log.wtf has a throwable-only overload, used when there is no message
                        // text.
                        if (message != null) {
                            Log.wtf(t_tapsell, message, throwable);
                            return;
                        } else {
                            Log.wtf(t_tapsell, throwable);
                            return;
                        }
                }
            } else {
                LogLevel logLevel4 = logItem.getLogCatLevel();
                LogLevel force = logLevel4 != null ? logLevel4 : logItem.getLevel();
                // A null message is passed as an empty string to the two-argument Log calls.
                switch (force) {
                    case TRACE:
                        Log.v(t_tapsell, message == null ? "" : message);
                        return;
                    case DEBUG:
                        Log.d(t_tapsell, message == null ? "" : message);
                        return;
                    case INFO:
                        Log.i(t_tapsell, message == null ? "" : message);
                        return;
                    case WARN:
                        Log.w(t_tapsell, message == null ? "" : message);
                        return;
                    case ERROR:
                        Log.e(t_tapsell, message == null ? "" : message);
                        return;
                    case WTF:
                        Log.wtf(t_tapsell, message == null ? "" : message);
                        return;
                }
            }
        }
    }
}
