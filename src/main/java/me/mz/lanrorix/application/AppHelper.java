package me.mz.lanrorix.application;

import android.content.Intent;

import me.mz.lanrorix.activity.AccountSettingActivity;

/**
 * App-wide actions started from the living screens' user-centre buttons.
 */
public class AppHelper {

    /** Opens the account settings screen. */
    public static void openSettings() {
        start(AccountSettingActivity.class, 0);
    }

    /** The hub's user-centre icon: opens the user centre (logging out is AppUtil.logout). */
    public static void reset() {
        openSettings();
    }

    private static void start(Class<?> screen, int flags) {
        MzApplication app = MzApplication.getInstance();
        app.startActivity(new Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags));
    }
}
