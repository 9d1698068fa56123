/*
 * Forwards a debounced click to LoginActivity.onWeBoLogin, so a quick second tap before the
 * listener re-enables does not call it twice.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeiboLoginClickListener extends DebouncingOnClickListener {
    final LoginActivity$$ViewBinder binder; final LoginActivity activity;

    WeiboLoginClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onWeBoLogin();
    }
}
