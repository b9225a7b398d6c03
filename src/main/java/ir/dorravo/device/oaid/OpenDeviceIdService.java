/*
 * Client proxy for a binder-based device id service. Each call takes two pooled parcels, writes
 * the interface token, transacts by method code, rethrows any exception the remote side sent, then
 * reads the result. The method codes are fixed: getOaid is FIRST_CALL_TRANSACTION and
 * isOaidTrackingLimited is the next code, so they must match the service's numbering.
 */
package ir.dorravo.device.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the device's open device identifier service (AIDL
 * com.uodis.opendevice.aidl.OpenDeviceIdentifierService); the service itself is the device's.
 */
public interface OpenDeviceIdService extends IInterface {
    /**
     * Written first in every request so the remote side can check which interface the caller
     * means.
     */
    String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    String getOaid() throws RemoteException;

    boolean isOaidTrackingLimited() throws RemoteException;

    abstract class Stub {
        public static final class Proxy implements OpenDeviceIdService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // FIRST_CALL_TRANSACTION selects the first method; flags 0 make the call block
                    // until the reply arrives.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Raises an exception the remote side wrote into the reply before any result
                    // is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isOaidTrackingLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                    // The boolean travels as an int, so any nonzero value reads as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
