/*
 * An RxJava Scheduler that gives a name to the workers it takes from a wrapped scheduler.
 */
package ir.dorravo.notification.config;

import io.reactivex.Scheduler;

import java.util.Objects;

public final class NamedScheduler extends Scheduler {

    public final String name;
    public final Scheduler delegate;

    public NamedScheduler(String name2, Scheduler delegate2) {
        
        
        this.name = name2;
        this.delegate = delegate2;
    }

    @Override
    public Scheduler.Worker createWorker() {
        String str = this.name;
        Scheduler scheduler = this.delegate;
        
        // Each call asks the delegate for a fresh worker and wraps it, with this scheduler's name,
        // in an ExceptionSafeScheduler. If the delegate returns a null worker, this fails with a
        // NullPointerException.
        Scheduler.Worker createWorker = scheduler.createWorker();
        Object requireNonNull = Objects.requireNonNull(createWorker);
        
        return new ExceptionSafeScheduler(str, (Scheduler.Worker) requireNonNull);
    }
}
