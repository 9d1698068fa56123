package me.mz.lanrorix.application;

import android.content.Intent;

import me.mz.lanrorix.activity.AccountSettingActivity;
import me.mz.lanrorix.activity.LoginActivity;
import me.mz.lanrorix.activity.base.MZActivity;

/**
 * App-wide actions started from the living screens' user-centre buttons.
 */
public class AppHelper {

    /** Opens the account settings screen. */
    public static void openSettings() {
        start(AccountSettingActivity.class, 0);
    }

    /** Ends the session: marks it logged out, closes every screen and goes back to login. */
    public static void reset() {
        AppSession.getInstance().setLoggedIn(false);
        MZActivity.finishAllActivity();
        start(LoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    private static void start(Class<?> screen, int flags) {
        MzApplication app = MzApplication.getInstance();
        app.startActivity(new Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags));
    }
}
