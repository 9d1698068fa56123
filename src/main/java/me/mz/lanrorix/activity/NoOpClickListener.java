/*
 * Click handler whose onClick does nothing for any view; the activity it takes is only stored.
 */
package me.mz.lanrorix.activity;

import android.view.View;

class NoOpClickListener
        implements android.view.View.OnClickListener
{
    NoOpClickListener(LivingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
    }

    final LivingOptionsActivity activity;
}
