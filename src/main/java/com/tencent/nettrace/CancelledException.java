package com.tencent.nettrace;

import java.io.IOException;

/**
 * Thrown once a request's CancelToken is cancelled. Kept apart from NetException and
 * NetUnavailableException so that callers can tell a cancel from a failure.
 */
public class CancelledException extends IOException {

	public CancelledException() {
		super();
	}
}
