package com.tencent.qqbus.abus.nearby;

/**
 * When run, sets the page loading view's text to the string given at construction.
 */
class SetTitleTextTask implements Runnable {
    final NearbyPage page;
    final String text;

    SetTitleTextTask(NearbyPage page, String text) {
        this.page = page;
        this.text = text;
    }

    @Override
    public void run() {
        page.loadingView.setLoadingText(text);
    }
}
