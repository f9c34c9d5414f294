/*
 * Binder stub whose four commands each forward the city string to the ServiceOffline instance it
 * was built with.
 */
package com.tencent.qqbus.abus.mine.citydownload;

class OfflineServiceImpl
extends OfflineServiceStub {
    final ServiceOffline service;

    OfflineServiceImpl(ServiceOffline service) {
        this.service = service;
    }

    @Override
    public void startDownload(String city) {
        this.service.startDownload(city);
    }

    @Override
    public void deleteDownload(String city) {
        this.service.deleteDownload(city);
    }

    @Override
    public void pauseDownload(String city) {
        this.service.pauseDownload(city);
    }

    @Override
    public void cancelDownload(String city) {
        // Cancel forwards to deleteDownload, so transaction codes 2 and 4 end in the same service
        // call.
        this.service.deleteDownload(city);
    }
}
