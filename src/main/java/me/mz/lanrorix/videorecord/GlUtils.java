/*
 * Loads raw-resource shader text and hands it to a program loader, and turns a pending GL error
 * into an exception naming the operation.
 */
package me.mz.lanrorix.videorecord;

import android.content.Context;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * GL helpers for the recording filters.
 */
public class GlUtils {

    /** Builds a program from two res/raw shaders; 0 on failure. */
    public static int createProgram(Context context, int vertexRes, int fragmentRes) {
        String vertex = read(context, vertexRes);
        String fragment = read(context, fragmentRes);
        // Either resource failing to read gives 0 without calling the loader.
        return vertex == null || fragment == null ? 0 : com.tornero.beauty.utils.GlUtils.loadProgram(vertex, fragment);
    }

    public static void checkGlError(String op) {
        // glGetError returns one pending error flag per call, so each check reports at most one.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    private static String read(Context context, int res) {
        StringBuilder body = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(res)));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is kept with its newline, so the text keeps its line structure.
                body.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            // A read failure yields null, which createProgram turns into 0.
            return null;
        }
        return body.toString();
    }
}
