/*
 * Static logging helpers with two independent switches: enabled sends messages to Android's Log,
 * and fileLogEnabled appends them to a file on external storage. Both start off, so calls do
 * nothing until a caller sets them.
 */
package com.tencent.common.util;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger
{
    public static boolean enabled  = false;   // 主开关，false表示默认全部关闭
    public static boolean fileLogEnabled = false;   // 日志文件开关，false表示不会生成本地文件，默认不生成
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
        if (fileLogEnabled) {
            writeToFile(msg);
        }
    }

    /**
     * Uses a fixed default tag; tags only reach Log, never the file.
     */
    public static void info(String msg) {
        info("QQBus", msg);
    }

    public static void error(String tag, String msg) {
        if (enabled)
            Log.e(tag, msg);
        if (fileLogEnabled)
            writeToFile(msg);
    }

    private static void writeToFile(String msg)
    {
        OutputStreamWriter fos = null;
        try {
            // Opens the file in append mode on every call and closes it before returning, writing
            // each line as [timestamp] message with CRLF; on failure the trace is printed and the
            // writer is closed again.
            fos = new OutputStreamWriter(new FileOutputStream("/sdcard/qqbus.log", true), "utf8");
            fos.write("[");
            fos.write(dateFormat.format(new Date()));
            fos.write("] ");
            fos.write(msg);
            fos.write("\r\n");
            fos.close();
        } catch (Throwable e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
