/*
 * Reads the open advertising identifier and its tracking-limited flag from a bound identifier
 * service. fetchOaidInfo reuses a binder already queued in the shared OaidServiceConnection, or
 * binds the service and waits for one, then puts it back for later calls. It returns an OaidInfo
 * whose fields stay null when binding or waiting fails.
 */
package ir.dorravo.device.oaid;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import ir.dorravo.internal.log.Mlog;
import ir.dorravo.utils.common.OaidInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public final class OaidFetcher {

    public final OaidServiceConnection connection;
    public final Context context;
    public int attempts;

    public OaidFetcher(OaidServiceConnection connection, Context context) {
        this.connection = connection;
        this.context = context;
    }

    public final OaidInfo fetchOaidInfo() throws RemoteException {

        OpenDeviceIdService service = null;
        OaidServiceConnection serviceConnection = null;
        if (!connection.binderQueue.isEmpty()) {
            // A binder is already queued, so no new binding is made
            serviceConnection = connection;
        } else {
            Boolean bindResult = false;

            try {
                Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                intent.setPackage("com.huawei.hwid");
                // bound is set before binding so the finally block's unbind() actually runs when
                // bindService returns false or throws.
                connection.bound = true;
                bindResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (bindResult) {
                    serviceConnection = connection;
                }
            } catch (Exception exception) {
                Mlog.INSTANCE.error("Utils", exception);
            } finally {
                if (!bindResult) {
                    connection.unbind();
                }
            }
        }

        if (serviceConnection != null) {
            try {
                BlockingQueue<IBinder> queue = connection.binderQueue;
                // Waits at most 3000 ms for onServiceConnected to put a binder in the queue.
                long timeout = TimeUnit.MILLISECONDS.toMillis(3000);
                Object object = queue.poll(timeout, TimeUnit.MILLISECONDS);
                // A timed-out poll returns null, so this call throws a NullPointerException that
                // leaves the method.
                object.getClass();
                IBinder iBinder = (IBinder) object;
                // poll removed the binder, so it is queued again for the next call to take the
                // reuse path.
                connection.offerBinder(iBinder);
                IInterface localInterface = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                // A binder from the same process yields the service object itself; otherwise calls
                // go through a proxy.
                if (localInterface instanceof OpenDeviceIdService) {
                    service = (OpenDeviceIdService) localInterface;
                } else {
                    service = new OpenDeviceIdService.Stub.Proxy(iBinder);
                }
            } catch (InterruptedException exception) {
                Thread.currentThread().interrupt();
                Mlog.INSTANCE.error("Utils", exception);
            }
        }
        String oaid = null;
        Boolean isTrackingLimited = null;
        if (service != null) {
            oaid = service.getOaid();
            isTrackingLimited = service.isOaidTrackingLimited();
        }
        return new OaidInfo(oaid, isTrackingLimited);
    }
}
