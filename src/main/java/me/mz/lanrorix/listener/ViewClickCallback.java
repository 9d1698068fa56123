/*
 * Declares a one-method callback that hands the clicked View to its listener.
 */
package me.mz.lanrorix.listener;

import android.view.View;

public interface ViewClickCallback {
    public void onViewClick(View view);
}
