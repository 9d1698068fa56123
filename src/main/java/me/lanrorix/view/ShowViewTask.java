/*
 * Runnable that plays the show animation on the normal like icon and makes the icon visible.
 */
package me.lanrorix.view;

import android.view.View;

import me.mz.lanrorix.utils.ViewUtils;

class ShowViewTask implements Runnable {
    final LivingCanvasOpt opt;
    ShowViewTask(LivingCanvasOpt opt) {
        this.opt = opt;
    }

    @Override public void run() {
        ViewUtils.playShowAnimation(opt.likeNormalIcon);
        opt.likeNormalIcon.setVisibility(View.VISIBLE);
    }
}
