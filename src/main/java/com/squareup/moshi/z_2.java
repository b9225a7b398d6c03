/*
 * Gathers static helpers that build a message from a prefix and values and then always throw, plus
 * one class that fills several callback roles. get, accept, test and c switch on the int given at
 * construction; onSuccess, onFailure and b ignore it. The helpers o and r raise checked exceptions
 * undeclared, through sneakyThrow.
 */
package com.squareup.moshi;

import com.adivery.sdk.c3;
import com.adivery.sdk.d1_2;
import com.adivery.sdk.f2_2;
import com.adivery.sdk.f3;
import com.adivery.sdk.g2_2;
import com.adivery.sdk.h2_2;
import com.google.android.gms.tasks.OnFailureListener;

import exceptions.MessageException;

import functions.ValueConsumer;
import functions.ValuePredicate;

import ir.dorravo.internal.init.ComponentNotAvailableException;
import ir.dorravo.notification.NotificationInitializer;
import ir.dorravo.notification.NotificationLifecycle;
import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.tapsell.mediation.clock.internal.tpslz;

import items.LabeledItem;

import listeners.SuccessListener;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class z_2 implements SuccessListener, OnFailureListener, ValueConsumer, ValuePredicate, c3, f3 {
    /**
     * Selector read by get, accept, test and c; any value those switches don't list falls to their
     * default branch.
     */
    public final int a;

    public z_2(int i) {
        this.a = i;
    }

    // Shared throw helpers.

    public static void d() {
        throw new UnsupportedOperationException();
    }

    public static void e(Object value, String prefix) {
        throw new MessageException(new StringBuilder(prefix).append(value).toString());
    }

    public static void f(Object value, String prefix, Object path) {
        // For example, prefix "Expected a string but was ", value 5 and path $.a give "Expected a
        // string but was 5 at path $.a".
        String message = new StringBuilder(prefix).append(value).append(" at path ").append(path).toString();
        throw new JsonDataException(message);
    }

    public static void g(String message) {
        throw new RuntimeException(message);
    }

    public static void h(String prefix, Object first, Object second, Object third) {
        // The three values are joined with no separator and a closing parenthesis is added, so
        // prefix "f(" with 1, "," and 2 gives "f(1,2)".
        throw new MessageException(new StringBuilder(prefix).append(first).append(second).append(third).append(')').toString());
    }

    public static void i(String prefix, Object value, Throwable cause) {
        throw new RuntimeException(new StringBuilder(prefix).append(value).toString(), cause);
    }

    public static void j(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void k(StringBuilder builder, Object value) {
        // The caller's builder is changed before the throw and keeps the appended value.
        builder.append(value);
        String message = builder.toString();
        throw new IllegalStateException(message);
    }

    public static void l(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        String message = builder.toString();
        throw new JsonDataException(message);
    }

    public static void m() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void n(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new MessageException(message);
    }

    public static void o(String message) {
        // sneakyThrow throws on its own, so the outer throw only satisfies the compiler; the
        // IOException escapes unwrapped although o declares no checked exception.
        throw sneakyThrow(new IOException(message));
    }

    public static void p(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static void q(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void r(String message) {
        throw sneakyThrow(new ComponentNotAvailableException(message));
    }

    public static void s(String message) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public Object get() {
        // 26 and 28 have their own suppliers; 27 and every unlisted value share the h2_2 default.
        switch (this.a) {
            case 26:
                return f2_2.k();
            case 27:
            default:
                return h2_2.k();
            case 28:
                return g2_2.k();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Void has no instances, so the cast passes only null and throws ClassCastException for
        // anything else.
        d1_2.a((Void) obj);
    }

    @Override
    public final void accept(Object obj) {
        int i = this.a;
        // The cast runs before the switch, so an argument that is not a NotificationMessage fails
        // for every selector.
        NotificationMessage notificationMessage = (NotificationMessage) obj;
        switch (i) {
            case 13:
                NotificationInitializer.h(notificationMessage);
                return;
            case 14:
                NotificationInitializer.c(notificationMessage);
                return;
            default:
                NotificationInitializer.f(notificationMessage);
                return;
        }
    }

    public String b(LabeledItem item) {
        String str = item.label;
        // The label wins when it is non-null; otherwise the id's string form is returned.
        if (str != null) {
            return str;
        }
        return item.id.toString();
    }

    /** Looks up the constructor of an optional extractor, or null when the FLAC library is unavailable. */
    public Constructor c() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Case 9 calls the static FlacLibrary.isAvailable by reflection and looks up the
        // int-argument constructor only when that returns TRUE; a false or null result gives null.
        switch (this.a) {
            case 9:
                return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable").invoke(null))
                        ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(androidx.media3.extractor.Extractor.class)
                        .getConstructor(int.class) : null;
            // No availability check here, so a missing class surfaces as ClassNotFoundException; a
            // class that does not extend Extractor fails in asSubclass.
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(androidx.media3.extractor.Extractor.class)
                        .getConstructor();
        }
    }

    @Override
    public final boolean test(Object obj) {
        // 16 and 17 pick their own NotificationLifecycle checks and every other value uses c; a
        // non-Boolean argument throws ClassCastException.
        switch (this.a) {
            case 16:
                return NotificationLifecycle.b((Boolean) obj);
            case 17:
                return NotificationLifecycle.a((Boolean) obj);
            default:
                return NotificationLifecycle.c((Boolean) obj);
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        tpslz.tpsla(exc);
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Call sites infer T as RuntimeException, so the compiler accepts the throw without a
        // checked declaration; at run time the cast is erased and the original exception is thrown
        // unchanged.
        throw (T) thrown;
    }
}
