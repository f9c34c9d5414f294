/*
 * Three constants whose ordinals follow declaration order: WALK 0, BUS 1, CAR 2.
 */
package com.tencent.common.proto.message;

public enum TravelMode
{
  WALK,  BUS,  CAR;
}
