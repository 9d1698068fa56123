/*
 * Click handler that reports the position index whenever a position listener is set. It shows the
 * like score and plays the click animation only while heartEnlarged is true.
 */
package me.lanrorix.view;

import android.view.View;

import me.mz.lanrorix.utils.ViewUtils;

class OptClickListener implements View.OnClickListener {
    final LivingCanvasOpt opt;
    OptClickListener(LivingCanvasOpt opt) {
        this.opt = opt;
    }
    @Override public void onClick(final View v) {
        if (opt.positionListener != null) {
            opt.positionListener.onPosition(opt.positionIndex);
        }
        if (opt.heartEnlarged) {
            opt.showLikeScore();
            ViewUtils.playClickAnimation(opt.likeActiveIcon);
        }
    }
}
