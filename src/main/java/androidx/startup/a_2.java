/*
 * Runs component initializers found in metadata, creating each component once and caching the
 * result by class. c returns one process-wide instance, built lazily under a lock. a reads the
 * metadata bundle and collects Initializer classes into b. b creates each component after its
 * dependencies and stores the results in a, so a later request for a component that already exists
 * returns the stored object.
 */
package androidx.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class a_2 {
    public static volatile a_2 d;
    public final HashMap a;
    public final Context c;
    public final HashSet b;
    public static final Object e = new Object();

    public a_2(Context context) {
        // Stores the application context rather than the context passed in, so the long-lived
        // singleton and every initializer share that one context.
        this.c = context.getApplicationContext();
        this.b = new HashSet();
        this.a = new HashMap();
    }

    public static a_2 c(Context context) {
        // Double-checked locking: the outer check skips the lock once d is set. The inner check
        // stops two threads that both saw null from each building an instance. Because d is
        // volatile, other threads see the published instance.
        if (d == null) {
            synchronized (e) {
                if (d == null) {
                    d = new a_2(context);
                }
            }
        }
        return d;
    }

    // Initializes every component class whose metadata value equals the startup marker string.
    public final void a(Bundle bundle) {
        String str = this.c.getString(R.string.androidx_startup);
        // A null bundle registers and initializes nothing.
        if (bundle != null) {
            try {
                // One in-progress set is shared across all discovered roots; finished classes are
                // removed from it, so it holds only the chain currently being built.
                HashSet hashSet = new HashSet();
                Iterator it = bundle.keySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String key = (String) it.next();
                    if (str.equals(bundle.getString(key, null))) {
                        Class<?> cls = Class.forName(key);
                        // Classes that do not implement Initializer are ignored silently.
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.b.add(cls);
                        }
                    }
                }
                Iterator it2 = this.b.iterator();
                while (it2.hasNext()) {
                    b((Class) it2.next(), hashSet);
                }
            } catch (ClassNotFoundException ex) {
                // A metadata key naming a class that cannot be loaded stops discovery and is
                // rethrown as StartupException.
                throw new StartupException(ex);
            }
        }
    }

    // Initializes a component after its dependencies; hashSet holds the chain in progress to detect cycles.
    public final Object b(Class cls, HashSet hashSet) {
        HashMap hashMap = this.a;
        Object obj = null;
        try {
            if (androidx.tracing.Trace.isEnabled()) {
                androidx.tracing.Trace.beginSection(cls.getSimpleName());
            }
            // Cycle example: A depends on B, and B depends on A. A enters the set, then B enters
            // it. B then asks for A, finds it already in the set, and throws.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (!hashMap.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Each initializer needs a no-argument constructor. Any failure here,
                    // including a cycle thrown from a nested call, is wrapped in StartupException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            if (!hashMap.containsKey(cls2)) {
                                b(cls2, hashSet);
                            }
                        }
                    }
                    obj = initializer.create(this.c);
                    // The class leaves the in-progress set only after it is created and before it
                    // is cached, so a later path that reaches it gets the cached value instead of
                    // a false cycle error.
                    hashSet.remove(cls);
                    hashMap.put(cls, obj);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                obj = hashMap.get(cls);
            }
            return obj;
        } finally {
            Trace.endSection();
        }
    }
}
