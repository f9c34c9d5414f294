/*
 * Lets a connection in use on one thread be aborted from another: setTask stores the current
 * connection, cancel sets a sticky flag and disconnects it, and a connection handed over after
 * cancel is disconnected at once instead of stored.
 */
package com.tencent.b.http;

import com.tencent.nettrace.NetTracer;

public class CancelToken {

	public synchronized void setTask(ConnectionWrapper cw) {
		if (cancelled) {
			if (cw != null) {
				try {
					cw.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			task = cw;
		}
		ownerThreadId = Thread.currentThread().getId();
	}

	public synchronized void cancel() {
		NetTracer.log("cancel", "start cancel! thread: " + ownerThreadId);
		cancelled = true;
		if (task != null) {
			try {
				task.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		task = null;
	}

	public void reset() {
		task = null;
		ownerThreadId = 0;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	private long ownerThreadId;

	private ConnectionWrapper task;

	private volatile boolean cancelled;

}
