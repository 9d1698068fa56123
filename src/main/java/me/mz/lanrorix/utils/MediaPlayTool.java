/*
 * Keeps one shared player that plays a single sound at a time, either from a file path or a raw
 * resource, optionally looping. Both play methods first stop and release the current player, then
 * build a new MediaPlayer with its data source and pass it to start. start prepares and starts it,
 * and only then records it as current, with its name and a playing state of 1. Any failure is
 * logged and the new player is released, so nothing is left playing.
 */
package me.mz.lanrorix.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.dev.tools.util.LogUtils;

/**
 * Plays one sound at a time: voice clips from files and ringtones from raw resources.
 */
public class MediaPlayTool {

    /** Told when a sound played to its end. */
    public interface OnPlayCompleteListener {
        void onPlayComplete();
    }

    private static MediaPlayTool instance;
    private MediaPlayer player;
    String playingFile;
    /** 1 while playing, 0 otherwise. */
    int playState;
    OnPlayCompleteListener listener;

    /**
     * Created lazily under the class lock, so concurrent first calls get the same instance.
     */
    public static synchronized MediaPlayTool getInstance() {
        if (instance == null) {
            instance = new MediaPlayTool();
        }
        return instance;
    }

    public void play(String path, boolean loop) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
        } catch (Exception e) {
            LogUtils.debug("MediaPlayTools", "can not play " + path + ": " + e);
            mp.release();
            return;
        }
        start(mp, path, loop);
    }

    public void play(Context context, int rawId, boolean loop) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            AssetFileDescriptor fd = context.getResources().openRawResourceFd(rawId);
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
        } catch (Exception e) {
            LogUtils.debug("MediaPlayTools", "can not play resource " + rawId + ": " + e);
            mp.release();
            return;
        }
        // The resource id, as text, is the name kept in playingFile.
        start(mp, String.valueOf(rawId), loop);
    }

    private void start(MediaPlayer mp, String name, boolean loop) {
        try {
            mp.setLooping(loop);
            mp.setOnCompletionListener(new PlaybackCompletionListener(this));
            mp.prepare();
            mp.start();
            // Recorded only after a successful start, so a failed prepare leaves player null and
            // isPlaying false.
            player = mp;
            playingFile = name;
            playState = 1;
        } catch (Exception e) {
            LogUtils.debug("MediaPlayTools", "can not play " + name + ": " + e);
            mp.release();
        }
    }

    public boolean isPlaying() {
        return player != null && playState == 1;
    }

    public void stop() {
        if (player != null) {
            try {
                // stop throws on a player in a state that cannot stop; that exception is ignored
                // so that release still runs.
                player.stop();
            } catch (IllegalStateException e) {
            }
            player.release();
            player = null;
        }
        playState = 0;
        playingFile = null;
    }
}
