/*
 * Callback that NetworkOperator invokes when the mapped operator type changes.
 */
package com.tencent.b.serverlist;

public interface OperatorChangeListener {
  public abstract void onChanged();
}
