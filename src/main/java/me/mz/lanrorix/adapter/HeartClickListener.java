/*
 * Plays the click animation on the heart view, then posts a HeartClickRunnable to the main
 * thread's looper. The runnable forwards the click to the adapter's listener 400 ms later.
 */
package me.mz.lanrorix.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import me.mz.lanrorix.utils.ViewUtils;

class HeartClickListener implements View.OnClickListener
{
    final LivingVideoAdapter owner;

    HeartClickListener(LivingVideoAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        ViewUtils.playClickAnimation(v);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // A new Handler on the main looper is made per click, so the delayed callback always runs
        // on the UI thread.
        mainHandler.postDelayed(new HeartClickRunnable(this), 400);
    }
}
