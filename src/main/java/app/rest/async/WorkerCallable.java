/*
 * Runs doInBackground with the stored params at background thread priority and passes the result
 * to finish. If it throws, the task is marked cancelled, finish is still called with a null
 * result, and the throwable is rethrown to the future.
 */
package app.rest.async;

import android.os.Binder;
import android.os.Process;

public class WorkerCallable<Result, Params> extends BackgroundTask.TaskCallable<Params, Result> {

    public final BackgroundTask task;

    public WorkerCallable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public Result call() {
        // Set first so that TaskFuture.done does not post a second result.
        this.task.taskInvoked.set(true);
        Result result = null;
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            result = (Result) this.task.doInBackground(params);
            Binder.flushPendingCommands();
        } catch (Throwable t) {
            try {
                this.task.isCancelled.set(true);
                throw t;
            } finally {
                this.task.finish(result);
            }
        }
        this.task.finish(result);

        return result;
    }
}
