/* Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming): a plain camera streaming device, no encoder or network. */
package com.qiniu.pili.droid.streaming;

import com.qiniu.android.dns.DnsManager;

import org.json.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;

/** Encoding and publish settings handed to MediaStreamingManager. */
public class StreamingProfile {
    public enum EncoderRCModes { QUALITY_PRIORITY, BITRATE_PRIORITY }

    public enum ENCODING_ORIENTATION { PORT, LAND }

    public static class VideoProfile {
        final int fps, bitrate, maxKeyFrameInterval;

        public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval) {
            this.fps = fps;
            this.bitrate = bitrate;
            this.maxKeyFrameInterval = maxKeyFrameInterval;
        }
    }

    public static class AudioProfile {
        final int sampleRate, bitrate;

        public AudioProfile(int sampleRate, int bitrate) {
            this.sampleRate = sampleRate;
            this.bitrate = bitrate;
        }
    }

    public static class AVProfile {
        final VideoProfile video;
        final AudioProfile audio;

        public AVProfile(VideoProfile video, AudioProfile audio) {
            this.video = video;
            this.audio = audio;
        }
    }

    public static class StreamStatusConfig {
        final int intervalSeconds;

        public StreamStatusConfig(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }
    }

    public static class SendingBufferProfile {
        final float lowThreshold, highThreshold, durationLimit;
        final long lowThresholdTimeoutMs;

        public SendingBufferProfile(float low, float high, float durationLimit, long lowThresholdTimeoutMs) {
            this.lowThreshold = low;
            this.highThreshold = high;
            this.durationLimit = durationLimit;
            this.lowThresholdTimeoutMs = lowThresholdTimeoutMs;
        }
    }

    /** A stream description (id, hub, hosts.publish.rtmp ...); its publish URL is rtmp://host/hub/id. */
    public static class Stream {
        final JSONObject json;

        public Stream(JSONObject json) {
            this.json = json;
        }

        String publishUrl() {
            JSONObject hosts = json.optJSONObject("hosts");
            JSONObject publish = hosts == null ? null : hosts.optJSONObject("publish");
            String host = publish == null ? "" : publish.optString("rtmp");
            if (host.isEmpty()) {
                return null;
            }
            return host.contains("://") ? host : "rtmp://" + host + "/" + json.optString("hub") + "/" + json.optString("id");
        }
    }

    /** Pushed bitrates, reported through StreamStatusCallback. */
    public static class StreamStatus {
        public long totalAVBitrate;
    }

    AVProfile avProfile;
    String publishUrl;
    Stream stream;

    /**
     * The quality level is ignored in this stub, as are the arguments of the other setters here
     * that only return this; the streaming SDK keeps them as settings for its encoder.
     */
    public StreamingProfile setVideoQuality(int quality) {
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        return this;
    }

    public StreamingProfile setAVProfile(AVProfile profile) {
        avProfile = profile;
        return this;
    }

    public StreamingProfile setDnsManager(DnsManager manager) {
        return this;
    }

    /**
     * No status is reported on any interval in this stub, whereas the streaming SDK sends
     * StreamStatus at the configured number of seconds.
     */
    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION o) {
        return this;
    }

    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        new URI(url);
        publishUrl = url;
        stream = null;
        return this;
    }

    public StreamingProfile setStream(Stream s) {
        stream = s;
        publishUrl = null;
        return this;
    }

    /** The URL to publish to, or null when none is set. */
    String targetUrl() {
        return stream != null ? stream.publishUrl() : publishUrl;
    }

    /** Bits per second of the configured video and audio. */
    long totalBitrate() {
        return avProfile == null ? 0 : (long) avProfile.video.bitrate + avProfile.audio.bitrate;
    }
}
