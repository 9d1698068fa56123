/*
 * Immutable holder of a recording's output file, frame size and bit rate, read by
 * CameraRenderer.startRecording and by the record pass of onDrawFrame.
 */
package me.mz.lanrorix.videorecord.encoder;

import java.io.File;

/**
 * What a recording is written to: output file, frame size and bit rate.
 */
public class EncoderConfig {
    /**
     * Width and height serve both as the MediaRecorder video size and as the viewport of each
     * record draw.
     */
    final File outputFile;
    final int width;
    final int height;
    final int bitRate;

    public EncoderConfig(File outputFile, int width, int height, int bitRate) {
        this.outputFile = outputFile;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitRate() {
        return bitRate;
    }
}
