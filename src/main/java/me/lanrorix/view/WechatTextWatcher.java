package me.lanrorix.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The red send button shows only while a WeChat id is typed; otherwise the gray one.
 */
class WechatTextWatcher implements TextWatcher {
    final LivingOptTopLayout layout;

    WechatTextWatcher(LivingOptTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean typed = s.toString().trim().length() > 0;
        layout.redButton.setVisibility(typed ? View.VISIBLE : View.GONE);
        layout.grayButton.setVisibility(typed ? View.GONE : View.VISIBLE);
    }
}
