/*
 * Fetches the latest release record over HTTP, parses it into AppUpdateInfo and compares its
 * version with the installed version code. When the remote number is larger it posts a UrlHolder
 * carrying the update URL on the default EventBus, its only output. It runs on a thread started by
 * UpdateCheckDelayTask; every failure ends in a log line, and the finally block releases the
 * stream and connection.
 */
package me.mz.lanrorix.manager;

import android.util.Log;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

import com.dev.tools.util.JsonUtils;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.config.ServerConfig;
import me.mz.lanrorix.event.UrlHolder;
import me.mz.lanrorix.utils.AppVersionInfo;
import me.mz.net.api.model.AppUpdateInfo;

class UpdateFetcher implements Runnable {
    final UpdateCheckDelayTask checkTask;

    UpdateFetcher(UpdateCheckDelayTask checkDelayTask) {

        super();
        checkTask = checkDelayTask;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            URL url = new URL(ServerConfig.updateBaseUrl + "/apps/latest/YOUR_APP_ID?api_token=YOUR_API_TOKEN");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // A connection attempt gives up after 10000 ms with an exception caught below.
            connection.setConnectTimeout(10000);
            is = connection.getInputStream();
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            StringWriter writer = new StringWriter();
            char[] buf = new char[1024];
            int len = 0;
            // Reads 1024-char blocks until read stops returning a positive count, pausing 10 ms
            // after each; an interrupt during the pause lands in the catch below.
            while ((len = reader.read(buf)) > 0) {
                writer.write(buf, 0, len);
                Thread.sleep(10L);
            }
            String data = writer.getBuffer().toString();
            // An empty body or the literal text "null" is skipped without parsing.
            if (data != null && !data.isEmpty() && !data.equals("null")) {
                Log.d("AppUpdateManager", (new StringBuilder()).append("response data:").append(data).toString());
                Type type = (new AppInfoTypeToken(this)).getType();
                AppUpdateInfo info = (AppUpdateInfo) JsonUtils.fromJson(data, type);
                if (info != null) {
                    int localVerCode = AppVersionInfo.getVersionCode(MzApplication.getInstance().getBaseContext());
                    int verCode = 0;
                    try {
                        // A non-numeric version leaves verCode at 0, so no update is announced.
                        // Example: "42" against local 40 posts the event; "4.2" becomes 0 and does
                        // not.
                        verCode = Integer.parseInt(info.getVersion());
                    } catch (NumberFormatException e) {
                    }
                    if (verCode > localVerCode)
                        EventBus.getDefault().post(new UrlHolder(info.getUpdateUrl()));
                }
            }
            is.close();
        }
        catch (Exception e) {
            Log.e("AppUpdateManager", (new StringBuilder()).append("exception:").append(e.toString()).toString());
            e.printStackTrace();
        }
        finally {
            // Closing here covers the exception path, where the close inside the try was not
            // reached.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null)
                connection.disconnect();
        }
    }
}
