/*
 * GL helpers shared by the filters and the camera view. Shader text is read from raw resources
 * through BeautyParams.context, which must be set first, then compiled and linked into a program;
 * framebuffers are made as a framebuffer-texture pair that deleteFrameBuffer frees together. Every
 * method except floatBuffer and readShaderFromRawResource issues GL calls and needs a current GL
 * context.
 */
package com.tornero.beauty.utils;

import android.opengl.GLES20;
import android.util.Log;

import com.tornero.beauty.helper.BeautyParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL helpers for the filters.
 */
public class GlUtils {

    private static final String TAG = "GlUtils";

    /** Reads a shader from res/raw with the context in BeautyParams. */
    public static String readShaderFromRawResource(int resourceId) {
        // Each line gets its newline back because readLine drops it, and GLSL needs line breaks to
        // end directives and line comments.
        StringBuilder body = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    BeautyParams.context.getResources().openRawResource(resourceId)));
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            // On a read error the caller gets null instead of shader text.
            return null;
        }
        return body.toString();
    }

    /** Compiles and links the two shaders; 0 on failure. */
    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // Either compile failure gives 0 before any program is created.
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Deleting after the link only flags the shaders; the attached objects live on with the
        // program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static FloatBuffer floatBuffer(float[] values) {
        // Direct buffer in native byte order, as GL needs for client-side vertex arrays; 4 bytes
        // per float, so 8 floats take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** A framebuffer with an RGBA texture of the given size: {framebuffer, texture}. */
    public static int[] createFrameBuffer(int width, int height) {
        // ids[0] gets the framebuffer and ids[1] the texture, the layout deleteFrameBuffer
        // expects.
        int[] ids = new int[2];
        GLES20.glGenFramebuffers(1, ids, 0);
        GLES20.glGenTextures(1, ids, 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[1]);
        // Null data only allocates storage; the contents are undefined until drawn into.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // GLES 2 needs clamp wrapping and no mipmaps for textures whose size is not a power of
        // two, such as 640 x 480.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, ids[1], 0);
        // Both bindings are reset to 0, so callers bind the framebuffer themselves before drawing.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return ids;
    }

    public static void deleteFrameBuffer(int[] ids) {
        // Offsets 0 and 1 match the pair from createFrameBuffer.
        GLES20.glDeleteFramebuffers(1, ids, 0);
        GLES20.glDeleteTextures(1, ids, 1);
    }
}
