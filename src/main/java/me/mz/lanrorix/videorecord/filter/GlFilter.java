package me.mz.lanrorix.videorecord.filter;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * 滤镜抽象类
 */
public abstract class GlFilter {

    /**
     * 创建滤镜程序
     */
    protected abstract int createProgram(Context context);

    /**
     * 初始化相应的位置
     */
    protected abstract void initLocations();

    /**
     * 设置参数属性
     * @param mvpMatrix 		        the model view projection matrix
     * @param position				the vertex position buffer
     * @param coordsPerVertex		how many floats build one point
     * @param vertexStride 			how many bytes between consecutive position values
     * @param texMatrix                     the texture matrix
     * @param texCoord                      the texture coordinate buffer
     * @param texStride                     how many bytes between consecutive texCoord values
     */
    protected abstract void setupAttributes(float[] mvpMatrix, FloatBuffer position, int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texCoord, int texStride);

    /**
     * 绑定纹理
     */
    protected abstract void bindTexture(int textureId);

    /**
     * 绘制纹理
     * @param offset    偏移长度
     * @param length    数据长度
     */
    protected abstract void drawArrays(int offset, int length);

    /**
     * 使用Program渲染
     */
    protected abstract void useProgram();

    /**
     * 禁用顶点属性
     */
    protected abstract void disableAttributes();

    /**
     * 解绑纹理
     */
    protected abstract void unbindTexture();

    /**
     * 停止使用Program
     */
    protected abstract void unuseProgram();
}
