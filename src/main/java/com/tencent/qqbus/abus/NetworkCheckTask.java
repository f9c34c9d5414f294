/*
 * A Runnable that QQBusApplication hands to NetworkChecker.check; its run posts a NetworkToastTask
 * through MainThreadHandler.post.
 */
package com.tencent.qqbus.abus;

import com.tencent.common.util.base.MainThreadHandler;

class NetworkCheckTask
    implements Runnable
{

    NetworkCheckTask(QQBusApplication qqbusapplication)
    {
        app = qqbusapplication;
    }

    final QQBusApplication app;

    public void run()
    {
        MainThreadHandler.post(new NetworkToastTask(this));
    }
}
