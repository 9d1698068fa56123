/*
 * Click handler that reports the opt's position index to its position listener when one is set. It
 * then shows the like score and plays the click animation on the like icon on every click.
 */
package me.lanrorix.view;

import android.view.View;

import me.mz.lanrorix.utils.ViewUtils;

class OptActionClickListener implements View.OnClickListener {
    final LivingCanvasOpt opt;
    OptActionClickListener(LivingCanvasOpt opt) {
        this.opt = opt;
    }

    @Override public void onClick(final View v) {
        if (opt.positionListener != null) {
            opt.positionListener.onPosition(opt.positionIndex);
        }
        opt.showLikeScore();
        ViewUtils.playClickAnimation(opt.likeActiveIcon);
    }
}
