/*
 * Gathers static helpers that build a message and throw, plus one instance type that serves three
 * callback interfaces. Every static helper throws and none returns normally; two of them raise
 * checked exceptions through sneakyThrow without declaring them. For kind 3, apply reads each
 * transport context that has stored events from an SQLite database into a list; for kind 4 it
 * reports whether a cursor has rows; for other kinds it returns its argument. The d3 method a and
 * the supplier get ignore kind.
 */
package app.support;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.adivery.sdk.d3;
import com.adivery.sdk.f3;
import com.adivery.sdk.i2_2;

import io.reactivex.functions.Function;

import java.io.EOFException;
import java.io.IOException;
import java.net.ProtocolException;
import java.security.InvalidKeyException;
import java.util.ArrayList;

public final class ErrorRaiser implements f3, d3, Function<Object, Object> {
    public final int kind;

    public ErrorRaiser(int kind) {
        this.kind = kind;
    }

    /**
     * Rethrows the EOFException through sneakyThrow, so the checked exception escapes although the
     * method has no throws clause.
     */
    public static void throwEndOfFile() {
        try {
            throw new EOFException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The message reports both lengths: streamLength 10 and contentLength 12 give "Content-Length
     * (12) and stream length (10) disagree".
     */
    public static void throwLengthMismatch(int streamLength, long contentLength) throws IOException {
        throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
    }

    /**
     * Value follows prefix with no separator: prefix "size=" and 3 give "size=3".
     */
    public static void throwIllegalStateWithInt(int value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }

    /**
     * Appends to the caller's builder before throwing, so that builder keeps the extra text if it
     * is reused.
     */
    public static void throwIllegalArgumentWithInt(int value, StringBuilder builder) {
        builder.append(value);
        String message = builder.toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * The message holds a literal backslash followed by n, not a newline, and ends with an
     * ellipsis character after content.
     */
    public static void throwLineNotFound(long limit, Object content) throws EOFException {
        String message = "\\n not found: limit=" + limit + " content=" + content + "\u2026";
        throw new EOFException(message);
    }

    /**
     * A null message raises NullPointerException instead, because toString is called on it.
     */
    public static void throwIllegalArgumentOf(Object message) {
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * The empty-string start makes this string concatenation, so null parts show up as "null".
     */
    public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }

    /**
     * Uses the same undeclared rethrow as throwEndOfFile, with prefix followed by value as the
     * message.
     */
    public static void throwIoException(Object value, String prefix) {
        try {
            throw new IOException(new StringBuilder(prefix).append(value).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The message order is prefix, then first, then second, whatever the parameter order.
     */
    public static void throwAssertionErrorPair(Object first, String prefix, Object second) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new AssertionError(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * The int is cast to char, so 65 appends 'A' rather than "65".
     */
    public static void throwIllegalArgumentWithChar(String prefix, Object value, int character) {
        String message = new StringBuilder(prefix).append(value).append((char) character).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalStateTriple(String prefix, Object first, Object second, Object third) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    /**
     * If format and args do not match, String.format throws its own IllegalFormatException before
     * this one is built.
     */
    public static void throwIllegalArgumentFormatted(String format, Object[] args) {
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    /**
     * Like throwIllegalArgumentWithInt, this appends to the caller's builder.
     */
    public static void throwNumberFormat(StringBuilder builder, Object value) {
        builder.append(value);
        String message = builder.toString();
        throw new NumberFormatException(message);
    }

    public static void throwIllegalStateAppending(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        String message = builder.toString();
        throw new IllegalStateException(message);
    }

    public static void throwRuntime(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void throwEmptyIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwIllegalStateOf(Object message) {
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalStatePair(Object first, String prefix, Object second) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwAssertionErrorTriple(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new AssertionError(message);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwProtocolException(String message) throws ProtocolException {
        throw new ProtocolException(message);
    }

    public static void throwInvalidKey(String message) throws InvalidKeyException {
        throw new InvalidKeyException(message);
    }

    /**
     * Forwards arg to s_2.a. Arg must be a Throwable, or the cast throws ClassCastException.
     */
    @Override
    public final Object a(Object arg) {
        return com.adivery.sdk.s_2.a((Throwable) arg);
    }

    /**
     * For kind 3 arg must be a SQLiteDatabase, and for kind 4 a Cursor.
     */
    @Override
    public final Object apply(Object arg) {
        switch (kind) {
            case 3:
                SQLiteDatabase database = (SQLiteDatabase) arg;
                // The join with events keeps only contexts that at least one event refers to, and
                // distinct drops repeats when a context has several events.
                Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList arrayList = new ArrayList();
                    while (true) {
                        Cursor cursor2 = cursor;
                        if (!cursor2.moveToNext()) {
                            // With no matching rows this returns an empty list, not null.
                            return arrayList;
                        }
                        TransportContext.Builder builder = TransportContext.builder();
                        builder.setBackendName(cursor2.getString(1));
                        // Column 2 stores the priority as an int, which PriorityMapping maps back
                        // to a Priority.
                        builder.setPriority(PriorityMapping.valueOf(cursor2.getInt(2)));
                        String string = cursor2.getString(3);
                        // A null extras column stays null; otherwise the text is Base64-decoded
                        // with default flags.
                        builder.setExtras(string == null ? null : Base64.decode(string, 0));
                        arrayList.add(builder.build());
                    }
                } finally {
                    // The finally closes the cursor on the normal return and also when building a
                    // context throws.
                    cursor.close();
                }
            case 4:
                // This only reads the row count and leaves the cursor open, so closing it remains
                // the caller's job.
                return Boolean.valueOf(((Cursor) arg).getCount() > 0);
            default:
                // Any kind other than 3 or 4 hands the argument back unchanged.
                return arg;
        }
    }

    /**
     * Returns i2_2.k() whatever the kind.
     */
    @Override
    public final Object get() {
        return i2_2.k();
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the exception leaves with its own type while
        // callers need not declare it.
        throw (T) thrown;
    }
}
