/*
 * An IOException subtype with an optional message and no added state.
 */
package com.tencent.nettrace;

import java.io.IOException;

public class NetIoException extends IOException {

	public NetIoException(String message) {
		super(message);
	}

	public NetIoException() {
		super();
	}

}
