/*
 * Sizes and draws a logo bitmap as an OpenGL texture in a corner of the map view. layout computes
 * the logo rectangle from the screen size, the bitmap's aspect ratio and width-dependent ratios,
 * then sets dirty under a lock. draw, given a GL10 context, rebuilds the scaled bitmap and
 * LayerTexture when dirty or missing, then translates and draws the quad. draw renders nothing
 * until layout has produced non-zero sizes. The static margins expose the computed left edge and
 * bottom gap to other code.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.tencent.map.gl.GlTextureUtils;
import com.tencent.map.gl.LayerTexture;

import javax.microedition.khronos.opengles.GL10;

public class LogoOverlay {
    /**
     * Public static and overwritten by each successful layout, so when several instances exist the
     * most recent layout wins.
     */
    public static int marginBottom = 5;
    public static int marginLeft = 5;
    private final String logoPath = "logo.png";
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int drawWidth = 0;
    private int drawHeight = 0;
    /**
     * Pixel offsets applied after the ratio layout; negative means unset, and layout uses them
     * only when they fall inside the screen.
     */
    private int forcedLeft = -1;
    private int forcedBottom = -1;
    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;
    /**
     * Chooses the corner in applyTransform: 0 or less keeps the rectangle, 1 mirrors it
     * horizontally, 2 mirrors both axes, 3 or more mirrors it vertically.
     */
    private int corner = 0;
    /**
     * Left ratios are fractions of screen width before the logo's left edge; right ratios are
     * fractions of width removed to the right of the logo, so the logo is about width times (1 -
     * left - right) wide.
     */
    private final float defaultLeftRatio = 0.02f;
    private final float midLeftRatio = 0.022f;
    private final float highLeftRatio = 0.0185f;
    private final float defaultRightRatio = 0.6675f;
    private final float midRightRatio = 0.673f;
    private final float highRightRatio = 0.6853f;
    /**
     * Float.MIN_VALUE marks an override as unset; layout compares exactly against it, so that
     * value itself cannot serve as a ratio.
     */
    private float overrideLeftRatio = Float.MIN_VALUE;
    private float overrideRightRatio = Float.MIN_VALUE;
    private float overrideBottomRatio = Float.MIN_VALUE;
    private final float defaultBottomRatio = 0.012f;
    private final float midBottomRatio = 0.0125f;
    private final float highBottomRatio = 0.0104f;
    private Bitmap logoBitmap = null;
    private LayerTexture glLogo = null;
    /**
     * Set by layout and cleared by draw; writes happen under lock, a zero-length array used only
     * as a monitor.
     */
    private boolean dirty = false;
    private final byte[] lock = new byte[0];

    /**
     * Rebuilds when no texture exists yet or layout set dirty. dirty is cleared before rebuilding,
     * so a layout arriving during the rebuild sets it again and causes another rebuild. If the
     * scaled bitmap can't be made, returns without drawing this frame.
     */
    public void draw(GL10 gl10, MapGLView mapGLView) {
        if (this.drawWidth != 0 && this.drawHeight != 0) {
            if (this.glLogo == null || this.dirty) {
                if (this.dirty) {
                    synchronized (this.lock) {
                        this.dirty = false;
                    }
                }
                Bitmap createLogoBitmap = createLogoBitmap(this.logoBitmap, mapGLView, this.drawWidth, this.drawHeight);
                if (createLogoBitmap == null) {
                    return;
                }
                // Each rebuild creates a new LayerTexture rather than updating the previous one.
                this.glLogo = new LayerTexture();
                this.glLogo.setBitmap(false, createLogoBitmap, getCacheKey(), 1);
            }
            // Push and pop keep the translation local to the logo, leaving the caller's matrix
            // unchanged.
            gl10.glPushMatrix();
            // Passing the current fields back in makes the assignments in applyTransform no-ops
            // here; only the corner mapping and translation take effect.
            applyTransform(gl10, this.left, this.right, this.top, this.bottom);
            this.glLogo.loadTexture(gl10, mapGLView, false).draw(gl10);
            gl10.glPopMatrix();
        }
    }

    /**
     * Empty when there is no bitmap; otherwise the bitmap's string form plus the calling thread's
     * CPU time in milliseconds, so successive builds usually get different keys.
     */
    private String getCacheKey() {
        if (this.logoBitmap == null) {
            return "";
        }
        return this.logoBitmap.toString() + SystemClock.currentThreadTimeMillis();
    }

    /**
     * Stores the rectangle, maps it into the chosen corner, then translates to the quad centre;
     * only the mapped left and bottom enter the translation. For corner 1 on a 1080-wide screen
     * with left 19 and right 340, the mapped left is 1080 - 340 = 740.
     */
    private void applyTransform(GL10 gl10, int i, int i2, int i3, int i4) {
        int i5;
        int i6;
        int i7;
        int i8;
        this.left = i;
        this.top = i3;
        this.right = i2;
        this.bottom = i4;
        // Mirror the logo rectangle into the configured screen corner
        if (this.corner <= 0) {
            i5 = this.left;
            i6 = this.top;
            i7 = this.right;
            i8 = this.bottom;
        } else if (this.corner <= 1) {
            i5 = this.screenWidth - this.right;
            i6 = this.top;
            i7 = this.screenWidth - this.left;
            i8 = this.bottom;
        } else if (this.corner <= 2) {
            i5 = this.screenWidth - this.right;
            i6 = this.screenHeight - this.bottom;
            i7 = this.screenWidth - this.left;
            i8 = this.screenHeight - this.top;
        } else {
            i5 = this.left;
            i6 = this.screenHeight - this.bottom;
            i7 = this.right;
            i8 = this.screenHeight - this.top;
        }
        // Converts from screen coordinates (y down) to coordinates centred on the viewport (y up),
        // offset by half the size to centre the quad. For example, left 19 and drawWidth 321 give
        // x = 19 + 160 - centerX.
        gl10.glTranslatef(i5 + this.drawWidth / 2 - GlTextureUtils.glMajorVersion, this.drawHeight / 2 + GlTextureUtils.glMinorVersion - i8, -GlTextureUtils.zoomLevel);
    }

    /**
     * Returns null if the source bitmap is missing or recycled, the view is null or the buffer
     * can't be created; non-positive sizes are raised to 1 so a valid size is always requested.
     */
    private Bitmap createLogoBitmap(Bitmap bitmap, MapGLSurfaceView mapGLSurfaceView, int i, int i2) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (mapGLSurfaceView == null) {
            return null;
        }
        if (i <= 0) {
            i = 1;
        }
        if (i2 <= 0) {
            i2 = 1;
        }
        Bitmap bitmap2 = BitmapUtil.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        if (bitmap2 == null) {
            return null;
        }
        // Clears to transparent so any part the logo leaves uncovered stays see-through.
        bitmap2.eraseColor(0);
        Canvas canvas = new Canvas(bitmap2);
        // Setting the bounds to the full target size stretches the logo to fill it exactly.
        Drawable bitmapDrawable = new BitmapDrawable(mapGLSurfaceView.getContext().getResources(), bitmap);
        bitmapDrawable.setBounds(0, 0, i, i2);
        bitmapDrawable.draw(canvas);
        return bitmap2;
    }

    /**
     * Ignores a zero width or height and keeps the previous layout. If the logo asset can't be
     * loaded, returns before setting dirty, so draw keeps its old texture and size.
     */
    public void layout(int i, int i2, Context context) {
        float f;
        float f2;
        float f3;
        if (i != 0 && i2 != 0) {
            if (this.screenWidth != i) {
                this.screenWidth = i;
            }
            if (this.screenHeight != i2) {
                this.screenHeight = i2;
            }
            if (this.logoBitmap == null || this.logoBitmap.isRecycled()) {
                this.logoBitmap = BitmapUtil.loadAssetBitmap(context, "logo.png");
                if (this.logoBitmap == null) {
                    return;
                }
            }
            // Zero bitmap sizes are raised to 1 so the aspect-ratio division below can't divide by
            // zero.
            int width = this.logoBitmap.getWidth();
            if (width == 0) {
                width = 1;
            }
            int height = this.logoBitmap.getHeight();
            if (height == 0) {
                height = 1;
            }
            // The ratio set depends on width: one for 1080 px and up, one for 720 px and up, and
            // the default for anything narrower.
            if (this.screenWidth >= 1080) {
                f2 = 0.0185f;
                f3 = 0.6853f;
                f = 0.0104f;
            } else if (this.screenWidth >= 720) {
                f2 = 0.022f;
                f3 = 0.673f;
                f = 0.0125f;
            } else {
                f2 = 0.02f;
                f3 = 0.6675f;
                f = 0.012f;
            }
            if (this.overrideLeftRatio != Float.MIN_VALUE) {
                f2 = this.overrideLeftRatio;
            }
            if (this.overrideRightRatio != Float.MIN_VALUE) {
                f3 = this.overrideRightRatio;
            }
            if (this.overrideBottomRatio != Float.MIN_VALUE) {
                f = this.overrideBottomRatio;
            }
            // Example at 1080x1920 with a 200x50 bitmap: left = (int) 19.98 = 19, right = 1080 -
            // (int) 740.12 = 340, drawWidth = 321, drawHeight = 321 * 50 / 200 = 80, bottom = 1920
            // - 19 = 1901, top = 1821.
            this.left = (int) (((float) this.screenWidth) * f2);
            this.right = this.screenWidth - ((int) (((float) this.screenWidth) * f3));
            this.drawWidth = this.right - this.left;
            this.drawHeight = (this.drawWidth * height) / width;
            // Clamped to 1 so draw still treats the logo as laid out when integer rounding gives
            // zero.
            if (this.drawWidth == 0) {
                this.drawWidth = 1;
            }
            if (this.drawHeight == 0) {
                this.drawHeight = 1;
            }
            this.bottom = this.screenHeight - ((int) (((float) this.screenHeight) * f));
            this.top = this.bottom - this.drawHeight;
            // Taken from the ratio layout before the forced offsets below, so the margins don't
            // reflect forcedLeft or forcedBottom.
            marginLeft = this.left;
            marginBottom = (int) (((float) this.screenHeight) * f);
            if (this.forcedLeft >= 0 && this.forcedLeft < this.screenWidth) {
                this.left = this.forcedLeft;
                this.right = (this.screenWidth - this.left) - this.drawWidth;
            }
            if (this.forcedBottom >= 0 && this.forcedBottom < this.screenHeight) {
                // forcedBottom is a gap measured up from the bottom edge; top is recomputed so the
                // height stays drawHeight.
                this.bottom = this.screenHeight - this.forcedBottom;
                this.top = this.bottom - this.drawHeight;
            }
            // Setting dirty last makes the next draw rebuild the texture at the new size.
            synchronized (this.lock) {
                this.dirty = true;
            }
        }
    }
}
