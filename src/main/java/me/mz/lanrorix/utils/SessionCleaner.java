package me.mz.lanrorix.utils;

import me.mz.lanrorix.application.AppSession;

public class SessionCleaner {
    /** Marks the session logged out, so the next start goes through login again. */
    public static void clear() {
        AppSession.getInstance().setLoggedIn(false);
    }
}
