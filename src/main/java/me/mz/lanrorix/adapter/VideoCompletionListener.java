/*
 * Restarts a finished video in its row by setting the same path on that row's VideoView again and
 * calling start.
 */
package me.mz.lanrorix.adapter;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
    final LivingVideoAdapter owner;
    final LivingVideoAdapter.ViewHolder holder;
    /**
     * The URL string captured at bind time, so the restart plays the video the row was bound to.
     */
    final String videoPath;

    VideoCompletionListener(LivingVideoAdapter owner, LivingVideoAdapter.ViewHolder holder, String videoPath)
    {
        this.owner = owner;
        this.holder = holder;
        this.videoPath = videoPath;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        holder.videoView.setVideoPath(videoPath);
        holder.videoView.start();
    }
}
