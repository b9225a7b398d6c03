/*
 * Holds the settings for building a Room database: the context and name given at construction, an
 * automatic journal mode, a migration container, and empty lists and sets, plus executors and
 * flags that callers set later. Adding migrations fills two places at once: the set of version
 * numbers in p and the container n.
 */
package androidx.room;

import android.content.Context;

import androidx.room.migration.Migration;

import app.transport.DelegatingHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public final class x_2 {
    public final RoomDatabase.MigrationContainer n;
    public final LinkedHashSet o;
    public final ArrayList d;
    public final ArrayList c;
    public final ArrayList e;
    public final Context a;
    public boolean i;
    public DelegatingHandler h;
    public final String b;
    public HashSet p;
    public final RoomDatabase.JournalMode j;
    public final long m = -1;
    public boolean k = true;

    public boolean l;

    public Executor f;
    public Executor g;

    public x_2(Context context, String name) {
        this.a = context;
        this.b = name;
        this.c = new ArrayList();
        this.d = new ArrayList();
        this.j = RoomDatabase.JournalMode.AUTOMATIC;
        this.n = new RoomDatabase.MigrationContainer();
        this.o = new LinkedHashSet();
        this.e = new ArrayList();
    }

    // Records the start and end version of every migration, then hands the migrations to n.
    public final void a(Migration... migrations) {
        // p starts as null and is created on the first call, so later calls add to the same set.
        // Duplicate versions collapse; for example, migrations 1→2 and 2→3 leave {1, 2, 3}.
        if (this.p == null) {
            this.p = new HashSet();
        }
        for (Migration migration : migrations) {
            HashSet hashSet = this.p;
            hashSet.getClass();
            hashSet.add(Integer.valueOf(migration.startVersion));
            HashSet hashSet2 = this.p;
            hashSet2.getClass();
            hashSet2.add(Integer.valueOf(migration.endVersion));
        }
        // A copy of the varargs array is passed, so if the caller later changes its own array, n
        // does not see the change.
        this.n.addMigrations((Migration[]) Arrays.copyOf(migrations, migrations.length));
    }
}
