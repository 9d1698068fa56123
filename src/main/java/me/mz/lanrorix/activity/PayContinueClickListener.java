/*
 * When tapped during a video call, opens a confirmation dialog whose cancel and pay buttons are
 * wired to CancelPayDialogListener and ConfirmPayDialogListener. The call_continue_click analytics
 * event is logged on the tap itself, before the user answers.
 */
package me.mz.lanrorix.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.MzApplication;

class PayContinueClickListener implements View.OnClickListener {
    final VideoCallActivity activity;

    PayContinueClickListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDialog(R.string.video_call_connect_pay_continue_desc, R.string.cancel_confirm,
                R.string.video_call_connect_pay, new CancelPayDialogListener(this), new ConfirmPayDialogListener(this));
        MobclickAgent.onEvent(MzApplication.getInstance(), "call_continue_click");
    }
}
