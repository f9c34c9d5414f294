/*
 * Calling side of the offline city download service over a binder: each of the four operations
 * writes the interface token and the city name into a Parcel and sends it under its own code (1
 * start, 2 delete, 3 pause, 4 cancel), then waits for the reply, since the flags are 0.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calling side of OfflineService for a binder in another process: each call is sent with the
 * interface descriptor, the city and the code OfflineServiceStub.onTransact expects.
 */
class OfflineServiceProxy implements OfflineService {
    private final IBinder remote;

    OfflineServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    private void call(int code, String city) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must match the descriptor the receiving side checks, or the call is
            // refused there.
            data.writeInterfaceToken("com.tencent.qqbus.abus.mine.citydownload.IOfflineService");
            data.writeString(city);
            this.remote.transact(code, data, reply, 0);
            // Rethrows on this side any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels come from a pool through obtain, so they are recycled in finally even
            // when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void startDownload(String city) throws RemoteException {
        call(1, city);
    }

    @Override
    public void deleteDownload(String city) throws RemoteException {
        call(2, city);
    }

    @Override
    public void pauseDownload(String city) throws RemoteException {
        call(3, city);
    }

    @Override
    public void cancelDownload(String city) throws RemoteException {
        call(4, city);
    }
}
