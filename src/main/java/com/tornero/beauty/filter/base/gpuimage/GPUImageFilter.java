/*
 * Base for every shader pass. init links the program and finds its attributes and sampler on the
 * GL thread, and onDrawFrame binds the input texture and draws a four-vertex strip over the bound
 * framebuffer. Uniform setters make no GL calls; they queue closures that the next onDrawFrame
 * runs after selecting the program, so values can be queued before init or from another thread.
 * Subclasses hook in through onInit, onInitialized, getTextureTarget and onDrawArraysPre.
 */
package com.tornero.beauty.filter.base.gpuimage;

import android.opengl.GLES20;

import com.tornero.beauty.R;
import com.tornero.beauty.utils.GlUtils;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * One GLES20 pass: draws an input texture over the whole target with a shader pair. Shaders use
 * attribute vec4 position, attribute vec4 inputTextureCoordinate, varying vec2 textureCoordinate and
 * uniform sampler2D inputImageTexture. Uniform values set before drawing are applied on the next draw.
 */
public class GPUImageFilter {

    /** Full-target quad and the matching texture coordinates, as a triangle strip. */
    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Corner i here is sampled at corner i of CUBE: texture (0,0) lands on clip (-1,-1), the
     * bottom-left.
     */
    public static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /**
     * Pending uniform writes, guarded by the list's own monitor because setters and drawing may
     * run on different threads.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private final String vertexShader;
    private final String fragmentShader;
    private int program;
    private int attribPosition;
    private int uniformTexture;
    private int attribTextureCoordinate;
    /**
     * False before init and after destroy; onDrawFrame draws nothing then and leaves the queue
     * untouched.
     */
    private boolean initialized;

    /** The filter that draws its input unchanged. */
    public GPUImageFilter() {
        this(GlUtils.readShaderFromRawResource(R.raw.default_vertex),
                GlUtils.readShaderFromRawResource(R.raw.default_fragment));
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** Must run on the GL thread. */
    public void init() {
        onInit();
        // onInitialized runs after onInit, so the locations subclasses pass to the setters are
        // already known.
        initialized = true;
        onInitialized();
    }

    protected void onInit() {
        program = GlUtils.loadProgram(vertexShader, fragmentShader);
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
    }

    /** Sets the uniforms' starting values. */
    protected void onInitialized() {
    }

    public void destroy() {
        initialized = false;
        // Only the program is freed; subclasses own any other GL objects they create.
        GLES20.glDeleteProgram(program);
    }

    public void onInputSizeChanged(int width, int height) {
    }

    /**
     * Overridden for the external camera texture; the same target is bound and later unbound in
     * onDrawFrame.
     */
    protected int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    /** Draws textureId into the bound framebuffer. */
    public void onDrawFrame(int textureId, FloatBuffer cube, FloatBuffer texture) {
        if (!initialized) {
            return;
        }
        // The program is selected before draining the queue because glUniform calls write to the
        // current program.
        GLES20.glUseProgram(program);
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
        // Rewound so the same buffers can be passed every frame whatever position an earlier read
        // left.
        cube.position(0);
        // Two floats per vertex, tightly packed (stride 0).
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(attribPosition);
        texture.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, texture);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Texture unit 0, matching the sampler value set on the next line.
        GLES20.glBindTexture(getTextureTarget(), textureId);
        GLES20.glUniform1i(uniformTexture, 0);
        // Last hook before drawing, with the program in use and the texture bound; subclasses set
        // per-frame uniforms here.
        onDrawArraysPre();
        // Four vertices as a strip cover the target with two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(getTextureTarget(), 0);
    }

    protected void onDrawArraysPre() {
    }

    public int getProgram() {
        return program;
    }

    /**
     * Only queues; the closure runs on the GL thread inside the next onDrawFrame.
     */
    private void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    protected void setInteger(final int location, final int value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1i(location, value);
            }
        });
    }

    protected void setFloat(final int location, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }

    protected void setFloatVec2(final int location, final float[] values) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Count 1 uploads the first two floats of values.
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(values));
            }
        });
    }

    protected void setFloatVec4(final int location, final float[] values) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Count 1 uploads the first four floats of values.
                GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(values));
            }
        });
    }
}
