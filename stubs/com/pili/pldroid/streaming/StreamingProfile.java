/* Stand-in for the old PLDroidCameraStreaming (com.pili.pldroid.streaming), under the short names its callers use: a plain camera streaming device, no encoder or network. */
package com.pili.pldroid.streaming;

import com.qiniu.android.dns.DnsManager;

import org.json.JSONObject;

/**
 * Encoding and publish settings: c(q) video quality, d(q) audio quality, a(level) encoding size,
 * a(mode) rate control, a(f) stream, a(c) A/V profile, a(dns), a(h) status interval, a(e) sending buffer.
 */
public class StreamingProfile {
    public enum EncoderRCModes { QUALITY_PRIORITY, BITRATE_PRIORITY }

    /** Audio profile: sample rate, bitrate. */
    public static class d {
        final int sampleRate, bitrate;

        public d(int sampleRate, int bitrate) {
            this.sampleRate = sampleRate;
            this.bitrate = bitrate;
        }
    }

    /** Video profile: fps, bitrate, max key frame interval. */
    public static class i {
        final int fps, bitrate, maxKeyFrameInterval;

        public i(int fps, int bitrate, int maxKeyFrameInterval) {
            this.fps = fps;
            this.bitrate = bitrate;
            this.maxKeyFrameInterval = maxKeyFrameInterval;
        }
    }

    /** A/V profile. */
    public static class c {
        final i video;
        final d audio;

        public c(i video, d audio) {
            this.video = video;
            this.audio = audio;
        }
    }

    /** Stream description (id, hub, hosts.publish.rtmp ...). */
    public static class f {
        final JSONObject json;

        public f(JSONObject json) {
            this.json = json;
        }

        String publishUrl() {
            JSONObject hosts = json == null ? null : json.optJSONObject("hosts");
            JSONObject publish = hosts == null ? null : hosts.optJSONObject("publish");
            String host = publish == null ? "" : publish.optString("rtmp");
            if (host.isEmpty()) {
                return null;
            }
            return host.contains("://") ? host : "rtmp://" + host + "/" + json.optString("hub") + "/" + json.optString("id");
        }
    }

    /** Stream status. */
    public static class g {
    }

    /** Stream status interval in seconds. */
    public static class h {
        final int intervalSeconds;

        public h(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }
    }

    /** Sending buffer: low and high thresholds, duration limit, low threshold timeout in ms. */
    public static class e {
        final float low, high, durationLimit;
        final long timeoutMs;

        public e(float low, float high, float durationLimit, long timeoutMs) {
            this.low = low;
            this.high = high;
            this.durationLimit = durationLimit;
            this.timeoutMs = timeoutMs;
        }
    }

    int videoQuality, audioQuality, encodingSizeLevel;
    EncoderRCModes rcMode = EncoderRCModes.QUALITY_PRIORITY;
    f stream;
    c avProfile;
    DnsManager dnsManager;
    h statusConfig;
    e sendingBuffer;

    public StreamingProfile c(int quality) {
        videoQuality = quality;
        return this;
    }

    public StreamingProfile d(int quality) {
        audioQuality = quality;
        return this;
    }

    public StreamingProfile a(int level) {
        encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile a(EncoderRCModes mode) {
        rcMode = mode;
        return this;
    }

    public StreamingProfile a(f s) {
        stream = s;
        return this;
    }

    public StreamingProfile a(c profile) {
        avProfile = profile;
        return this;
    }

    public StreamingProfile a(DnsManager manager) {
        dnsManager = manager;
        return this;
    }

    public StreamingProfile a(h config) {
        statusConfig = config;
        return this;
    }

    public StreamingProfile a(e buffer) {
        sendingBuffer = buffer;
        return this;
    }
}
