/* Stand-in for PLDroidPlayer (com.pili.pldroid.player): a plain player that decodes nothing; see PLMediaPlayer. */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Integer options of a player ("timeout" in ms, "start-on-prepared" 0/1, ...). */
public class AVOptions {
    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    int getInteger(String key, int defaultValue) {
        Integer v = values.get(key);
        return v == null ? defaultValue : v;
    }
}
