package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import ir.tapsell.mediation.core.internal.init.TapsellInitProvider;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start: plays the game's part and no more. It starts the host activity, then calls, for each
 * line of the calls file (-Dcalls), a public static method as the game's C# does, and prints what
 * came back. A line reads {@code package.Class.method arg ...}; an argument is a word, a
 * "quoted string", null, {@code activity} (the host activity, where a Context or Activity is
 * taken), or {@code @id}: the ad id that the game was given for its request {@code id}. A line
 * {@code tap text} is the player's tap on the view that shows that text. It plays the system's part
 * too: the manifest's providers start the SDKs, an activity that a call starts is opened, and when
 * it finishes it is paused, stopped and destroyed and its result goes back to the activity that
 * started it; an intent that names no class (a browser's, say) is printed; and the main looper's
 * clock moves on by the time that each call is given to settle, alarms firing as they come due.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        StandIns.start();
        Robolectric.setupContentProvider(TapsellInitProvider.class);
        Activity host = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        open.push(new Object[] {host, null, null});
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            List<String> words = split(line);
            String target = words.get(0);
            List<String> args = words.subList(1, words.size());
            int toasts = ShadowToast.shownToastCount();
            if (target.equals("tap")) {
                tap(args.get(0));
                settle();
                report(toasts);
                continue;
            }
            Class<?> type = Class.forName(target.substring(0, target.lastIndexOf('.')));
            Method method = find(type, target.substring(target.lastIndexOf('.') + 1), args.size());
            Object[] values = new Object[args.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = value(method.getParameterTypes()[i], args.get(i), host);
            }
            Object result = method.invoke(null, values);
            if (method.getReturnType() != void.class) {
                System.out.println("returned " + result);
            }
            settle();
            report(toasts);
        }
    }

    /** The player's tap on the view that shows this text, in the topmost open activity that shows it. */
    private static void tap(String text) {
        for (Object[] opened : open) {
            View view = showing(((Activity) opened[0]).getWindow().getDecorView(), text);
            if (view != null) {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return;
            }
        }
        System.out.println("no view shows " + text);
    }

    private static View showing(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the main looper and background work run for a while, the looper's clock moving on with it. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            fireDueAlarms();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fires the alarms that are due: wall-clock ones (which the SDKs set by the real clock) by it, the others by the looper's. */
    private static void fireDueAlarms() {
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            if (alarm.triggerAtTime <= (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /** The activities opened and not yet finished, each with the intent that started it; the host first (with no controller). */
    private static final Deque<Object[]> open = new ArrayDeque<>();

    private static void report(int toastsBefore) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (boolean moved = true; moved; ) {
            moved = false;
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (started.getComponent() == null) {
                    System.out.println("started intent " + started.getAction() + " " + started.getData());
                    continue;
                }
                moved = true;
                System.out.println("started activity " + started.getComponent().getClassName()
                        + (started.getExtras() == null ? "" : " " + started.getExtras()));
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started).setup();
                open.push(new Object[] {controller.get(), started, controller});
            }
            if (moved) {
                settle();
            }
            // a finished activity hands its result to the one below it
            while (open.size() > 1 && ((Activity) open.peek()[0]).isFinishing()) {
                moved = true;
                Object[] done = open.pop();
                Activity finished = (Activity) done[0];
                ((ActivityController<?>) done[2]).pause().stop().destroy();
                System.out.println("finished " + finished.getClass().getName() + " with result " + shadowOf(finished).getResultCode());
                shadowOf((Activity) open.peek()[0]).receiveResult((Intent) done[1], shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                settle();
            }
        }
        if (ShadowToast.shownToastCount() > toastsBefore) {
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static Method find(Class<?> type, String name, int count) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count
                    && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        throw new IllegalArgumentException("no public static " + name + " with " + count + " arguments in " + type);
    }

    private static Object value(Class<?> type, String word, Activity host) throws Exception {
        if (word.equals("activity") && type.isAssignableFrom(Activity.class)) {
            return host;
        }
        if (word.equals("null")) {
            return null;
        }
        if (word.startsWith("@")) {
            for (String[] sent : UnityPlayer.sent) {
                if (sent[1].equals("OnSuccessfulRequest") && sent[2].contains("\"" + word.substring(1) + "\"")) {
                    word = new JSONObject(sent[2]).getString("adId");
                }
            }
        }
        if (type == int.class || type == Integer.class) return Integer.valueOf(word);
        if (type == long.class || type == Long.class) return Long.valueOf(word);
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(word);
        if (type == double.class || type == Double.class) return Double.valueOf(word);
        if (type == float.class || type == Float.class) return Float.valueOf(word);
        if (type == Context.class) return host;
        return word;
    }

    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (quoted) {
                if (c == '"') {
                    quoted = false;
                } else {
                    word.append(c);
                }
            } else if (c == '"') {
                quoted = true;
                if (word == null) word = new StringBuilder();
            } else if (Character.isWhitespace(c)) {
                if (word != null) words.add(word.toString());
                word = null;
            } else {
                if (word == null) word = new StringBuilder();
                word.append(c);
            }
        }
        if (word != null) words.add(word.toString());
        return words;
    }
}
