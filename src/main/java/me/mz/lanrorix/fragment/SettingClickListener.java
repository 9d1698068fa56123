/*
 * Click handler that opens the account settings screen: it builds the intent from the clicked
 * view's context and starts it through the fragment that owns the listener.
 */
package me.mz.lanrorix.fragment;

import android.content.Intent;
import android.view.View;

import me.mz.lanrorix.activity.AccountSettingActivity;

/**
 * Opens the account settings.
 */
class SettingClickListener implements View.OnClickListener {
    final ImFragment fragment;

    SettingClickListener(ImFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(v.getContext(), AccountSettingActivity.class));
    }
}
