/*
 * Runs a task's doInBackground on a pool thread and hands its result back on the main thread.
 * execute marks the task running, calls onPreExecute on the calling thread, stores the parameters
 * on the WorkerCallable and gives the TaskFuture to the default executor, which by default feeds
 * tasks one at a time into a shared thread pool. The worker calls finish, which posts the result
 * to one handler on the main looper. There onPostExecute runs and the status becomes FINISHED. A
 * second execute call never submits the task again.
 */
package app.rest.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.support.ErrorRaiser;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class reproduces the behaviour of {@link android.os.AsyncTask}.
 * @param <Params> the parameters of the call
 * @param <Progress> not useful here
 * @param <Result> the type of the response
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Between 2 and 4 core threads: with 8 processors min(7, 4) gives 4, and with 1 processor
     * min(0, 4) is raised to 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    /**
     * With 8 processors this allows 17 threads, but ThreadPoolExecutor fills the 128-slot work
     * queue before it starts threads past the core count.
     */
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    public static final ThreadFactory sThreadFactory = new ThreadFactory() {

        /**
         * Every thread has a count which starts from 1.
         */
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable task) {
            // Threads are named HillaAsyncTask #1, #2 and so on; the atomic counter keeps the
            // numbers unique when several pool threads are created at once.
            return new Thread(task, new StringBuilder("HillaAsyncTask #").append(this.count.getAndIncrement()).toString());
        }
    };

    public static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>(128);

    public static final Executor THREAD_POOL_EXECUTOR;

    public static final Executor SERIAL_EXECUTOR;

    /**
     * Volatile so that a change of default executor made on one thread is seen by a later execute
     * call on another.
     */
    public static volatile Executor sDefaultExecutor;

    public static TaskHandler sHandler;

    /**
     * Volatile because it is set to RUNNING on the calling thread and to FINISHED on the main
     * thread by TaskHandler.
     */
    public volatile Status status = Status.PENDING;

    /**
     * Set by WorkerCallable when doInBackground throws; TaskHandler then skips onPostExecute.
     */
    public final AtomicBoolean isCancelled = new AtomicBoolean();

    /**
     * Set as soon as the worker starts, so TaskFuture.done can tell whether the worker has already
     * called finish.
     */
    public final AtomicBoolean taskInvoked = new AtomicBoolean();

    public final Handler handler;

    public final TaskCallable<Params, Result> worker;

    public final FutureTask<Result> future;

    public BackgroundTask() {
        this.handler = getMainHandler();
        worker = new WorkerCallable<>(this);
        future = new TaskFuture<>(this, worker);
    }

    /**
     * Creates a {@link Handler} with the Main Looper.
     * @return the Handler with the Main Looper
     */
    public static Handler getMainHandler() {
        // Synchronized on the class so that concurrent first calls create only one TaskHandler,
        // which every task then shares.
        synchronized (BackgroundTask.class) {
            if (BackgroundTask.sHandler == null) {
                BackgroundTask.sHandler = new TaskHandler(Looper.getMainLooper());
            }
            return BackgroundTask.sHandler;
        }
    }

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {

    }

    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        final Executor exec = sDefaultExecutor;
        if (this.status != Status.PENDING) {
            // Ordinal 1 is RUNNING and 2 is FINISHED, so this relies on the order of the Status
            // constants.
            switch (this.status.ordinal()) {
                case 1:
                    ErrorRaiser.throwIllegalState("Cannot execute task: the task is already running.");
                    return null;
                case 2:
                    ErrorRaiser.throwIllegalState("Cannot execute task: the task has already been executed (a task can be executed only once)");
                    return null;
                default:
            }
        }
        // The status is set before onPreExecute, so an execute call made from inside onPreExecute
        // is refused. The params must be stored before the future is submitted, because call reads
        // them on the pool thread.
        this.status = Status.RUNNING;
        this.onPreExecute();
        worker.params = params;
        exec.execute(this.future);
        return this;
    }

    public void onPostExecute(Result result) {

    }

    public void onCancelled() {

    }

    /**
     * A serial worker pool.
     */
    public static class SerialExecutor implements Executor {

        public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

        public Runnable active;

        @Override
        public synchronized void execute(final Runnable command) {
            // Each command is wrapped so that the next queued command starts once it ends, whether
            // it returns or throws; this chain lets only one task run at a time.
            this.tasks.offer(new Runnable() {

                @Override
                public void run() {
                    try {
                        command.run();
                    } finally {
                        SerialExecutor.this.scheduleNext();
                    }
                }
            });
            // Only a command that arrives while nothing is active starts the chain; the others
            // wait in the deque.
            if (this.active == null) {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            // When the deque is empty, active becomes null, so the next execute call restarts the
            // chain.
            if ((active = this.tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(this.active);
            }
        }
    }

    /**
     * States of an {@link BackgroundTask}.
     */
    public enum Status {

        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,

        /**
         * Indicates that the task is running.
         */
        RUNNING,

        /**
         * Indicates that the task has finished.
         */
        FINISHED,

    }

    public static class TaskHandler extends Handler {

        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            TaskResult2 result = (TaskResult2) msg.obj;
            switch (msg.what) {
                // Message 1 comes from finish. A task marked cancelled skips onPostExecute, but
                // its status still becomes FINISHED.
                case 1:
                    // There is only one result
                    if (!result.task.isCancelled.get()) {
                        result.task.onPostExecute(result.data[0]);
                    }
                    result.task.status = Status.FINISHED;
                    break;
                // Message 2 only calls onCancelled and leaves the status unchanged.
                case 2:
                    result.task.onCancelled();
                    break;
                default:
                    break;
            }
        }
    }

    public static class TaskResult2<Data> {

        public final BackgroundTask task;

        public final Data[] data;

        public TaskResult2(BackgroundTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    public abstract static class TaskCallable<Params, Result> implements Callable<Result> {

        public Params[] params;
    }

    static {
        // Because of allowCoreThreadTimeOut, the 30-second keep-alive applies to core threads too,
        // so an idle pool can shrink to no threads.
        final ThreadPoolExecutor exec = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 30L, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
        exec.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = exec;
        SERIAL_EXECUTOR = new SerialExecutor();
        sDefaultExecutor = SERIAL_EXECUTOR;
    }

    public final Result finish(Result result) {
        // Returns at once; onPostExecute runs later on the main thread, not within this call.
        this.handler.obtainMessage(1, new TaskResult2<>(this, result)).sendToTarget();
        return result;
    }
}
