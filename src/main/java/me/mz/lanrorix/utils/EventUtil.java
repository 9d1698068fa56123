package me.mz.lanrorix.utils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.mz.lanrorix.application.MzApplication;

/**
 * Counts analytics events (Umeng).
 */
public class EventUtil {
    public static void sendEvent(String eventId) {
        MobclickAgent.onEvent(MzApplication.getInstance(), eventId);
    }

    /** The event with the user's sex as attribute. */
    public static void sendEvent(String eventId, boolean girl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sex", girl ? "girl" : "boy");
        MobclickAgent.onEvent(MzApplication.getInstance(), eventId, map);
    }
}
