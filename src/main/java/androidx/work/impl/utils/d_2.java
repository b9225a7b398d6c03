/*
 * Wraps one of four task bodies as a Callable so it can run on an executor; a chooses the body and
 * b holds the object it runs on.
 */
package androidx.work.impl.utils;

import com.google.firebase.installations.FirebaseInstallations;

import ir.dorravo.internal.task.TaskResult;
import ir.dorravo.notification.tasks.NotificationBuildTask;

import java.util.concurrent.Callable;

// a selects which task body runs on b.
public final class d_2
        implements Callable {

    public final int a;
    public final Object b;

    public d_2(
            Object obj,
            int kind
    ) {
        this.a = kind;
        this.b = obj;
    }

    @Override
    public final Object call() {
        // Kinds 0 to 2 cast b to their matching owner type, and any other kind treats b as a
        // TaskResult. If kind and object do not match, call fails with ClassCastException.
        switch (this.a) {
            case 0:
                return IdGenerator.b((IdGenerator) this.b);
            case 1:
                return FirebaseInstallations.a((FirebaseInstallations) this.b);
            case 2:
                return ir.dorravo.notification.m.b_2.a((ir.dorravo.notification.m.b_2) this.b);
            default:
                return NotificationBuildTask.b((TaskResult) this.b);
        }
    }
}
