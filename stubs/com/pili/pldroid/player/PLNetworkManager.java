/* Stand-in for PLDroidPlayer (com.pili.pldroid.player): a plain player that decodes nothing; see PLMediaPlayer. */
package com.pili.pldroid.player;

import android.content.Context;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/** Keeps the list of hosts to cache; the stand-in resolves them only when a player connects. */
public class PLNetworkManager {
    private static final PLNetworkManager INSTANCE = new PLNetworkManager();
    private final List<String> hosts = new ArrayList<>();

    public static PLNetworkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startDnsCacheService(Context context, String[] names) throws UnknownHostException {
        for (String name : names) {
            if (name == null || name.trim().isEmpty()) {
                throw new UnknownHostException("empty host name");
            }
            hosts.add(name);
        }
    }

    public synchronized void stopDnsCacheService(Context context) {
        hosts.clear();
    }
}
