/*
 * Runs the mediation core after a full SDK start in each test: setUp seeds one config value on
 * MediationBackend, calls StandIns.start and starts the init provider, so every test finds the
 * components registered. Tests schedule one-time tasks through the core's task scheduler and poll
 * with await until stored preferences or config show the job's result. Others check the Tlog
 * handler list, logcat filtering by the configured level, WorkManager retry state when the API
 * base URL points at a closed port, and how the installed exception handler sorts SDK and other
 * throwables.
 */
package ir.tapsell.mediation.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.unity3d.player.StandIns;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.internal.CoreConfigHolder;
import ir.tapsell.mediation.core.internal.CoreLifecycleHolder;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.init.TapsellInitProvider;
import ir.tapsell.mediation.core.internal.log.LogHandler;
import ir.tapsell.mediation.core.internal.log.LogLevel;
import ir.tapsell.mediation.core.internal.log.TapsellLogger;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.core.tasks.OneTimeConfigFetchTaskOptions;
import ir.tapsell.mediation.core.tasks.OneTimeUserIdRequestTaskOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import kotlin.Pair;
import standin.MediationBackend;

/**
 * The mediation core's jobs, run against the stand-in server: the start, the config fetch, the
 * user id, logging and the uncaught-exception handler.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    private static final String CONFIG_ID = "68441e2311108355f40d6b57_685ed98f94b874566969c098";

    private Context context;

    @Before
    public void setUp() throws Exception {
        // The value is set before the SDK starts, so the fetched config carries logcatLogLevel
        // ERROR, which the config test waits for.
        MediationBackend.setConfig(CONFIG_ID, "logcatLogLevel", "ERROR");
        StandIns.start();
        context = RuntimeEnvironment.getApplication();
        TapsellInitProvider.start(context);
    }

    /**
     * Polls up to 150 times with 100 ms sleeps, about 15 seconds, idling the main looper each
     * round; if the condition never holds, the final assertion fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static CoreComponent core() {
        return TapsellInternals.INSTANCE.getComponent(CoreComponent.class);
    }

    private static String userId() {
        // An empty string means no user id is stored yet; the user id test waits until it is
        // non-empty.
        return core().tapsellStorage().getSharedPreferences().getString("tapsell_user_id", "");
    }

    @Test
    public void startRunsTheInitializersOnceAndCompletesTheLifecycle() {
        Object core = TapsellInternals.INSTANCE.getComponent(CoreComponent.class);
        assertNotNull(core);
        assertNotNull(TapsellInternals.INSTANCE.getComponentByName("Clock"));
        assertNotNull(TapsellInternals.INSTANCE.getComponentByName("Session"));
        assertTrue(CoreLifecycleHolder.INSTANCE.getInstance().isPostInitComplete());
        // A second start must not rebuild components: the same Core instance is still registered
        // afterwards.
        TapsellInitProvider.start(context);
        assertSame(core, TapsellInternals.INSTANCE.getComponentByName("Core"));
    }

    @Test
    public void configIsFetchedStoredAndSetsTheLogcatLevel() throws Exception {
        CoreConfig config = CoreConfigHolder.INSTANCE.getInstance();
        core().taskScheduler().scheduleTask(OneTimeConfigFetchTaskOptions.INSTANCE, null, null);
        // Waiting for the logcat level seeded in setUp shows the fetch has reached the config;
        // only then are the id and level read.
        await(() -> config.getString("logcatLogLevel", "").equals("ERROR"));
        assertEquals(CONFIG_ID, config.getString("id", ""));
        assertEquals(LogLevel.ERROR, TapsellConfigKt.getLogcatLogLevel(config));

        // Clearing ShadowLog drops lines written during start and fetch, so the count below sees
        // only these two calls; the warn line is below ERROR and must not reach logcat.
        ShadowLog.clear();
        Tlog.INSTANCE.warn_2v_yJYw(LogTag.T_TAPSELL(), "below the level");
        Tlog.INSTANCE.error_2v_yJYw(LogTag.T_TAPSELL(), "at the level");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tapsell");
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("at the level", logs.get(0).msg);
    }

    @Test
    public void userIdIsFetchedKeptAndPutIntoTheConfig() throws Exception {
        core().taskScheduler().scheduleTask(OneTimeUserIdRequestTaskOptions.INSTANCE, null, null);
        await(() -> !userId().isEmpty());
        CoreConfig config = CoreConfigHolder.INSTANCE.getInstance();
        // The second fetch runs after the id is stored, so the returned config can carry userId;
        // the wait compares it with the stored value.
        core().taskScheduler().scheduleTask(OneTimeConfigFetchTaskOptions.INSTANCE, null, null);
        await(() -> config.getString("userId", "").equals(userId()));
    }

    @Test
    public void aFailedConfigFetchIsRetried() throws Exception {
        String url = System.getProperty("tapsell.mediation.apiBaseUrl");
        int closedPort;
        // Binding port 0 lets the OS pick a free port; closing the socket at the end of the try
        // leaves that port with nothing listening, so the fetch cannot connect.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The base URL is read from this system property; the finally block puts the previous
        // value back for later tests.
        System.setProperty("tapsell.mediation.apiBaseUrl", "http://127.0.0.1:" + closedPort + "/");
        try {
            core().taskScheduler().scheduleTask(OneTimeConfigFetchTaskOptions.INSTANCE, null, null);
            await(() -> {
                try {
                    List<WorkInfo> infos = WorkManager.getInstance(context)
                            .getWorkInfosForUniqueWork("tapsell_one_time_config_fetch_task").get();
                    // One run attempt and state ENQUEUED mean the failed work was queued for
                    // another try rather than marked failed; the unique work name keeps the list
                    // to one entry.
                    return infos.size() == 1 && infos.get(0).getRunAttemptCount() == 1
                            && infos.get(0).getState() == WorkInfo.State.ENQUEUED;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            System.setProperty("tapsell.mediation.apiBaseUrl", url);
        }
    }

    @Test
    public void logHandlersGetItemsWithTagsDataAndError() {
        List<TapsellLogger.LogItem> items = new CopyOnWriteArrayList<>();
        LogHandler handler = items::add;
        Tlog.INSTANCE.addHandler(handler);
        RuntimeException error = new RuntimeException("boom");
        // The Pair becomes a log data entry under "Key"; the single tag is LogTag.T_TAPSELL.
        Tlog.INSTANCE.error_Op7Jot0(LogTag.T_TAPSELL(), "failed", error, new Pair<>("Key", 1));
        Tlog.INSTANCE.removeHandler(handler);
        // Logged after the handler is removed, so items stays at one.
        Tlog.INSTANCE.error_2v_yJYw(LogTag.T_TAPSELL(), "not seen");

        assertEquals(1, items.size());
        TapsellLogger.LogItem item = items.get(0);
        assertEquals("failed", item.getMessage());
        assertEquals(LogLevel.ERROR, item.getLevel());
        assertSame(error, item.getThrowable());
        assertEquals(1, item.getLogData().get("Key"));
        assertEquals(1, item.getTags().size());
    }

    @Test
    public void uncaughtExceptionsFromSdkCodeAreLoggedAndAllAreHandedOn() {
        List<Throwable> forwarded = new CopyOnWriteArrayList<>();
        List<TapsellLogger.LogItem> items = new CopyOnWriteArrayList<>();
        LogHandler handler = items::add;
        // The default handler is saved and restored in finally, so the test leaves the
        // process-wide handler as it found it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> forwarded.add(e));
        // installHandler runs after the collecting handler is set, so it wraps that one, and both
        // throwables below reach forwarded.
        TapsellExceptionHandler.installHandler();
        Tlog.INSTANCE.addHandler(handler);
        try {
            RuntimeException sdk = new RuntimeException("sdk");
            // Stack frames set the two cases apart: a frame under ir.tapsell.mediation marks sdk,
            // while the com.game frame leaves other unmarked.
            sdk.setStackTrace(new StackTraceElement[]{
                    new StackTraceElement("ir.tapsell.mediation.core.Some", "run", "Some.kt", 1)});
            RuntimeException other = new RuntimeException("other");
            other.setStackTrace(new StackTraceElement[]{
                    new StackTraceElement("com.game.Other", "run", "Other.java", 1)});
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), sdk);
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), other);
        } finally {
            Tlog.INSTANCE.removeHandler(handler);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(2, forwarded.size());
        assertEquals(1, items.size());
        assertEquals(LogLevel.WTF, items.get(0).getLevel());
        // The logged item wraps the forwarded throwable, and its cause is the sdk exception: two
        // are forwarded but only one is logged.
        assertSame(forwarded.get(0), items.get(0).getThrowable().getCause());
        assertFalse(TapsellExceptionHandler.isTapsellException(forwarded.get(1)));
    }
}
