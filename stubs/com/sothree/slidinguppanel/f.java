// Stand-in for the sliding-up panel library (com.sothree.slidinguppanel), whose 2.0.x jar is not
// served: its listener class, under the obfuscated name the app extends, with the callbacks the
// app overrides.
package com.sothree.slidinguppanel;

import android.view.View;

/**
 * Panel slide listener with empty defaults: a(View, float) slide offset (0 collapsed, 1 expanded),
 * a(View) collapsed, b(View) expanded, c(View) anchored, d(View) hidden.
 */
public abstract class f {
    public void a(View panel, float slideOffset) {
    }

    public void a(View panel) {
    }

    public void b(View panel) {
    }

    public void c(View panel) {
    }

    public void d(View panel) {
    }
}
