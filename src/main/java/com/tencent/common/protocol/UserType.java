/*
 * Constants whose ordinals are the integers UserInfo2 writes as field 2.
 */
package com.tencent.common.protocol;

public enum UserType
{
  UNKNOWN_USER_TYPE,  QQ,  WX,  OPEN_QQ,  OPEN_WX,  QUICK_QQ;
}
