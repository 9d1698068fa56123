/*
 * Forwards a click on the own-video share area to the adapter's listener as onSelfVideoClick, and
 * does nothing when no listener is set.
 */
package me.mz.lanrorix.adapter;

import android.view.View;

class LivingVideoSelfClickListener implements View.OnClickListener
{
    final LivingVideoAdapter owner;

    LivingVideoSelfClickListener(LivingVideoAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        if (owner.listener != null)
            owner.listener.onSelfVideoClick();
    }
}
