/*
 * Builds a nearby-line query from a position, sends it through ResultCallback.request, parses the
 * protobuf reply into a Library and hands its documents to a NearbyLinesCallback. parseResponse
 * turns the raw reply into a TaskResult whose code is 0 for success and 1 for failure, and
 * onResult passes that code on as a boolean together with the data.
 */
package com.tencent.qqbus.abus.module.addfavor;

import com.tencent.common.config.ServerConfig;
import com.tencent.common.net.ResultCallback;
import com.tencent.common.net.TaskResult;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.protocol.Library;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class NearbyLinesLoader extends ResultCallback
{
    NearbyLinesCallback callback;

    public NearbyLinesLoader(NearbyLinesCallback callback)
    {
        super();
        this.callback = callback;
    }

    public void requestNearbyLines(PageRange defaultValue)
    {
        StringBuilder url = new StringBuilder(ServerConfig.getBaseUrl());

        url.append("qt=nearbyline&format=pb");

        // Coordinates are integers scaled by 1e-6: an end index of 116400000 becomes x 116.4, and
        // the start index gives y the same way.
        double x = (((double)defaultValue.getEndIndex()) * 0.000001d);
        double y = (((double)defaultValue.getStartIndex()) * 0.000001d);

        url.append("&x=" + x + "&y=" + y);
        url.append("&range=500");

        // 查询附近线路
        this.request(url.toString(), "QQ Map Mobile", true);
    }

    @Override
    public TaskResult parseResponse(boolean ok, byte[] bytes, String charset)
    {
        TaskResult worker = new TaskResult(this);
        worker.code = (!ok ? 1 : 0);

        if(ok)
        {
            Library library = new Library();
            try {
                library.parseFrom(new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                e.printStackTrace();
                // A body that cannot be parsed counts as a failure even though the transport
                // succeeded.
                worker.code = 1;
                return worker;
            }

            // 返回成功的状态码
            if (library.getInfo().getWidth() == 0)
            {
                // Documents are attached only when the reply's info width is 0; otherwise the code
                // stays 0 and this method sets no data.
                worker.data = library.getDocuments();
            }
        }

        return worker;
    }

    @Override
    public void onResult(int result, Object data)
    {
        if (callback != null) {
            callback.onNearbyLinesLoaded((result == 0), (ArrayList) data);
        }
    }
}
