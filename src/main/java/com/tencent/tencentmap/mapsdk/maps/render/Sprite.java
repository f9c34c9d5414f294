/*
 * Draws one textured quad with the fixed-function GL10 pipeline, using vertex and
 * texture-coordinate buffers and a texture id that subclasses fill in.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.Paint;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad: four vertices drawn as a fan with the bound texture.
 */
public class Sprite {
    protected FloatBuffer vertexBuffer;
    protected FloatBuffer texCoordBuffer;
    protected int textureId;
    protected Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public void draw(GL10 gl) {
        // Nothing is drawn until a texture id and both buffers are set; id 0 counts as no texture.
        if (textureId == 0 || vertexBuffer == null || texCoordBuffer == null) {
            return;
        }
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Vertices have three floats (x, y, z) and texture coordinates two; both buffers must hold
        // at least four entries for the fan.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
        // Client states and texturing are switched off again so later draws do not inherit them.
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    public int getTextureId() {
        return textureId;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }
}
