/*
 * Runnable that shows the alight dialog when run, using the service as its context, the line's id,
 * and the stop's getCity value as the stop name.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.data.state.BusRouteInfo;

class AlertOffShowTask
    implements Runnable
{

    final AlertOffService service;
    final BusRouteInfo alert;
    final BusRouteMessage stop;

    AlertOffShowTask(AlertOffService alertoffservice, BusRouteInfo alert1, BusRouteMessage alertstop)
    {
        service = alertoffservice;
        alert = alert1;
        stop = alertstop;
    }

    @Override
    public void run()
    {
        // The alert id argument is passed along, but the dialog only displays the stop name.
        AlertOffDialogManager.getInstance().show(service, alert.getId(), stop.getCity());
    }
}
