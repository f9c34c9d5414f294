/*
 * Map view that acts as its own GLSurfaceView renderer. It passes each GL callback to a
 * MapRenderView, touch events to a TouchGestureHandler, and layer listeners through
 * StorageManager. Frames are drawn only on request, so the engine asks for each new frame through
 * onFrameDrawn. An optional OnReadyCallback is called each time the surface size changes, after
 * the engine has the new size.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * MapGLSurfaceView.java
 * com.tencent.tencentmap.mapsdk.maps.render
 * Description:
 * 基于GLSurfaceView的地图容器类
 */
public class MapGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer, GestureRegistry {
    protected TouchGestureHandler touchListener;
    protected MapRenderView engine;
    private StorageManager storage;
    private boolean resumeAllowed;
    private OnReadyCallback frameListener = null;

    public MapGLSurfaceView(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {
        // setRenderer has to come first, because GLSurfaceView allows setRenderMode only after a
        // renderer is set.
        this.setRenderer(this);
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        touchListener = new TouchGestureHandler();
        engine = new MapRenderView(context.getApplicationContext(), this);
        engine.getController().init();
        storage = new StorageManager(context, engine);
        resumeAllowed = true;
    }

    @Override
    public void onResume() {
        // resumeAllowed controls only the GL thread's pause and resume; the engine is told about
        // resume and pause either way.
        if (resumeAllowed) {
            super.onResume();
        }
        engine.onResume();
    }

    @Override
    public void onPause() {
        if (resumeAllowed) {
            super.onPause();
        }
        engine.onPause();
    }

    public void releaseEngine() {
        // Stops the engine and leaves the GL thread as it is.
        engine.onStop();
    }

    /**
     * GLSurfaceView calls these renderer methods on its GL thread, so the engine work here runs on
     * that thread too.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        engine.onSurfaceCreated(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        engine.onSurfaceChanged(width, height);
        if (frameListener != null) {
            frameListener.onReady();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        engine.onDrawFrame(gl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the gesture handler when it is present, and otherwise to the default view
        // handling.
        return touchListener != null ? touchListener.onTouch(this, event) : super.onTouchEvent(event);
    }

    @Override
    public void onFrameDrawn() {
        //RENDERMODE_WHEN_DIRTY 时请求重绘
        this.requestRender();
    }

    @Override
    public void addGestureListener(GestureCallback callback) {
        touchListener.addListener(callback);
    }

    public StorageManager getStorage() {
        return storage;
    }

    public MapRenderView getEngine() {
        return engine;
    }

    public void setFrameListener(OnReadyCallback frameListener) {
        this.frameListener = frameListener;
    }
}
