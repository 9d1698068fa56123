/*
 * Builds an unshown 270 dp wide dialog from the share-invite layout with two image buttons, one
 * for sharing to a friend and one to moments, each given the caller's listener; touching outside
 * cancels it.
 */
package me.lanrorix.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.utils.DensityUtils;

public class ShareInviteDialogFactory {
    public static Dialog create(final Activity context, View.OnClickListener onFriend, View.OnClickListener onMoment) {
        View contentView = context.getLayoutInflater().inflate(R.layout.dialog_share_invite_code, null);
        final Dialog shareDialog = new Dialog(context, R.style.Dialog);
        shareDialog.addContentView(contentView, new ViewGroup.LayoutParams(DensityUtils.dp2px(270), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView img_wechat_friend = (ImageView) contentView.findViewById(R.id.img_share_wechat_friend);
        ImageView img_wechat_friend_moment = (ImageView) contentView.findViewById(R.id.img_share_wechat_friend_moment);

        // Unlike SelectPhotoDialogFactory, listeners are not null-checked; a null one leaves that
        // image without a handler.
        img_wechat_friend.setOnClickListener(onFriend);
        img_wechat_friend_moment.setOnClickListener(onMoment);

        shareDialog.setContentView(contentView);
        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 270 dp converted to pixels, matching the width given to addContentView.
        lp.width = DensityUtils.dp2px(270); // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        shareDialog.setCanceledOnTouchOutside(true);
        return shareDialog;
    }
}
