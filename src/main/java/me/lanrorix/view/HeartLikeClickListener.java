/*
 * Replays the heart-like frame animation on the like icon on every click.
 */
package me.lanrorix.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import me.mz.lanrorix.R;

class HeartLikeClickListener implements View.OnClickListener {
    final LivingCanvasOpt opt;
    HeartLikeClickListener(LivingCanvasOpt opt) {
        this.opt = opt;
    }

    @Override
    public void onClick(View view) {
        // Clearing the background to 0 first is needed because setting the same resource id again
        // is skipped by the view; this way the drawable is loaded fresh and the animation restarts
        // from its first frame.
        opt.likeActiveIcon.setBackgroundResource(0);
        opt.likeActiveIcon.setBackgroundResource(R.drawable.heart_like_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) opt.likeActiveIcon.getBackground();
        animationDrawable.start();
    }
}
