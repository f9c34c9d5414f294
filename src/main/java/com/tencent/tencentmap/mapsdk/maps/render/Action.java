/*
 * A one-method callback contract; implementers do their work in execute.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public abstract interface Action
{
  public abstract void execute();
}
