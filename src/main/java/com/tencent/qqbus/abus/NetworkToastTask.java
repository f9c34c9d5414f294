/*
 * When run, shows an AbusToast with StringIds.network_unavaliable_toast, using the application
 * held by the NetworkCheckTask that created it as the context.
 */
package com.tencent.qqbus.abus;

import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.resources.StringIds;

class NetworkToastTask
    implements Runnable
{

    NetworkToastTask(NetworkCheckTask networkchecktask)
    {
        checkTask = networkchecktask;
    }

    final NetworkCheckTask checkTask;

    public void run()
    {
        AbusToast.makeText(checkTask.app, StringIds.network_unavaliable_toast, 0).show();
    }
}
