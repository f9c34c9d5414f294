/*
 * Posted onto the list by scrollToSelection so it runs after layout. It clears the page's pending
 * flag, then selects the position shifted by the header count, placed half the list's height from
 * the top.
 */
package com.tencent.qqbus.abus.module.linestation;

class ScrollToSelectionTask implements Runnable {
    final LineStationPage page;
    final int position;

    ScrollToSelectionTask(LineStationPage page, int position) {
        this.page = page;
        this.position = position;
    }

    @Override
    public void run() {
        this.page.isScrollPending = false;
        this.page.listView.setSelectionFromTop(position + this.page.listView.getHeaderViewsCount(), this.page.listView.getHeight() / 2);
    }
}
