/* Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming): a plain camera streaming device, no encoder or network. */
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    HW_VIDEO_WITH_HW_AUDIO_CODEC, SW_VIDEO_CODEC
}
