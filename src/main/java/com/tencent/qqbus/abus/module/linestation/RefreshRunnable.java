/*
 * Runnable that calls prepareLine and then notifyDataChanged on the page's current page, doing
 * nothing while currentPage is null.
 */
package com.tencent.qqbus.abus.module.linestation;

class RefreshRunnable implements Runnable {
    final BusLineStationPage page;

    RefreshRunnable(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.currentPage != null) {
            page.currentPage.prepareLine();
            page.currentPage.notifyDataChanged();
        }
    }
}
