/*
 * Runnable that takes the opt view's outline view out of layout by setting it to GONE.
 */
package me.lanrorix.view;

import android.view.View;

class HideViewTask implements Runnable {
    final LivingCanvasOpt opt;
    HideViewTask(LivingCanvasOpt opt) {
        this.opt = opt;
    }

    @Override
    public void run() {
        opt.outlineView.setVisibility(View.GONE);
    }
}
