/*
 * Clickable text span that opens RewardChargeDescriptActivity, with an Intent built from the
 * activity's mContext.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class RewardChargeDescriptSpan extends ClickableSpan {
    final RewardChargeActivity activity;

    RewardChargeDescriptSpan(RewardChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(this.activity.mContext, RewardChargeDescriptActivity.class);
        activity.startActivity(intent);
    }
}
