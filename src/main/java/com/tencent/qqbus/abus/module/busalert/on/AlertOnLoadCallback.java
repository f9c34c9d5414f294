package com.tencent.qqbus.abus.module.busalert.on;

import com.tencent.common.bus.line.RouteCallback;

import java.util.ArrayList;

class AlertOnLoadCallback
    implements RouteCallback
{

    final AlertOnService service;

    AlertOnLoadCallback(AlertOnService alertonservice)
    {
        service = alertonservice;
    }

    @Override
    public void onResult(int status, ArrayList lists)
    {
        // Status is not checked and a null list does nothing. Timestamps are saved before the
        // broadcast and any dialog.
        if (lists != null)
        {
            service.touchAlertTimes(lists);
            service.broadcastUpdate();
            service.notifyArrivals(lists);
        }
    }
}
