/*
 * Returns the WorkManager, initializing it with a default Configuration on first use.
 */
package ir.dorravo.device;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

public final class WorkManagerProvider {
    public static final WorkManagerProvider INSTANCE = new WorkManagerProvider();

    public synchronized static WorkManager getWorkManager(Context context) {
        // Initializing only when no instance exists avoids a second initialize, and synchronized
        // stops two threads from both doing it.
        if (WorkManagerImpl.getInstance() == null) {
            WorkManager.initialize(context, (new Configuration.Builder()).build());
        }
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.getClass();
        return workManager;
    }
}
