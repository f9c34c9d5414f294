/*
 * Receiving side of a Binder interface for city download commands. Creating an instance registers
 * it under the interface descriptor, so asInterface returns the object itself to callers in the
 * same process and a proxy to callers in other processes. onTransact unpacks each incoming call,
 * checks the descriptor, reads the city string and calls the matching abstract method that a
 * subclass supplies.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OfflineServiceStub
extends Binder
implements OfflineService {

    public OfflineServiceStub() {
        // Registering under this descriptor lets queryLocalInterface find the object; the string
        // must equal the one used in asInterface and onTransact.
        this.attachInterface(this, "com.tencent.qqbus.abus.mine.citydownload.IOfflineService");
    }

    public static OfflineService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.tencent.qqbus.abus.mine.citydownload.IOfflineService");
        if (iInterface != null && iInterface instanceof OfflineService) {
            return (OfflineService)iInterface;
        }
        // The binder belongs to another process or is not of this type, so calls go through
        // OfflineServiceProxy.
        return new OfflineServiceProxy(iBinder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 to 4 mean start, delete, pause and cancel; caller and receiver must agree on
        // them.
        switch (code) {
            default: {
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
            case 4: {
                // enforceInterface throws SecurityException when the caller wrote a different
                // descriptor, before any string is read.
                data.enforceInterface("com.tencent.qqbus.abus.mine.citydownload.IOfflineService");
                this.cancelDownload(data.readString());
                // Marks a normal return, so the caller reads no exception; nothing else is written
                // to the reply.
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("com.tencent.qqbus.abus.mine.citydownload.IOfflineService");
                this.pauseDownload(data.readString());
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.tencent.qqbus.abus.mine.citydownload.IOfflineService");
                this.deleteDownload(data.readString());
                reply.writeNoException();
                return true;
            }
            case 1: {
                data.enforceInterface("com.tencent.qqbus.abus.mine.citydownload.IOfflineService");
                this.startDownload(data.readString());
                reply.writeNoException();
                return true;
            }
            // INTERFACE_TRANSACTION: answer with the interface descriptor
            case 1598968902: 
        }
        reply.writeString("com.tencent.qqbus.abus.mine.citydownload.IOfflineService");
        return true;
    }
}
