/*
 * Bitmap helpers for overlays: rendering a View into a bitmap, reading bitmap drawables from
 * resources, and cutting a bitmap into a circular avatar.
 */
package com.tencent.common.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BitmapUtils {

    public static Bitmap captureView(View view) {
        // UNSPECIFIED lets the view pick its natural size, and layout must run before draw or it
        // has no bounds; a view measuring zero wide or high makes createBitmap throw
        // IllegalArgumentException.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        view.layout(0, 0, w, h);

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(bitmap));

        return bitmap;
    }

    public static Bitmap loadResourceBitmap(Context context, int resourceId) {
        Drawable drawable = context.getResources().getDrawable(resourceId);
        // The cast throws ClassCastException for any drawable that is not a BitmapDrawable, such
        // as a vector or shape.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    public static Bitmap loadDrawableBitmap(Context context, int resourceId) {
        Drawable drawable = context.getResources().getDrawable(resourceId);
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Crops the bitmap to a centered square and draws it into an oval on a
     * canvasWidth x canvasWidth bitmap.
     */
    public static Bitmap makeCircleBitmap(Context context,
                                          Bitmap bitmap,
                                          int canvasWidth,
                                          int canvasHeight
    ) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int srcLeft, srcRight, srcTop, srcBottom;
        float scaleX, scaleY;

        // Crops the longer side to a centered square: a 200x300 portrait gives srcTop (300-200)/2
        // = 50 and rect (0,50,200,250), while a 300x200 landscape gives (50,0,250,200).
        if (bitmapWidth <= bitmapHeight) {
            srcLeft = 0;
            srcRight = bitmapWidth;
            srcTop = (bitmapHeight - bitmapWidth) / 2;
            srcBottom = srcTop + bitmapWidth;
            // Both destination sides use canvasWidth, so the output is a canvasWidth square.
            scaleX = canvasWidth;
            scaleY = canvasWidth;
        } else {
            srcLeft = (bitmapWidth - bitmapHeight) / 2;
            srcRight = bitmapWidth - srcLeft;
            srcTop = 0;
            srcBottom = bitmapHeight;
            scaleX = canvasWidth;
            scaleY = canvasWidth;
        }

        Bitmap targetBitmap = Bitmap.createBitmap(canvasWidth, canvasWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        Rect srcRect = new Rect(srcLeft, srcTop, srcRight, srcBottom);
        Rect destRect = new Rect(0, 0, (int) scaleX, (int) scaleY);
        RectF destRectF = new RectF(destRect);

        paint.setAntiAlias(true);

        // Clears the target first, then draws an opaque oval as the mask; SRC_IN keeps the bitmap
        // only where that oval has alpha, so the oval's own color never shows.
        canvas.drawARGB(0, 0, 0, 0);
        int color = 0xff424242;
        paint.setColor(color);
        canvas.drawOval(destRectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, destRect, paint);

        return targetBitmap;
    }


}
