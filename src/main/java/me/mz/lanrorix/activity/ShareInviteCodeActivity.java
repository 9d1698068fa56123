/*
 * Shows the current invite code from AppSession. Tapping the share image builds and shows a dialog
 * from ShareInviteDialogFactory with two share listeners.
 */
package me.mz.lanrorix.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity;
import me.mz.lanrorix.application.AppSession;
import me.lanrorix.view.ShareInviteDialogFactory;

public class ShareInviteCodeActivity extends BaseHeadActivity {

    @BindView(R.id.txt_invite_code)
    TextView mInviteCodeTxt;
    @BindView(R.id.img_share_invite_code)
    ImageView mShareInviteCodeImg;
    Dialog shareDialog;

    /**
     * 点击了分享的按钮
     */
    @OnClick(R.id.img_share_invite_code)
    public void onClickShareInvieCode() {
        // A new dialog is built on every tap and replaces the previous shareDialog reference.
        shareDialog = ShareInviteDialogFactory.create(this,
                new ShareToWeChatFriendListener(this),
                new ShareToWeChatMomentsListener(this));
        shareDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses mInviteCodeTxt right after super.onCreate, so the base class must already have
        // bound the views by then.
        mInviteCodeTxt.setText(AppSession.getInstance().getInviteCode());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_invite_code;
    }


    @Override
    protected void onViewsBound() {
        txt_title.setText(R.string.share_invite_code);
    }

}
