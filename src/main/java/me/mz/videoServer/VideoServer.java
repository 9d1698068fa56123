/*
 * Static entry point for the local video server. init configures the shared OkGo client and
 * creates the cache folders; start creates and starts one VideoHttpServer on the given host and
 * port; stop shuts it down.
 */
package me.mz.videoServer;

import android.app.Application;

import com.dev.okgo.OkGo;
import com.dev.okgo.cache.CacheMode;
import com.dev.tools.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

public class VideoServer {
    static VideoHttpServer server;
    public static void init(Application application){
        OkGo.a(application);
        // Configuration errors are logged and swallowed, so init always goes on to create the
        // cache folders.
        try {
            OkGo.a()
                    .a("OkGo", Level.INFO, true)
                    .c(60000L)
                    .a(60000L)
                    .b(60000L)
                    .a(CacheMode.NO_CACHE)
                    .d(-1L)
                    .a(3)
                    .a(new com.dev.okgo.cookie.store.b())
                    .a(new InputStream[0]);
        } catch (Exception e) {
            LogUtils.d("VideoServer",e.getMessage());
            e.printStackTrace();
        }
        NanoFileUtil.createDirectories();//创建存储目录
    }
    public static void start(String host,int port){
        server = new VideoHttpServer(host, port);
        try {
            server.start();
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing the reference after a failed start makes a later stop do nothing.
            server = null;
        }
    }

    public static void stop(){
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
