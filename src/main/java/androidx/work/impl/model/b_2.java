/*
 * Adapts one of two WorkSpecDao_Impl row-mapping functions to Function1, chosen by a: kind 0 calls
 * b and any other kind calls a, each with the DAO and the HashMap argument.
 */
package androidx.work.impl.model;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

// a selects which work spec row mapping to run.
public final class b_2
        implements Function1 {
    public final int a;
    public final WorkSpecDao_Impl b;

    public b_2(WorkSpecDao_Impl workSpecDao_Impl, int kind) {
        this.a = kind;
        this.b = workSpecDao_Impl;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return WorkSpecDao_Impl.b(this.b, (HashMap) obj);
            default:
                return WorkSpecDao_Impl.a(this.b, (HashMap) obj);
        }
    }
}
