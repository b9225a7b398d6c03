/*
 * Builds two shared RxJava schedulers once, when the class is first loaded. One runs over the CPU
 * executor and one over a two-thread pool for I/O. Each is wrapped in a NamedScheduler so its
 * workers carry a name.
 */
package ir.dorravo.notification.config;

import io.reactivex.Scheduler;

import static io.reactivex.schedulers.Schedulers.from;

import ir.dorravo.internal.ExecutorsKt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Schedulers {

    public static final Schedulers instance = new Schedulers();
    public static final Scheduler computation;
    public static final Scheduler io;

    static {
        ExecutorService cpuExecutor = ExecutorsKt.cpuExecutor();
        
        Scheduler cpuScheduler = from(cpuExecutor);
        computation = new NamedScheduler("computation thread", cpuScheduler);
        // At most two io tasks run at once. Any further tasks wait in the pool's unbounded queue
        // rather than being rejected.
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(2);
        
        Scheduler ioScheduler = from(newFixedThreadPool);
        io = new NamedScheduler("io thread", ioScheduler);
    }
}
