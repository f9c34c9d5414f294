/*
 * Holds one lazily built instance with vertex buffers for a unit circle centred at the origin,
 * which callers scale to a real radius. The fan buffer has the centre plus 61 rim points for
 * GL_TRIANGLE_FAN. The outline buffer has the 61 rim points alone for GL_LINE_LOOP.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.tencent.map.gl.GlTextureUtils;

/**
 * CircleGeometry.java
 * com.tencent.tencentmap.mapsdk.maps.render
 * 圆形的顶点
 */
public class CircleGeometry {
    private static CircleGeometry instance;
    protected FloatBuffer fanVertices;
    protected FloatBuffer outlineVertices;

    private CircleGeometry() {
    }

    public static CircleGeometry getInstance() {
        if (instance == null) {
            instance = new CircleGeometry();
            //绘制圆的弧形,生成60个点,添加上起始点和终点,所以为62
            //注意此处为两个坐标轴半径为1的圆,后续可按具体半径乘以圆顶点坐标
            float[] circleFanCoords = new float[62 * 3];
            float[] circleOutlineCoords = new float[61 * 3];
            //第一个为圆心
            circleFanCoords[0] = 0;
            circleFanCoords[1] = 0;
            circleFanCoords[2] = 0;
            // The step is pi/30, six degrees: i 1 gives angle 0, and i 61 gives 2*pi, which lands
            // back on the first rim point and closes the fan. The outline stores each rim point
            // one slot earlier, skipping the centre.
            for (int i = 1; i <= 61; i++) {
                int num = (i) * 3;
                //绘制圆形时最后一个点用与第一个点重合
                circleFanCoords[num] = (float) Math.cos((i - 1) * (Math.PI / 30));
                circleFanCoords[num + 1] = (float) Math.sin((i - 1) * (Math.PI / 30));
                circleFanCoords[num + 2] = 0;
                circleOutlineCoords[num - 3] = circleFanCoords[num];
                circleOutlineCoords[num + 1 - 3] = circleFanCoords[num + 1];
                circleOutlineCoords[num + 2 - 3] = circleFanCoords[num + 2];
            }
            instance.fanVertices = GlTextureUtils.toFloatBuffer(circleFanCoords);
            instance.outlineVertices = GlTextureUtils.toFloatBuffer(circleOutlineCoords);
        }
        return instance;
    }

    public void drawFan(GL10 gl) {
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, fanVertices);
        // Texturing is switched off so the circle takes no texture colour. GL_TEXTURE_2D is left
        // enabled afterwards, whatever its earlier state.
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 62);
        gl.glEnable(GL10.GL_TEXTURE_2D);
    }

    public void drawOutline(GL10 gl) {
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, outlineVertices);
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, 61);
        gl.glEnable(GL10.GL_TEXTURE_2D);
    }
}
