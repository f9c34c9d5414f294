/*
 * GL map view that draws overlays, an info window, a compass, a scale ruler and an auth-failure
 * tip on top of each base frame, and routes taps to overlays and listeners. overlays is an ordered
 * list kept sorted by zIndex on insert; it is drawn in list order with the selected overlay last,
 * and hit-tested from the end so the highest zIndex wins. selectedId links that list to the info
 * window. Access to overlays and selectedId is mostly guarded by lock, shared by the GL draw path
 * and the input and API paths. initialize must run before the first frame because renderer is used
 * unchecked.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;

import com.tencent.map.gl.GlTextureUtils;
import com.tencent.map.gl.LayerTexture;
import com.tencent.map.gl.TextureCache;
import com.tencent.tencentmap.mapsdk.maps.CameraCallback;
import com.tencent.tencentmap.mapsdk.maps.OnCameraChangeListener;
import com.tencent.tencentmap.mapsdk.maps.OnMapClickListener;
import com.tencent.tencentmap.mapsdk.maps.OnMapLongClickListener;
import com.tencent.tencentmap.mapsdk.maps.OnMapPaddingListener;
import com.tencent.tencentmap.mapsdk.maps.OnMarkerClickListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;
import com.tencent.tencentmap.mapsdk.maps.model.TouchListener;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapGLView extends MapGLSurfaceView {

    public MapGLView(Context context) {
        super(context);

        Bitmap bitmap = BitmapUtil.loadAsset(context, "compass.png");
        bitmap = BitmapUtil.prepare(bitmap);

        // compassOffset starts at 10 dp, becomes pixels, then gains half the compass width and
        // serves as the centre used by isCompassHit; e.g. density 2 and a 40 px image give 20+20 =
        // 40.
        compassOffset *= context.getResources().getDisplayMetrics().density;
        compassOffset += bitmap.getWidth() / 2;
        compassSprite.setBitmap(false, bitmap, "compass", 1);
        // A scale ruler may already be set by the time the body runs; only a missing one is
        // created.
        if (scaleRuler == null) {
            scaleRuler = new LogoOverlay();
        }

        // renderListener is assigned in the instance initializer, which runs before this body, so
        // it is non-null here.
        addGestureListener(renderListener);
    }

    /**
     * Monitor guarding overlays, selectedId and infoWindow use across drawing and tap handling.
     */
    public byte[] lock = new byte[0];
    public TextureCache renderer;
    private Handler renderHandler;
    /**
     * Id of the focused overlay; empty or blank means nothing is selected.
     */
    private String selectedId = "";
    public InfoWindow infoWindow = null;
    public TimedAnimation zoomAnim = null;
    public TimedAnimation moveAnim = null;
    public TimedAnimation rotateAnim = null;
    /**
     * GLOverlay list sorted by zIndex ascending; ids are decimal strings assigned by addOverlay.
     */
    public ArrayList overlays = new ArrayList();
    private OverlayItemListener infoWindowListener = null;
    private List touchListeners = null;
    public OnMapClickListener mapClickListener = null;
    public OverlayTouchListener touchListener2 = null;
    public OnMarkerClickListener mapLoadedListener = null;
    public OnMapPaddingListener markerSelectListener = null;
    public OnCameraChangeListener cameraListener = null;
    public OnMapLongClickListener longPressListener = null;
    private float compassX = 100f;
    private float compassY = 100f;
    private boolean compassEnabled = true;
    private int compassOffset = 10;
    private int compassOffsetY = 0;
    private LayerTexture authTipSprite = null;
    public LogoOverlay scaleRuler = null;
    private boolean scaleEnabled = true;
    private boolean showAllLabels = false;
    TouchListener mapSettings = null;
    MapController mapController = null;
    private final Action cameraChangeListener = new CameraChangeAction(this);
    final Handler renderHandlerFinal;
    public LatLng lastLatLng = null;
    public LatLng currentLatLng = null;
    public int lastX = 0;
    public int lastY = 0;
    public int paddingRight = 0;
    public int paddingTop = 0;
    public int paddingBottom = 0;
    public CameraCallback mapListener;
    private Bitmap.Config bitmapConfig;
    /**
     * Starts true; the first requestRenderOnce clears it, after which that method does nothing.
     */
    private boolean needsRender;
    private final GestureCallback renderListener;
    private final LayerTexture compassSprite;

    {
        // These run before the constructor body, which uses renderListener and compassSprite.
        mapListener = null;

        renderHandlerFinal = new RenderHandler(this);
        bitmapConfig = Bitmap.Config.RGB_565;
        needsRender = true;
        renderListener = new GestureCallbackImpl(this);
        compassSprite = new LayerTexture();
    }

    /**
     * Must run before the GL surface is created: onSurfaceCreated and onDrawFrame call renderer
     * without a null check.
     */
    public void initialize(Context context) {
        initAuth(context.getApplicationContext());
        renderer = engine.getGlCache();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);

        renderer.clear2();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);

        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // Overlays draw with SRC_ALPHA, ONE_MINUS_SRC_ALPHA blending; the HUD part of drawOverlays
        // later switches to ONE, ONE_MINUS_SRC_ALPHA.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        drawOverlays(gl);
        // Texture deletion runs here, after drawing, on the thread that owns the GL context.
        renderer.deleteTextures(gl);

        // A non-null renderHandler marks a pending screenshot; saveScreenshot clears it, so only
        // one frame is captured.
        if (renderHandler != null) {
            saveScreenshot(gl);
        }

        requestRenderOnce();
    }

    /**
     * Requests one extra frame the first time it is called; later calls do nothing because
     * needsRender stays false.
     */
    public void requestRenderOnce() {
        if (needsRender) {
            needsRender = false;
            requestRender();
        }
    }

    private void saveScreenshot(GL10 gl) {
        // Reads a w by h block from the framebuffer's bottom-left corner using the sizes held in
        // GlTextureUtils.
        int w = GlTextureUtils.maxTextureSize;
        int h = GlTextureUtils.maxTextureUnits;
        int[] pixels = new int[w * h];
        int[] bitmap = new int[w * h];

        IntBuffer buffer = IntBuffer.wrap(pixels);
        buffer.position(0);
        gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);

        // flip vertically and swap red and blue channels
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int pix = pixels[i * w + j];
                // Bits 16 to 23 move down to 0 to 7 and bits 0 to 7 move up to 16 to 23, keeping
                // alpha and green; e.g. 0xFF0000FF becomes 0xFFFF0000.
                int pb = (pix >> 16) & 255;
                int pr = pix << 16 & 0xff0000;
                int pix1 = pix & 0xff00ff00 | pr | pb;
                // GL rows start at the bottom and Bitmap rows at the top, so source row i lands on
                // row h-i-1.
                bitmap[(h - i - 1) * w + j] = pix1;
            }
        }

        Bitmap bmp = Bitmap
                .createBitmap(bitmap, w, h, bitmapConfig);
        // The requester receives the bitmap as message what 0 with the bitmap in obj.
        renderHandler.sendMessage(renderHandler.obtainMessage(0, bmp));
        renderHandler = null;
    }

    private void drawCompass(GL10 gl) {
        gl.glPushMatrix();

        float rot = this.getMapState().getRotation();//yaw 得到
        float overlook = this.getMapState().getOverlook();//pitch

        // Drawn only while the map is tilted or rotated, matching isCompassHit, which ignores taps
        // otherwise.
        if (overlook != 0.0F || rot != 0.0F) {
            compassX = compassOffset - GlTextureUtils.glMajorVersion;
            compassY = GlTextureUtils.glMinorVersion - compassOffset
                    - compassOffsetY;
            gl.glTranslatef(compassX, compassY, -GlTextureUtils.zoomLevel);

            // Tilting by overlook about x and turning by rotation about z makes the compass mirror
            // the camera.
            gl.glRotatef(overlook, -1, 0, 0);//turn
            gl.glRotatef(rot, 0, 0, -1);

            compassSprite.loadTexture(gl, this,
                    false).draw(gl);
        }
        // The pop sits outside the if so the push at the start is always matched.
        gl.glPopMatrix();
    }

    private Bitmap buildAuthErrorBitmap() {
        Paint paint = new Paint();
        // Text size is a tenth of 60% of GlTextureUtils.maxTextureSize, floored at 1; e.g. 1080
        // gives 64.
        int fs = (int) ((GlTextureUtils.maxTextureSize * 0.6) / 10);
        paint.setTextSize(fs >= 1 ? fs : 1);
        paint.setColor(Color.RED);

        Rect r = new Rect();
        String text = "鉴权失败,请到腾讯";
        paint.getTextBounds(text, 0, text.length(), r);

        Rect r2 = new Rect();
        String text2 = "地图官网申请开发密钥";
        paint.getTextBounds(text2, 0, text2.length(), r2);
        int width, height;

        // The bitmap takes the wider line's width and two rows of the taller line's height, plus 2
        // px each way.
        width = r.width();
        if (r.width() <= r2.width()) {
            width = r2.width();
        }

        height = r.height();
        if (r.height() <= r2.height()) {
            height = r2.height();
        }

        Bitmap bitmap = Bitmap.createBitmap(width + 2,
                2 * height + 2, Bitmap.Config.ARGB_8888);

        Canvas can = new Canvas(bitmap);
        // Each line is centred horizontally; the second baseline sits two line heights plus 2 px
        // down.
        can.drawText(text, (width - r.width()) / 2, r.height(), paint);
        can.drawText(text2, (width - r2.width()) / 2, r2.height() * 2
                + 2, paint);

        return bitmap;
    }

    private void drawAuthFailTip(GL10 gl) {
        // Shown only while the shared auth status is FAIL; the sprite is built on first need and
        // reused afterwards.
        if (BitmapUtil.authStatus == AuthStatus.FAIL) {
            if (authTipSprite == null) {
                Bitmap bitmap = buildAuthErrorBitmap();
                if (bitmap == null) {
                    return;
                }
                authTipSprite = new LayerTexture();
                authTipSprite.setBitmap(false, bitmap, "authentionfailtip", 1);
            }
            gl.glPushMatrix();

            gl.glTranslatef(0, 0, -GlTextureUtils.zoomLevel);

            authTipSprite.loadTexture(gl, this,
                    false).draw(gl);

            gl.glPopMatrix();
        }
    }

    /**
     * prevent chooses whether to take lock; both branches store the id and hide the info window
     * when it is empty or blank, while a null id hides nothing.
     */
    public void setSelectedId(String selectedId, boolean prevent) {
        if (prevent) {
            synchronized (lock) {
                this.selectedId = selectedId;
                if (this.selectedId != null
                        && this.selectedId.trim().length() == 0 && infoWindow != null) {
                    this.infoWindow.hide();
                }
            }
        } else {
            this.selectedId = selectedId;
            if (this.selectedId != null
                    && this.selectedId.trim().length() == 0 && infoWindow != null) {
                this.infoWindow.hide();
            }
        }
    }

    public GeoPoint getSelectedMarkerInfo() {

        // Returns the selected overlay's position, or null when nothing is selected or no overlay
        // has that id.
        synchronized (lock) {
            MarkerOverlay info = null;
            if (selectedId != null && selectedId.trim().length() != 0) {
                GLOverlay overlay = findOverlayById(selectedId);
                if (overlay != null) {
                    info = (MarkerOverlay) overlay;
                }
            }
            GeoPoint geoPoint = info == null ? null : info.getPosition();
            return geoPoint;
        }
    }

    public String getSelectedId() {
        return selectedId;
    }

    /**
     * The new id is one past the largest numeric id present, so removing the highest-id overlay
     * lets its id be reused.
     */
    public boolean addOverlay(GLOverlay overlay) {
        boolean result = false;

        if (overlay != null) {
            synchronized (lock) {
                int maxId = 0;
                // Insert index; it stays at size, meaning append, unless a higher zIndex is found.
                int removeItem = overlays.size();
                int size = overlays.size();

                for (int i = 0; i < size; i++) {
                    GLOverlay existOverlay = (GLOverlay) overlays.get(i);
                    if (existOverlay == null) {
                        continue;
                    }

                    if (existOverlay.overlayId != null
                            && !existOverlay.overlayId.equals("")) {
                        // The new overlay is inserted just before the first overlay with a strictly
                        // higher zIndex. If none is higher, it is appended.
                        if (existOverlay.getZIndex() > overlay.getZIndex() && removeItem == size) {
                            removeItem = i;
                        }

                        // Every non-empty id must parse as an int, or NumberFormatException
                        // escapes the add.
                        int id = Integer.parseInt(existOverlay.overlayId);

                        if (id > maxId) {
                            maxId = id;
                        }
                    }
                }

                // e.g. zIndexes 0,2,2,5 with ids 1 to 4 and a new zIndex 2: it goes to index 3,
                // before the 5, and gets id 5; equal zIndexes keep insertion order.
                overlay.overlayId = "" + (maxId + 1);
                overlays.add(removeItem, overlay);
                result = true;
            }

        }

        return result;
    }

    public boolean removeOverlay(String id) {
        boolean result = false;

        // Null or empty ids are refused; only the first match is removed and then released with
        // release2.
        if (id != null && !id.equals("")) {
            synchronized (lock) {
                int size = overlays.size();

                for (int i = 0; i < size; i++) {
                    GLOverlay overlay = (GLOverlay) overlays.get(i);
                    if (overlay == null) {
                        continue;
                    }

                    // overlayId is dereferenced, so each listed overlay needs a non-null id.
                    if (overlay.overlayId.equals(id)) {
                        result = overlays.remove(overlay);
                        if (result) {
                            overlay.release2();
                        }
                        break;
                    }
                }
            }
        }

        return result;
    }

    public OverlayItemListener getInfoWindowListener() {
        return infoWindowListener;
    }

    public void setInfoWindowListener(OverlayItemListener infoWindowListener1) {
        infoWindowListener = infoWindowListener1;
    }

    private void notifySizeChanged(int w, int h) {
        // Order: each registered size listener first, then onShow on every overlay under lock,
        // then the scale ruler is laid out for the new size.
        if (touchListeners != null) {
            int size = touchListeners.size();
            for (int i = 0; i < size; ++i) {
                OnSizeChangedListener changeListener = (OnSizeChangedListener) touchListeners
                        .get(i);
                if (changeListener != null)
                    changeListener.onSizeChanged(w, h);
            }
        }
        if (lock != null && overlays != null) {
            synchronized (lock) {
                Iterator<GLOverlay> iterator = overlays.iterator();

                while (iterator.hasNext()) {
                    GLOverlay overlay = iterator.next();
                    overlay.onShow();
                }
            }
        }

        if (scaleRuler != null) {
            scaleRuler.layout(w, h, getContext());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The viewport is also set here, so it is known where no GL surface is ever created.
        onSurfaceChanged(null, w, h);
        // Listeners and overlays see the new size only after the viewport update above.
        notifySizeChanged(w, h);
    }

    /**
     * Returns true only when touchListener2 is set and a marker lies under the point; otherwise
     * the point is converted to LatLng for longPressListener, if set, and false is returned.
     */
    final boolean onSingleTap(float x, float y) {
        boolean consumed = false;

        if (touchListener2 != null) {
            String id = findOverlayIdAt(x, y);

            // findOverlayIdAt returns empty when the tap is on the open info window, so such a tap
            // falls through.
            if (id != null && id.trim().length() != 0) {
                touchListener2.onItemTap(id);
                return true;
            }
        }

        if (longPressListener != null) {
            ScreenPoint point = new ScreenPoint(x, y);
            GeoPoint gpt = this.getMapState().screenToGeo(point, null);
            LatLng latlng = BitmapUtil.toLatLng(gpt);

            longPressListener.onMapLongClick(latlng);
        }

        return consumed;
    }

    public void addTouchListener(OnSizeChangedListener listener) {
        if (listener != null) {
            if (touchListeners == null) {
                touchListeners = new ArrayList();
            }

            // Duplicates are ignored; the list is created on first add.
            if (!touchListeners.contains(listener)) {
                touchListeners.add(listener);
            }
        }

    }

    private void drawOverlays(GL10 gl) {
        synchronized (lock) {
            // focused overlay on top
            GLOverlay focused = null;
            int c = overlays.size();
            for (int i = 0; i < c; i++) {
                GLOverlay overlay = (GLOverlay) overlays
                        .get(i);
                if (overlay != null) {
                    // Every overlay except the selected one draws in list order; the selected one
                    // is held back and drawn last, only if visible or showAllLabels is set.
                    if (!overlay.overlayId.equals(selectedId)) {
                        overlay.draw(gl);
                    } else if (overlay.isVisible() || showAllLabels) {
                        focused = overlay;
                    }
                }
            }

            if (focused != null) {
                focused.draw(gl);
            }

            // The info window follows the focused marker each frame, copying its texture size,
            // scale and position before it draws.
            if (infoWindow != null && focused != null) {
                MarkerOverlay overlay = (MarkerOverlay) focused;
                if (overlay != null && overlay.texture != null) {
                    infoWindow.setContent(overlay.getTextureWidth(),
                            overlay.getTextureHeight(),
                            overlay.getTextureScale());
                    infoWindow.setPosition(overlay.getPosition());
                }

                infoWindow.draw(gl);
            }
        }

        // HUD items draw with an identity modelview outside lock; push and pop keep the overlay
        // matrix intact, and draw order stacks the auth tip above the ruler above the compass.
        gl.glPushMatrix();
        gl.glLoadIdentity();
        gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        if (compassEnabled) {
            drawCompass(gl);
        }

        if (scaleEnabled && scaleRuler != null) {
            scaleRuler.draw(gl, this);
        }

        drawAuthFailTip(gl);
        gl.glPopMatrix();
    }

    private boolean isCompassHit(float x, float y) {
        if (compassEnabled) {
            MapController2 camera = getMapState();
            // Hit box is a square of the bitmap height centred at (compassOffset,
            // compassOffset+compassOffsetY); e.g. offset 40, height 40 and compassOffsetY 0 accept
            // x and y in 20 to 60. A hit resets rotation and consumes the tap.
            if (camera.getOverlook() != 0.0F || camera.getRotation() != 0.0F) {
                Bitmap bitmap = compassSprite.getTexture(false).bitmap;
                if (x >= compassOffset - bitmap.getHeight() / 2
                        && x <= compassOffset + bitmap.getHeight() / 2
                        && y <= compassOffset + compassOffsetY
                        + bitmap.getHeight() / 2
                        && y >= compassOffset + compassOffsetY
                        - bitmap.getHeight() / 2) {
                    camera.resetRotation();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Tap priority: compass, then the open info window, then markers from top to bottom, then a
     * map click; returns true when anything before the map click handled it.
     */
    final boolean onTapInternal(float x, float y) {
        boolean hideWindow = false;

        if (this.isCompassHit(x, y)) {
            return true;
        } else {
            MarkerWrapper info = null;
            synchronized (lock) {
                if (selectedId != null && !selectedId.equals("") && infoWindow != null) {
                    // hideWindow becomes true when the tap lands on the info window of the current
                    // selection.
                    hideWindow = infoWindow.hitTest(x, y);
                    if (hideWindow) {
                        GLOverlay overlay = findOverlayById(selectedId);
                        if (overlay != null) {
                            info = ((MarkerOverlay) overlay).info;
                        }
                    }
                }
            }

            if (hideWindow) {
                // Both calls need the selected marker's info; the window's size and anchor go to
                // onMapPadding after the click.
                if (markerSelectListener != null && info != null) {
                    markerSelectListener.onInfoWindowClick(info);
                    this.markerSelectListener.onMapPadding(this.infoWindow.width,
                            this.infoWindow.height, this.infoWindow.anchorX, this.infoWindow.anchorY);
                }

                return true;
            }

            synchronized (lock) {
                // Iterating from the end makes the marker with the highest zIndex win.
                for (int i = overlays.size() - 1; i >= 0; --i) {
                    GLOverlay overlay = (GLOverlay) overlays
                            .get(i);
                    if (overlay != null && overlay.isVisible()
                            && overlay instanceof MarkerOverlay
                            && overlay.hitTest(x, y)) {
                        if (infoWindowListener != null) {
                            MarkerOverlay markerOverlay = (MarkerOverlay) overlay;
                            infoWindowListener.onItemChanged(
                                    overlay.overlayId,
                                    markerOverlay.getPosition(), true);
                        }
                        if (mapLoadedListener != null) {
                            mapLoadedListener.onMarkerClick(((MarkerOverlay) overlay).info);
                        }
                        return true;
                    }
                }
            }
            if (this.mapClickListener != null) {
                ScreenPoint point = new ScreenPoint(x, y);
                GeoPoint gpt = this.getMapState().screenToGeo(point, null);
                LatLng latlng = BitmapUtil.toLatLng(gpt);
                this.mapClickListener.onMapClick(latlng);
            }

            return hideWindow;
        }
    }

    public GLOverlay findOverlayById(String id) {
        GLOverlay result = null;

        // The info window answers for its own id only while something is selected; no lock is
        // taken here, and getSelectedMarkerInfo and onTapInternal call it while holding lock.
        if (selectedId != null && !selectedId.equals("") && infoWindow != null && infoWindow.overlayId.equals(id)) {
            return infoWindow;
        } else {
            int size = overlays.size();

            for (int i = 0; i < size; i++) {
                GLOverlay overlay = (GLOverlay) overlays.get(i);

                if (overlay == null) {
                    continue;
                }

                if (overlay.overlayId.equals(id)) {
                    result = overlay;
                    break;
                }
            }
        }

        return result;
    }

    public String findOverlayIdAt(float x, float y) {
        synchronized (lock) {
            // Returns empty when the tap hits the open info window, the topmost visible marker's
            // id when one is hit, otherwise null.
            if (selectedId == null || selectedId.equals("") || infoWindow == null || !infoWindow.hitTest(x, y)) {
                for (int i = overlays.size() - 1; i >= 0; --i) {
                    GLOverlay overlay = (GLOverlay) overlays.get(i);
                    if (overlay != null) {
                        boolean hitted = overlay.isVisible()
                                && overlay instanceof MarkerOverlay
                                && overlay.hitTest(x, y);

                        if (hitted) {
                            return overlay.overlayId;
                        }
                    }
                }

                return null;
            } else {
                return "";
            }

        }
    }

    /**
     * 地图Touch事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener2 != null) {
            touchListener2.onTouchEvent(event);
        }
        if (mapSettings != null) {
            // Masking strips the pointer index so only the base action is compared; other actions
            // such as CANCEL reach only the superclass.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                mapSettings.onTouchDown(event.getX(), event.getY());
            } else if (action == MotionEvent.ACTION_MOVE) {
                mapSettings.onTouchMove(event.getX(), event.getY());
            } else if (action == MotionEvent.ACTION_UP) {
                mapSettings.onTouchUp(event.getX(), event.getY());
            }
        }

        // Every event also goes to the superclass gesture handling.
        return super.onTouchEvent(event);
    }

    public void setCameraListener(boolean removeListener) {
        // false installs cameraChangeListener as the gesture action; true clears it.
        if (!removeListener) {
            getMapState().setGestureAction(cameraChangeListener);
        } else {
            getMapState().setGestureAction(null);
        }
    }

    public void destroyView() {
        releaseEngine();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void clearAll() {
        if (touchListeners != null) {
            touchListeners.clear();
            touchListeners = null;
        }

        clearOverlays();

        if (infoWindowListener != null) {
            infoWindowListener = null;
        }
    }

    public void clearOverlays() {
        if (overlays != null) {
            synchronized (lock) {
                int size = overlays.size();
                for (int i = 0; i < size; i++) {
                    // Removing index 0 size times empties the list front to back, releasing each
                    // overlay.
                    GLOverlay overlay = (GLOverlay) overlays.remove(0);

                    if (overlay != null) {
                        overlay.release2();
                    }
                }
            }
        }
    }

    public void setScaleEnabled(boolean scaleEnabled2) {
        scaleEnabled = scaleEnabled2;
    }

    public MapController2 getMapState() {
        return engine.getController();
    }

    public static synchronized void initAuth(Context context) {
        // Static and synchronized on the class, so views set up BitmapUtil one at a time; a null
        // context is ignored.
        if (context != null) {
            BitmapUtil.initialize(context);
        }
    }

    @Override
    public void onFrameDrawn() {
        // Each time this callback fires another render is requested.
        requestRender();
    }

    public void setMapController(MapController mapController) {
        this.mapController = mapController;
    }

    public void setMapSettings(TouchListener mapSettings) {
        this.mapSettings = mapSettings;
    }
}
