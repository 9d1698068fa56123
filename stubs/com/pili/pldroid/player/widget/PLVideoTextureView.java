/* Stand-in for PLDroidPlayer's PLVideoTextureView (old short names: b() start, a() pause, c() stop): a
   plain view that plays its path through the stand-in PLMediaPlayer, so it reports completion and errors. */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.c.b;
import com.pili.pldroid.player.c.c_2;

import java.io.IOException;

public class PLVideoTextureView extends FrameLayout {
    private String path;
    private AVOptions options;
    private b completionListener;
    private c_2 errorListener;
    private PLMediaPlayer player;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setOnCompletionListener(b listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(c_2 listener) {
        errorListener = listener;
    }

    /** A new path drops the current playback. */
    public void setVideoPath(String path) {
        c();
        this.path = path;
    }

    /** Starts or resumes playback of the path. */
    public void b() {
        if (player != null) {
            player.start();
            return;
        }
        if (path == null) {
            return;
        }
        player = new PLMediaPlayer(getContext(), options);
        player.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer p) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer p, int errorCode) {
                return errorListener != null && errorListener.onError(errorCode, null);
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            if (errorListener != null) {
                errorListener.onError(-2, null);
            }
        }
    }

    /** Pauses playback. */
    public void a() {
        if (player != null) {
            player.pause();
        }
    }

    /** Stops playback and releases the player. */
    public void c() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
