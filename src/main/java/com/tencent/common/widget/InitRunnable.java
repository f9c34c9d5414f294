package com.tencent.common.widget;

/**
 * Moves {@link QQInitListView} to its initial position after the first layout.
 */
class InitRunnable implements Runnable {
    private final QQInitListView list;

    InitRunnable(QQInitListView list) {
        this.list = list;
    }

    @Override
    public void run() {
        if (list.initialPosition >= 0) {
            list.setSelection(list.initialPosition);
        }
    }
}
