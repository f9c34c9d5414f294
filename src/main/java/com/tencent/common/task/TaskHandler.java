/*
 * Runs on the looper it is given and routes TaskMessages by what: 1 calls finish with the first
 * param, 2 passes the whole params array to onProgressUpdate, and other codes are ignored.
 */
package com.tencent.common.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TaskHandler extends Handler
{
    public TaskHandler(Looper looper)
    {
        super(looper);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message message)
    {
        TaskMessage taskMsg = (TaskMessage)message.obj;
        switch (message.what)
        {
            case 1:
                taskMsg.task.finish(taskMsg.params[0]);
                return;
            case 2:
                taskMsg.task.onProgressUpdate(taskMsg.params);
                return;
        }
    }
}
