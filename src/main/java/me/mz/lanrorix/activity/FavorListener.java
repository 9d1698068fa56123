/*
 * Forwards each favor gesture from the favor view to the IM client as a donation message.
 */
package me.mz.lanrorix.activity;

import me.mz.lanrorix.application.MzApplication;
import me.lanrorix.view.FavorView;

class FavorListener implements FavorView.FavorActionListener {

    final LivingMainActivity activity;

    FavorListener(LivingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFavor(int duration, int count, float rate, float scale) {
        // rate and scale are cast to int, which truncates toward zero, so 2.7 goes out as 2.
        MzApplication.getInstance().getImClient().sendDonation(duration, count, (int) rate,
                (int) scale);
    }
}
