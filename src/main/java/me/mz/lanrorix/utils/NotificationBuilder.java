/*
 * Builds a status-bar notification with a green LED that blinks 300 ms on and 1000 ms off. It uses
 * the compat builder above API 11 and fills the notification fields directly otherwise.
 */
package me.mz.lanrorix.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class NotificationBuilder {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Notification buildNotification(Context context,
                                                 int icon, int flags, boolean vibrateOnly, String tip_message,
                                                 String msg, String text, Bitmap largeIcon, PendingIntent contentIntent) {
        Notification notifyMsg = null;
        // Only API 12 and above take this branch, because the check is strictly greater than 11.
        if (Build.VERSION.SDK_INT > 11) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setLights(0xff00ff00, 300, 1000).setSmallIcon(icon)
                    .setTicker(tip_message).setContentTitle(msg)
                    .setContentText(text).setContentIntent(contentIntent);
            if (vibrateOnly) {
                // Masking keeps only the vibrate bit, so sound and light defaults are dropped; for
                // example, DEFAULT_SOUND | DEFAULT_VIBRATE (3) becomes DEFAULT_VIBRATE (2).
                flags = flags & Notification.DEFAULT_VIBRATE;
            }
            Log.d("NotificationUtil", "defaults flag " + flags);

            builder.setDefaults(flags);

            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
            }
            notifyMsg = builder.getNotification();
        } else {
            notifyMsg = new Notification();
            notifyMsg.ledARGB = 0xff00ff00;
            notifyMsg.ledOnMS = 300;
            notifyMsg.ledOffMS = 1000;
            // FLAG_SHOW_LIGHTS is needed for the LED colour and timing fields to take effect.
            notifyMsg.flags |= Notification.FLAG_SHOW_LIGHTS;

            notifyMsg.icon = icon;
            notifyMsg.tickerText = tip_message;
            // In this branch the logged value is the one before masking, unlike the builder
            // branch.
            Log.d("NotificationUtil", "defaults flag " + flags);
            if (vibrateOnly) {
                flags = flags & Notification.DEFAULT_VIBRATE;
            }
            notifyMsg.defaults = flags;
        }
        return notifyMsg;
    }
}
