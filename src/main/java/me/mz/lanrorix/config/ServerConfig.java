package me.mz.lanrorix.config;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;

/**
 * The one place for the hosts the app talks to: the API base URL, the IM host and the request key.
 * The defaults point at this machine; each can be changed without editing code through a system
 * property (lanrorix.api, lanrorix.im.host, lanrorix.key, lanrorix.upload, lanrorix.media,
 * lanrorix.update, lanrorix.pages).
 */
public class ServerConfig {

    /** Host of the IM socket (the port is the IM code's own). */
    public static final String serverHost = System.getProperty("lanrorix.im.host", "127.0.0.1");

    /** Base URL that MzEndpoints paths are appended to. */
    public static final String apiBaseUrl = System.getProperty("lanrorix.api", "http://127.0.0.1:8980");

    /** Base URL of the recorded video host (m3u8 playlists and ts fragments) the local video server fetches from. */
    public static final String mediaBaseUrl = System.getProperty("lanrorix.media", apiBaseUrl);

    /** Host that Qiniu uploads go to. */
    public static final String uploadHost = System.getProperty("lanrorix.upload", apiBaseUrl);

    /** Base URL of the update service that UpdateFetcher asks for the latest version. */
    public static final String updateBaseUrl = System.getProperty("lanrorix.update", apiBaseUrl);

    /** Base URL of the policy pages the WebView screens show; by default the pages shipped in assets. */
    public static final String pagesBaseUrl = System.getProperty("lanrorix.pages", "file:///android_asset/");

    public static Zone uploadZone() {
        return new Zone(new ServiceAddress(uploadHost), new ServiceAddress(uploadHost));
    }

    /** DES key of the request envelope: eight bytes. */
    public static String getKey() {
        return System.getProperty("lanrorix.key", "mzlanrox");
    }

    /** The image at url, scaled by the image host to width x height. */
    public static String getImageUrl(String url, int width, int height) {
        if (url == null || url.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "imageView2/1/w/" + width + "/h/" + height;
    }
}
