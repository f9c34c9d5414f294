/*
 * Binder interface for four download commands; each takes a city string and may raise
 * RemoteException when called across processes.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.os.IInterface;
import android.os.RemoteException;

public interface OfflineService
extends IInterface {
    public void startDownload(String city) throws RemoteException;

    public void deleteDownload(String city) throws RemoteException;

    public void pauseDownload(String city) throws RemoteException;

    public void cancelDownload(String city) throws RemoteException;
}
