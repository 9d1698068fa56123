/*
 * Starts recording on the camera renderer into a new file under StorageUtils.lanrorixRootDir. The
 * file is named video- plus the current time in milliseconds plus .mp4, and the EncoderConfig gets
 * 480, 480 and 1024 * 1024, which is 1048576.
 */
package me.mz.lanrorix.fragment;

import java.io.File;

import me.mz.lanrorix.utils.StorageUtils;
import me.mz.lanrorix.videorecord.encoder.EncoderConfig;

class StartRecordingRunnable implements Runnable {
    final RecordButtonTouchListener touchListener;

    StartRecordingRunnable(RecordButtonTouchListener buttonTouchListener) {
        touchListener = buttonTouchListener;
    }

    @Override
    public void run() {
        // START RECORDING
        touchListener.fragment.cameraSurfaceView.getRenderer().startRecording(
                new EncoderConfig(new File(StorageUtils.lanrorixRootDir,
                        "video-" + System.currentTimeMillis() + ".mp4"),
                        480, 480, 1024 * 1024));
    }
}
