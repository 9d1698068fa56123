/*
 * Makes a span of text clickable; tapping it opens LoginPolicyDescriptActivity, with the intent
 * built from the activity's mContext and started from the activity.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class PolicySpan extends ClickableSpan {
    final LoginActivity activity;
    PolicySpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity.mContext,
                LoginPolicyDescriptActivity.class);
        activity.startActivity(intent);
    }
}
