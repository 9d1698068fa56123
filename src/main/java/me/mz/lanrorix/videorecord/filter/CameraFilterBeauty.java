/*
 * Adds two beauty uniforms to the camera filter. initLocations also finds singleStepOffset and
 * params. Every setupAttributes pass sets the offset from the current size and then resets params
 * to level 3. Because of that reset, a level chosen through setBeautyLevel lasts only until the
 * next draw.
 */
package me.mz.lanrorix.videorecord.filter;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import me.mz.lanrorix.R;
import me.mz.lanrorix.videorecord.GlUtils;

public class CameraFilterBeauty extends CameraFilter {

    private int singleStepOffsetLocation;
    private int paramsLocation;

    public CameraFilterBeauty(Context context) {
        super(context);
    }

    @Override
    protected int createProgram(Context context) {
        return GlUtils.createProgram(context, R.raw.vertex_shader_beauty, R.raw.fragment_shader_beauty);
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        singleStepOffsetLocation = GLES20.glGetUniformLocation(program, "singleStepOffset");
        paramsLocation = GLES20.glGetUniformLocation(program, "params");
    }

    @Override
    protected void bindTexture(int texIndex) {
        super.bindTexture(texIndex);
    }

    @Override
    protected void setupAttributes(float[] mvpMatrix, FloatBuffer position, int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texCoord, int texStride) {
        super.setupAttributes(mvpMatrix, position, coordsPerVertex, vertexStride, texMatrix, texCoord, texStride);
        // The offset is two pixels in texture units: a 720 by 1280 size gives about 0.00278 and
        // 0.00156. setSize must have set a nonzero width and height first.
        setUniform2(singleStepOffsetLocation, new float[]{2.0f / width, 2.0f / height});
        setBeautyLevel(3);
    }

    @Override
    protected void disableAttributes() {
        super.disableAttributes();
    }

    @Override
    protected void unbindTexture() {
        super.unbindTexture();
        // Also clears the 2D binding on the active unit, besides the external one.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void setBeautyLevel(int level) {
        // Levels 1 to 5 each load one row of four values; any other level leaves params unchanged.
        // Like all glUniform calls, this affects only the program in use.
        switch (level) {
            case 1:
                setUniform4(paramsLocation, new float[]{1.0f, 1.0f, 0.15f, 0.15f});
                break;
            case 2:
                setUniform4(paramsLocation, new float[]{0.8f, 0.9f, 0.2f, 0.2f});
                break;
            case 3:
                setUniform4(paramsLocation, new float[]{0.6f, 0.8f, 0.25f, 0.25f});
                break;
            case 4:
                setUniform4(paramsLocation, new float[]{0.4f, 0.7f, 0.38f, 0.3f});
                break;
            case 5:
                setUniform4(paramsLocation, new float[]{0.33f, 0.63f, 0.4f, 0.35f});
                break;
            default:
                break;
        }
    }

    /**
     * Wrapping the array with a count of 1 uploads one vec2 here and one vec4 in setUniform4.
     */
    private void setUniform2(int location, float[] data) {
        final FloatBuffer buffer = FloatBuffer.wrap(data);
        GLES20.glUniform2fv(location, 1, buffer);
    }

    private void setUniform4(int location, float[] data) {
        final FloatBuffer buffer = FloatBuffer.wrap(data);
        GLES20.glUniform4fv(location, 1, buffer);
    }
}
