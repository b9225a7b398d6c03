/*
 * Hands the binder from an Android service connection to a waiting thread through a single-slot
 * blocking queue; disconnection events are ignored, so a queued binder stays until taken.
 */
package ir.dorravo.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import ir.dorravo.internal.log.Mlog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public final class GmsServiceConnection implements ServiceConnection {

    public final BlockingQueue<IBinder> binderQueue = new ArrayBlockingQueue<IBinder>(1);

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            // put blocks while an earlier binder still fills the single slot.
            this.binderQueue.put(iBinder);
        } catch (InterruptedException exception) {
            Mlog.INSTANCE.warn("Utils", "Exception trying to parse GMS connection", exception);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
