/*
 * Handles the reply to a push URL request. It parses the JSON, stores the stream name, key, URLs
 * and message id on the fragment, configures the stream, applies the streaming profile and starts
 * streaming.
 */
package me.mz.lanrorix.fragment;

import android.widget.Toast;

import com.dev.tools.utils.LogUtils;

import me.mz.lanrorix.pushstream.MessageCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PushUrlCallback implements MessageCallback {
    private final PushingStreamFragment fragment;

    PushUrlCallback(PushingStreamFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // On a refresh, shows a short toast saying the push request failed.
        Toast.makeText(fragment.getActivity(), "请求推送失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessage(String message) {
        LogUtils.debug("PushingStreamFragment", "requestPushingUrlSuccess :" + message);
        JSONObject data;
        try {
            // A body that is not valid JSON is dropped silently by the empty catch.
            data = new JSONObject(message);
            String id = data.optString("StreamName");
            // The stream name serves as both id and title.
            String title = data.optString("StreamName");
            String hub = data.optString("PublicKey");
            String pushUrl = data.optString("PushUrl");
            String playUrl = data.optString("PlayUrl");
            String messageId = data.optString("MessageId");
            // optString returns an empty string for a missing key, so a reply without StreamName
            // or PublicKey stops here and leaves the fragment unchanged.
            if (id.isEmpty() || hub.isEmpty()) return;
            fragment.messageId = messageId;
            fragment.extraData = playUrl;

            fragment.pushId = id;
            fragment.pushTitle = title;
            fragment.pushHub = hub;
            fragment.configureStreamFromJson(fragment.pushId, fragment.pushTitle, hub, pushUrl);
            //开始推送
            fragment.streamingManager.setStreamingProfile(fragment.streamingProfile);
            fragment.startStreaming();
        } catch (JSONException ignored) {
        }
    }
}
