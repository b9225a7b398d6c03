/*
 * Forwards log items from Tlog to Sentry. refresh must be called to register the handler and to
 * pick up the level; until then level stays WTF and nothing is registered. onLog drops items by
 * level or flags, strips null data values and sends the rest through context.sendLog via
 * RetrofitKt.callBy with fixed success and error handlers.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.internal.log.LogHandler;
import ir.tapsell.mediation.core.internal.log.LogLevel;
import ir.tapsell.mediation.core.internal.log.TapsellLogger;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.core.utils.common.RetrofitKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class SentryLogHandler implements LogHandler {
    public final SentryContext context;
    public final SentrySettings config;
    public LogLevel level;
    public boolean registered;

    public SentryLogHandler(SentryContext context, SentrySettings config) {
        context.getClass();
        config.getClass();
        this.context = context;
        this.config = config;
        this.level = LogLevel.WTF;
    }

    @Override
    public final void onLog(TapsellLogger.LogItem logItem) {
        logItem.getClass();
        // forceReport overrides everything; otherwise forceNotReport, or a level ordered before
        // this.level, drops the item.
        if (!logItem.getForceReport()) {
            if (logItem.getForceNotReport() || logItem.getLevel().compareTo(this.level) < 0) {
                return;
            }
        }

        SentryContext context = this.context;
        String message = logItem.getMessage();
        LogLevel level = logItem.getLevel();
        Map logData = logItem.getLogData();
        logData.getClass();

        // Entries with null values are left out of the report
        ArrayList filtered = new ArrayList<>();
        Iterator iterator = logData.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            Pair pair = null;
            if (value != null) {
                pair = new Pair(key, value);
            }
            if (pair != null) {
                filtered.add(pair);
            }
        }

        // For example, data {"Url": "a.com", "Id": null} is sent as {"Url": "a.com"}.
        Map dataMap = MapsKt.toMap(filtered);
        Throwable throwable = logItem.getThrowable();
        RetrofitKt.callBy(context.sendLog(message, level, dataMap, throwable),
                SentrySuccessHandler.INSTANCE, SentryErrorHandler.INSTANCE);
    }

    public final void refresh() {
        // Disabling removes the handler and clears registered whether or not it was registered;
        // the setting defaults to enabled.
        if (!this.config.config.getBoolean("sentryLoggingEnabled", true)) {
            Tlog.INSTANCE.removeHandler(this);
            this.registered = false;
            return;
        }
        // registered guards against adding the same handler to Tlog twice on repeated refreshes.
        if (!this.registered) {
            Tlog.INSTANCE.addHandler(this);
            this.registered = true;
        }

        String levelText = this.config.config.getString("sentryLogLevel", "");
        String nonEmptyLevel = levelText.length() > 0 ? levelText : null;
        // An empty setting means WTF; a non-empty one must match a LogLevel constant name exactly,
        // or valueOf throws IllegalArgumentException.
        LogLevel parsedLevel = nonEmptyLevel != null ? LogLevel.valueOf(nonEmptyLevel) : null;
        this.level = parsedLevel != null ? parsedLevel : LogLevel.WTF;
    }
}
