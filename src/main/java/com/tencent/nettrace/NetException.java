/*
 * IOException subtype for this package's network errors; the two-argument constructor attaches its
 * cause via initCause.
 */
package com.tencent.nettrace;

import java.io.IOException;

public class NetException extends IOException {

	public NetException() {
		super();
	}
	
	public NetException(String message) {
        super(message);
    }
	public NetException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
