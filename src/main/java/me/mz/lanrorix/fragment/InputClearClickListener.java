/*
 * On click, calls showWechatLayout on the top layout of the running fragment.
 */
package me.mz.lanrorix.fragment;

import android.view.View;

class InputClearClickListener implements View.OnClickListener {
    final ActivateRunningFragment fragment;
    InputClearClickListener(ActivateRunningFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.topLayout.showWechatLayout();
    }
}
