/*
 * Sets up a row's player once it is prepared: volume is muted on both channels, looping is turned
 * on, playback starts, and the row's spinner and image view are hidden so the video shows.
 */
package me.mz.lanrorix.adapter;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    final LivingVideoAdapter owner;
    final LivingVideoAdapter.ViewHolder holder;

    VideoPreparedListener(LivingVideoAdapter owner, LivingVideoAdapter.ViewHolder holder)
    {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        mp.setVolume(0, 0);
        // With looping on, the player repeats the video on its own. The completion listener is a
        // separate restart path.
        mp.setLooping(true);
        mp.start();
        holder.progressBar.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
    }
}
