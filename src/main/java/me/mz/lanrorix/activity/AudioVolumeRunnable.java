/*
 * Applies one batch of speaker volume reports to the room's video canvases on whatever thread runs
 * it. Each entry turns its canvas's speaker icon on when its volume is above zero.
 */
package me.mz.lanrorix.activity;

import io.agora.rtc.IRtcEngineEventHandler;

import com.dev.tools.util.LogUtils;

import me.lanrorix.view.LivingCanvasMultiple;

class AudioVolumeRunnable implements Runnable {

    final LivingMultipleRoomActivity activity;
    final IRtcEngineEventHandler.AudioVolumeInfo[] volumes;

    AudioVolumeRunnable(LivingMultipleRoomActivity activity,
                        IRtcEngineEventHandler.AudioVolumeInfo[] volumes) {
        this.activity = activity;
        this.volumes = volumes;
    }

    @Override
    public void run() {
        for (IRtcEngineEventHandler.AudioVolumeInfo serkerInfo : volumes) {
            // spareCanvas is a field on the activity and is overwritten for every entry. After the
            // loop it holds the canvas of the last entry, or null if none was found.
            activity.spareCanvas = (LivingCanvasMultiple) activity.findCanvasByUid(serkerInfo.uid);
            if (activity.spareCanvas != null) {
                activity.spareCanvas.setSpeakerImgVisible(serkerInfo.volume > 0);
            }
            // An entry with uid 0 also drives the local canvas, whether or not findCanvasByUid
            // matched it.
            if (serkerInfo.uid == 0) {
                activity.localCanvas.setSpeakerImgVisible(serkerInfo.volume > 0);
            }
            LogUtils.info("LivingMultipleRoomActivity", "onAudioVolumeIndication-->"
                    + " callback id:" + serkerInfo.uid
                    + " uid:" + activity.uid + " volume:" + serkerInfo.volume);
        }
    }
}
