/*
 * Callback that builds or reuses the view for one list row from its item.
 */
package com.tencent.common.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract interface ViewProvider
{
    public abstract View createView(int position, View convertView, ViewGroup parent, Object item);
}
