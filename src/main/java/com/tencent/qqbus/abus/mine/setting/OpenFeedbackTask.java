/*
 * Opens the feedback screen when run, reaching the page through the owning callback and its click
 * listener.
 */
package com.tencent.qqbus.abus.mine.setting;

class OpenFeedbackTask implements Runnable {

    final UpdateCheckCallback owner;

    OpenFeedbackTask(UpdateCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.page.openFeedback();
    }
}
