/*
 * Contract for an object that adds itself to a ViewGroup and exposes its View.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.view.View;
import android.view.ViewGroup;

public interface ViewAttachable {
    void attachTo(ViewGroup viewGroup);

    View getView();
}
