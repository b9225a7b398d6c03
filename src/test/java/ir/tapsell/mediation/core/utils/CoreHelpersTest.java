/*
 * Exercises three core utilities without an Android runtime. A Moshi adapter built from
 * RuntimeJsonAdapterFactory maps a "type" label to a Shape subtype, with Dot registered as a
 * single instance. MultiStepActionStateHolder tells a waiter once every step has ended, and
 * LifecycleState runs waiters on complete, including waiters added while it completes.
 */
package ir.tapsell.mediation.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import ir.tapsell.mediation.core.utils.common.LifecycleState;
import ir.tapsell.mediation.core.utils.common.RuntimeJsonAdapterFactory;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The helpers that the report and billboard jobs rest on: the labelled polymorphic JSON, the
 * multi-step result and the lifecycle state.
 */
public class CoreHelpersTest {
    public abstract static class Shape {
    }

    public static class Square extends Shape {
        public int side;
    }

    public static final class Dot extends Shape {
    }

    /**
     * Registered as an instance rather than a class, so reading the DOT label returns this very
     * object.
     */
    private static final Dot DOT = new Dot();

    private final JsonAdapter<Shape> adapter = new Moshi.Builder()
            .add(RuntimeJsonAdapterFactory.of(Shape.class, "type")
                    .registerSubtype(Square.class, "SQUARE")
                    .registerSubtype(DOT, "DOT"))
            .build().adapter(Shape.class);

    @Test
    public void subtypesAreReadAndWrittenByTheirLabel() throws Exception {
        Square square = (Square) adapter.fromJson("{\"side\":3,\"type\":\"SQUARE\"}");
        assertEquals(3, square.side);
        // When writing, the label comes before the subtype's own fields, whatever order the input
        // had.
        assertEquals("{\"type\":\"SQUARE\",\"side\":3}", adapter.toJson(square));
        assertSame(DOT, adapter.fromJson("{\"type\":\"DOT\"}"));
        assertEquals("{\"type\":\"DOT\"}", adapter.toJson(DOT));
        // An unregistered label and a missing label both fail with JsonDataException.
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"type\":\"CIRCLE\"}"));
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"side\":3}"));
    }

    @Test
    public void theListenerHearsOnceEveryStepEndedAndOnlySuccessCountsAsSuccess() {
        List<Boolean> heard = new ArrayList<>();
        MultiStepActionStateHolder all = new MultiStepActionStateHolder(2);
        // The waiter is registered before any step ends; nothing is heard until both index 0 and
        // index 1 report, in either order.
        all.wait(ok -> { heard.add(ok); return kotlin.Unit.INSTANCE; });
        all.onSuccess(1);
        assertTrue(heard.isEmpty());
        all.onSuccess(0);
        MultiStepActionStateHolder some = new MultiStepActionStateHolder(2);
        // One failed step makes the outcome false even though the other succeeded; waiting after
        // both have ended calls the waiter at once.
        some.onFailure(0);
        some.onSuccess(1);
        some.wait(ok -> { heard.add(ok); return kotlin.Unit.INSTANCE; });
        // With zero steps there is nothing to wait for, so the waiter gets true right away.
        MultiStepActionStateHolder none = new MultiStepActionStateHolder(0);
        none.wait(ok -> { heard.add(ok); return kotlin.Unit.INSTANCE; });
        assertEquals(List.of(true, false, true), heard);
    }

    @Test
    public void aWaiterThatWaitsAgainWhileTheStateCompletesRunsAtOnce() {
        List<String> heard = new ArrayList<>();
        LifecycleState state = new LifecycleState();
        // The inner wait is called while complete is running this outer waiter and runs at once,
        // so "again" comes before "first"; the second complete adds nothing.
        state.wait(() -> {
            state.wait(() -> { heard.add("again"); return kotlin.Unit.INSTANCE; });
            heard.add("first");
            return kotlin.Unit.INSTANCE;
        });
        state.complete();
        state.complete();
        assertEquals(List.of("again", "first"), heard);
    }
}
