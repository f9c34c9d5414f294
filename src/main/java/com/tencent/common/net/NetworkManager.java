package com.tencent.common.net;

import android.content.Context;

import com.tencent.nettrace.ContextProvider;

import java.io.File;

/**
 * Gives the net library the application context and the app's files directory.
 */
public class NetworkManager implements ContextProvider {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public File getDir(String name) {
        return new File(context.getFilesDir(), name);
    }

    /**
     * The directory the net library keeps its trace files in.
     */
    @Override
    public String getAppId() {
        return context.getFilesDir().getPath();
    }

    @Override
    public String getChannelId() {
        return "";
    }

    @Override
    public void setTimeoutScale(float timeoutScale) {
    }

    @Override
    public void recordEvent(String host) {
    }

    @Override
    public void reportError(String host) {
    }
}
