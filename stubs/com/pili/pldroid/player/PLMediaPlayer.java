/* Stand-in for PLDroidPlayer (com.pili.pldroid.player): a plain player that decodes nothing. It opens
   its data source (http/https, rtmp as a TCP connection, a local file) and reports prepared, reads it
   through while "playing" and reports completion at its end; a source it cannot reach reports an error. */
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;

public class PLMediaPlayer {
    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer player, int percent);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer player, int width, int height);
    }

    static final int ERROR_INVALID_URL = -2;
    static final int ERROR_IO = -5;
    static final int ERROR_STREAM_DISCONNECTED = -11;
    static final int ERROR_CONNECTION_TIMEOUT = -110;
    static final int ERROR_CONNECTION_REFUSED = -111;
    static final int ERROR_UNAUTHORIZED = -825242872;
    static final int ERROR_NOT_FOUND = -875574520;
    static final int INFO_RENDERING_START = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AVOptions options;
    private String url;
    private volatile InputStream source;
    private boolean live, reading;
    private volatile boolean prepared, playing, released;
    private long position, startedAt;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    /**
     * The buffering and video-size listeners are stored but never called in this stub, whereas the
     * real player reports buffering percent and the decoded video's width and height through them.
     */
    private OnBufferingUpdateListener bufferingListener;
    private OnVideoSizeChangedListener videoSizeListener;

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("empty data source");
        }
        url = path;
    }

    /**
     * The holder is ignored and nothing is drawn, unlike the real player, which renders decoded
     * video onto this surface.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setWakeMode(Context context, int mode) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        bufferingListener = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        videoSizeListener = l;
    }

    /** Opens the source on a worker thread; listeners are called on the main looper. */
    public void prepareAsync() {
        if (url == null) {
            throw new IllegalStateException("no data source");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                open();
            }
        }, "PLMediaPlayer-prepare").start();
    }

    private void open() {
        int timeout = options.getInteger("timeout", 10000);
        int error;
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme() == null ? "file" : uri.getScheme().toLowerCase();
            if (scheme.equals("http") || scheme.equals("https")) {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(timeout);
                c.setReadTimeout(timeout);
                int code = c.getResponseCode();
                if (code == 404) {
                    fail(ERROR_NOT_FOUND);
                    return;
                }
                if (code == 401 || code == 403) {
                    fail(ERROR_UNAUTHORIZED);
                    return;
                }
                if (code >= 400) {
                    fail(ERROR_IO);
                    return;
                }
                source = c.getInputStream();
            } else if (scheme.equals("rtmp")) {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 1935 : uri.getPort()), timeout);
                source = socket.getInputStream();
                live = true;
            } else if (scheme.equals("file")) {
                source = new FileInputStream(new File(uri.getPath() == null ? url : uri.getPath()));
            } else {
                fail(ERROR_INVALID_URL);
                return;
            }
            if (released) {
                stop();
                return;
            }
            prepared = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (preparedListener != null) {
                        preparedListener.onPrepared(PLMediaPlayer.this);
                    }
                    if (options.getInteger("start-on-prepared", 1) != 0) {
                        start();
                    }
                }
            });
            return;
        } catch (java.net.URISyntaxException | IllegalArgumentException e) {
            error = ERROR_INVALID_URL;
        } catch (FileNotFoundException e) {
            error = ERROR_NOT_FOUND;
        } catch (ConnectException e) {
            error = ERROR_CONNECTION_REFUSED;
        } catch (SocketTimeoutException e) {
            error = ERROR_CONNECTION_TIMEOUT;
        } catch (IOException e) {
            error = ERROR_IO;
        }
        fail(error);
    }

    public synchronized void start() {
        if (!prepared || released || playing) {
            return;
        }
        playing = true;
        startedAt = System.currentTimeMillis();
        notifyAll();
        if (!reading) {
            reading = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (infoListener != null) {
                        infoListener.onInfo(PLMediaPlayer.this, INFO_RENDERING_START, 0);
                    }
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    play();
                }
            }, "PLMediaPlayer-play").start();
        }
    }

    /** Reads the source through while playing; the end of a live stream is a disconnect. */
    private void play() {
        // Bytes read here are thrown away undecoded, so completion comes as soon as the source is
        // read through, not after the media's length has played out as in the real player.
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                synchronized (this) {
                    while (!playing && !released) {
                        wait();
                    }
                }
                InputStream in = source;
                if (released || in == null || in.read(buffer) < 0) {
                    break;
                }
            }
            if (!released && source != null) {
                pause();
                if (live) {
                    fail(ERROR_STREAM_DISCONNECTED);
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (completionListener != null) {
                                completionListener.onCompletion(PLMediaPlayer.this);
                            }
                        }
                    });
                }
            }
        } catch (SocketTimeoutException e) {
            fail(ERROR_CONNECTION_TIMEOUT);
        } catch (IOException e) {
            if (!released && source != null) {
                fail(ERROR_IO);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    /**
     * Only the clock-based position moves; the source keeps being read where it was, unlike the
     * real player, which seeks within the stream.
     */
    public synchronized void seekTo(long msec) {
        position = Math.max(0, msec);
        startedAt = System.currentTimeMillis();
    }

    /** Milliseconds played so far. */
    public synchronized long getCurrentPosition() {
        // The position is wall-clock time since start and not decoded media time, e.g. 5000 ms
        // saved at pause plus 2000 ms of playing since start gives 7000.
        return playing ? position + System.currentTimeMillis() - startedAt : position;
    }

    /** Unknown to a player that decodes nothing: 0. */
    public long getDuration() {
        return 0;
    }

    public synchronized void stop() {
        pause();
        InputStream in = source;
        source = null;
        prepared = false;
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized void release() {
        stop();
        released = true;
        notifyAll();
    }

    private void fail(final int code) {
        post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(PLMediaPlayer.this, code);
                }
            }
        });
    }

    /** Runs r on the main looper unless the player was released meanwhile. */
    private void post(final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    r.run();
                }
            }
        });
    }
}
