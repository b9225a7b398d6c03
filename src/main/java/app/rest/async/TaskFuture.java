/*
 * Wraps the worker so that a task still reports back when its worker never ran. When the future
 * completes, finish is called only if taskInvoked is still false, since otherwise WorkerCallable
 * has already called it.
 */
package app.rest.async;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class TaskFuture<Result, Params> extends FutureTask<Result> {

    public final BackgroundTask task;

    public TaskFuture(BackgroundTask task, Callable<Result> callable) {
        super(callable);
        this.task = task;
    }

    @Override
    public void done() {
        try {
            Result result = this.get();
            if (!this.task.taskInvoked.get()) {
                this.task.finish(result);
            }
        } catch (InterruptedException e) {
            Log.w("HillaAsyncTask", e);
        } catch (ExecutionException e) {
            // A failure inside the worker surfaces here, with its cause wrapped in a
            // RuntimeException.
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            if (!this.task.taskInvoked.get()) {
                this.task.finish(null);
            }
        }
    }
}
