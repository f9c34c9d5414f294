/*
 * Names the two actions that a route click can request.
 */
package com.tencent.common.protocol;

public enum RouteClickAction {
  /** 打消息盒 */
  OPEN_MSG_BOX,
  /** 打开网页 */
  OPEN_URL
}
