package com.tencent.nettrace;

import android.content.Context;

import java.io.File;

/**
 * What the net library needs from the app: its context, file locations and ids, and hooks for
 * timeout scaling and per-host events. getAppId() names a directory and must not be null.
 */
public interface ContextProvider {

	Context getContext();

	File getDir(String name);

	String getAppId();

	String getChannelId();

	void setTimeoutScale(float timeoutScale);

	void recordEvent(String host);

	void reportError(String host);
}
