package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/**
 * The SDK's locate button: one image for the normal state and one while pressed.
 */
public class LocateButton extends ImageView {
    private Bitmap normal;
    private Bitmap selected;

    public LocateButton(Context context) {
        super(context);
    }

    public void setStateBitmaps(Context context, Bitmap normal, Bitmap selected) {
        this.normal = normal;
        this.selected = selected;
        StateListDrawable states = new StateListDrawable();
        if (selected != null) {
            states.addState(new int[] {android.R.attr.state_pressed},
                    new BitmapDrawable(context.getResources(), selected));
        }
        if (normal != null) {
            states.addState(new int[0], new BitmapDrawable(context.getResources(), normal));
        }
        setBackgroundDrawable(states);
    }

    public void recycle() {
        setBackgroundDrawable(null);
        if (normal != null) {
            normal.recycle();
            normal = null;
        }
        if (selected != null) {
            selected.recycle();
            selected = null;
        }
    }
}
