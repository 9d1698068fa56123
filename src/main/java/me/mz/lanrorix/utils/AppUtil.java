package me.mz.lanrorix.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import me.mz.lanrorix.activity.WelcomeActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.net.api.ApiCallback;
import me.mz.net.api.MzEndpoints;
import me.mz.net.api.params.LianmaiStatsParam;

/**
 * App-wide helpers: soft keyboard, clipboard, input checks, logout and the call statistics.
 */
public class AppUtil {

    public static void showKeyboard(Context context, View view) {
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the keyboard of the activity's window; a context that is no activity is ignored. */
    public static void hideKeyboardFromActivity(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            View view = focus != null ? focus : ((Activity) context).getWindow().getDecorView();
            hideKeyboard(context, view);
        }
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * A mainland ID card number: 15 digits (old form), or 17 digits and a check character
     * (0-9 or X) that matches the ISO 7064 MOD 11-2 sum of the first 17.
     */
    public static boolean isValidIdCard(String id) {
        if (id == null) {
            return false;
        }
        id = id.trim().toUpperCase();
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /**
     * The longest start of text whose width fits maxWidth, where a character outside ASCII
     * (a Chinese character) is 2 wide and any other 1. For example ("ab你好", 4) gives "ab你".
     */
    public static String truncateToWidth(String text, int maxWidth) {
        if (text == null) {
            return null;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += text.charAt(i) < 0x80 ? 1 : 2;
            if (width > maxWidth) {
                return text.substring(0, i);
            }
        }
        return text;
    }

    /** Metres as shown on a room: "850m" below a kilometre, else "1.2km". */
    public static String formatDistance(int metres) {
        return metres < 1000 ? metres + "m" : String.format("%.1fkm", metres / 1000.0);
    }

    /**
     * Reports a finished call's statistics (syscount/addUserLianmaiInfo); the reply is not used.
     * The bandwidth is the last-mile quality, the duration in seconds.
     */
    public static void submitRecord(int recordId, int roomId, String bandwidth, int duration,
                                    int txBytes, int rxBytes) {
        LianmaiStatsParam params = new LianmaiStatsParam();
        params.setToken(AppSession.getInstance().getToken());
        params.setLianmaiRecordId(recordId);
        params.setRoomId(roomId);
        params.setBandwidth(bandwidth);
        params.setModels(DeviceInfo.getDeviceModel());
        params.setDuration(duration);
        params.setTxBytes(txBytes);
        params.setRxBytes(rxBytes);
        MzEndpoints.addUserLianmaiInfo(params, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /** Ends the session (e.g. when the server says the token is no longer valid) and starts over at the welcome screen. */
    public static void logout() {
        SessionCleaner.clear();
        MzApplication app = MzApplication.getInstance();
        app.startActivity(new Intent(app, WelcomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
