/*
 * Receives a result code, 0 on success, and the routes, which are null on failure.
 */
package com.tencent.common.bus.line;

import java.util.ArrayList;

public abstract interface RouteCallback {
  public abstract void onResult(int code, ArrayList results);
}
