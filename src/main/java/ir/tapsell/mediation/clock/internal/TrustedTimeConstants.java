/*
 * Holds shared clock settings: a fixed list of six public NTP hosts, plus sync and refresh
 * intervals and socket timeouts, all in milliseconds.
 */
package ir.tapsell.mediation.clock.internal;

import ir.tapsell.mediation.core.utils.common.TimeKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class TrustedTimeConstants {

    /**
     * An immutable Kotlin list, in the order the hosts are given.
     */
    public static final List ntpServers;
    static {
        String[] serversArray = {"0.pool.ntp.org", "1.pool.ntp.org", "2.pool.ntp.org", "3.pool.ntp.org", "time.apple.com", "time.google.com"};
        ntpServers = CollectionsKt.listOf(serversArray);
    }

    /**
     * Both intervals are one minute, which is 60000 ms.
     */
    public static final long syncIntervalMillis = TimeKt.minutes(1L).toMillis();
    public static final long refreshIntervalMillis = TimeKt.minutes(1L).toMillis();
    public static final long connectTimeoutMillis = TimeKt.seconds(6L).toMillis();
    public static final long readTimeoutMillis = TimeKt.seconds(5L).toMillis();

}
