/*
 * Contract for a GL filter: report its texture target, accept the output size, draw one textured
 * mesh and free its GL resources.
 */
package me.mz.lanrorix.videorecord.filter;

import java.nio.FloatBuffer;

/**
 * 滤镜接口
 */
public interface Filter {

    int getTextureTarget();

    void setSize(int width, int height);

    void draw(float[] mvpMatrix, FloatBuffer position, int firstVertex, int vertexCount, int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texCoord, int textureId, int texStride);

    void release();
}
