/*
 * Renders a camera external OES texture through a shader program. The constructor compiles the
 * program and looks up its uniform and attribute locations. draw then runs a fixed sequence: use
 * the program, bind the texture, set the matrices and vertex arrays, clear and draw, then undo
 * each binding in reverse. Every method issues GLES20 calls, so construction, draw and release
 * must run on a thread with a current GL context. Subclasses hook in by overriding createProgram,
 * initLocations and the draw steps.
 */
package me.mz.lanrorix.videorecord.filter;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import me.mz.lanrorix.R;
import me.mz.lanrorix.videorecord.GlUtils;

/**
 * OpenGL 滤镜实现
 */
public class CameraFilter extends GlFilter implements Filter {

    protected int program;
    private int uTextureLocation;
    private int aPositionLocation;
    private int aTextureCoordLocation;
    private int uMVPMatrixLocation;
    private int uTexMatrixLocation;
    protected int width;
    protected int height;

    public CameraFilter(Context context) {
        // createProgram and initLocations are virtual calls made from the constructor, so subclass
        // overrides run before the subclass's own field initializers. Any field set there must
        // have no initializer, or the initializer would overwrite it.
        program = createProgram(context);
        // Zero means program creation failed, so no filter object exists without a program.
        if (program == 0) {
            throw new RuntimeException("Unable to create program");
        }
        initLocations();
    }

    @Override
    public int getTextureTarget() {
        // SurfaceTexture camera frames use the external OES target.
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    public void setSize(int width, int height) {
        // Zero sizes and unchanged sizes are ignored, so once set, width and height stay nonzero.
        // Both start at 0 until the first valid call.
        if (width == 0 || height == 0 || (width == this.width && height == this.height)) {
            return;
        }
        this.width = width;
        this.height = height;
    }

    @Override
    protected int createProgram(Context context) {
        return GlUtils.createProgram(context, R.raw.vertex_shader_beauty, R.raw.fragment_shader_beauty);
    }

    @Override
    protected void initLocations() {
        // A name that is not active in the shaders gives -1, and GL ignores uniform calls on
        // location -1.
        uTextureLocation = GLES20.glGetUniformLocation(program, "uTexture");
        aPositionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        uMVPMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        uTexMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
        aTextureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
    }

    /**
     * 渲染函数
     * @param mvpMatrix				the model view projection matrix
     * @param position				the vertex position buffer
     * @param firstVertex			index of the first vertex to draw
     * @param vertexCount			number of vertices to draw
     * @param coordsPerVertex		how many floats build one point
     * @param vertexStride			how many bytes between consecutive position values
     * @param texMatrix                     the texture matrix
     * @param texCoord                      the texture coordinate buffer
     * @param textureId                     the texture to bind
     * @param texStride 			how many bytes between consecutive texCoord values
     */
    @Override
    public void draw(float[] mvpMatrix, FloatBuffer position, int firstVertex, int vertexCount, int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texCoord, int textureId, int texStride) {
        GlUtils.checkGlError("draw start");
        // The program must be in use before setupAttributes, because glUniform calls target the
        // current program.
        useProgram();
        bindTexture(textureId);
        setupAttributes(mvpMatrix, position, coordsPerVertex, vertexStride, texMatrix, texCoord, texStride);
        drawArrays(firstVertex, vertexCount);
        disableAttributes();
        unbindTexture();
        unuseProgram();
    }

    @Override
    protected void useProgram() {
        GLES20.glUseProgram(program);
    }

    @Override
    protected void bindTexture(int texIndex) {
        // 激活纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 绑定纹理
        GLES20.glBindTexture(getTextureTarget(), texIndex);
        // 将纹理单元0传给着色器
        GLES20.glUniform1i(uTextureLocation, 0);
    }

    @Override
    protected void setupAttributes(float[] mvpMatrix, FloatBuffer position, int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texCoord, int texStride) {
        // 设置MVP/Matrix矩阵
        GLES20.glUniformMatrix4fv(uMVPMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(uTexMatrixLocation, 1, false, texMatrix, 0);
        // 指定位置信息
        GLES20.glEnableVertexAttribArray(aPositionLocation);
        GLES20.glVertexAttribPointer(aPositionLocation, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, position);
        // 指定纹理信息
        GLES20.glEnableVertexAttribArray(aTextureCoordLocation);
        // Texture coordinates are fixed at two floats per vertex, while the position size comes
        // from coordsPerVertex.
        GLES20.glVertexAttribPointer(aTextureCoordLocation, 2, GLES20.GL_FLOAT, false, texStride, texCoord);
    }

    @Override
    protected void drawArrays(int offset, int length) {
        // Clearing to opaque black first makes each draw replace the whole frame. A triangle strip
        // of 4 vertices draws a quad as two triangles.
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, offset, length);
    }

    @Override
    protected void disableAttributes() {
        GLES20.glDisableVertexAttribArray(aPositionLocation);
        GLES20.glDisableVertexAttribArray(aTextureCoordLocation);
    }

    @Override
    protected void unbindTexture() {
        GLES20.glBindTexture(getTextureTarget(), 0);
    }

    @Override
    protected void unuseProgram() {
        GLES20.glUseProgram(0);
    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(program);
        // The program is deleted here, so draw must not be called after release.
        program = -1;
    }
}
