/*
 * Click handler that alternates the beauty engine between setBeauty and setBlur4. It uses
 * unusedFlag to remember which one ran last: true after setBeauty, false after setBlur4.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class BeautyToggleClickListener implements android.view.View.OnClickListener {

    BeautyToggleClickListener(LivingMultipleRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if(!activity.unusedFlag)
        {
            // Both branches invalidate the local canvas before switching the effect.
            activity.localCanvas.invalidate();
            activity.beautyEngine.setBeauty();
            activity.unusedFlag = true;
        } else
        {
            activity.localCanvas.invalidate();
            activity.beautyEngine.setBlur4();
            activity.unusedFlag = false;
        }
    }

    final LivingMultipleRoomActivity activity;
}
