package ir.dorravo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.unity3d.player.StandIns;

import java.util.List;
import java.util.function.Predicate;

import standin.AnalyticsBackend;

/** Starts the app's stand-ins and the SDK as the start does, and waits for what reaches the analytics stand-in. */
public final class AnalyticsServer {
    public static final String APP_ID = "solvonixmafia";

    private AnalyticsServer() {
    }

    public static void start() throws Exception {
        StandIns.start();
    }

    /** The first message of this app that the stand-in got and that matches, waiting up to 10 s for it. */
    public static JsonObject await(Predicate<JsonObject> matches) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<JsonObject> messages = AnalyticsBackend.messagesOf(APP_ID);
            for (JsonObject message : messages) {
                if (matches.test(message)) {
                    return message;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no such message reached the stand-in: " + AnalyticsBackend.messagesOf(APP_ID));
    }

    public static Predicate<JsonObject> field(String name, String value) {
        return message -> message.has(name) && !message.get(name).isJsonNull() && message.get(name).getAsString().equals(value);
    }
}
