/*
 * IOException subtype that NetTracer.logException reports by class name instead of a stack trace.
 */
package com.tencent.nettrace;

import java.io.IOException;

public class NetUnavailableException extends IOException {

	public NetUnavailableException() {
		super();
	}
}
