/*
 * Service connection that keeps at most one binder from the identifier service in a queue for
 * OaidFetcher to wait on. The bound flag guards unbind, so repeated unbind calls, including one
 * from binderDied, unbind and clear only once; disconnection clears the queue without unbinding.
 */
package ir.dorravo.device.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import ir.dorravo.internal.log.Mlog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class OaidServiceConnection implements ServiceConnection, IBinder.DeathRecipient {
    public final BlockingQueue<IBinder> binderQueue;
    public final Context context;
    public boolean bound;

    public OaidServiceConnection(Context context) {
        this.context = context;
        this.binderQueue = new LinkedBlockingQueue<IBinder>(1);
    }

    public final void unbind() {
        boolean isBound = this.bound;
        // When bound is false nothing happens, so unbindService runs at most once per binding.
        if (isBound) {
            try {
                this.bound = false;
                try {
                    binderQueue.clear();
                } catch (Exception exception) {
                    Mlog.INSTANCE.warn("Utils", exception);
                }
                this.context.unbindService(this);
            } catch (Exception exception) {
                Mlog.INSTANCE.error("Utils", exception);
            }
        }
    }

    @Override
    public void binderDied() {
        unbind();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        offerBinder(iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        try {
            this.binderQueue.clear();
        } catch (Exception exception) {
            Mlog.INSTANCE.warn("Utils", exception);
        }
    }

    public final void offerBinder(IBinder iBinder) {
        try {
            // Clearing first frees the single slot; add would otherwise throw
            // IllegalStateException on a full queue, leaving the old binder in place.
            this.binderQueue.clear();
            this.binderQueue.add(iBinder);
        } catch (Exception exception) {
            Mlog.INSTANCE.warn("Utils", exception);
        }
    }

}
