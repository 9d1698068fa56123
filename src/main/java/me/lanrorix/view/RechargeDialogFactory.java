/*
 * Builds a bottom dialog for recharging, with a pay row and a cancel row, and attaches each click
 * listener only when it is non-null. The window spans the full width, wraps its content height, is
 * placed with y set to the display height and closes on an outside touch. Callers must show the
 * dialog themselves.
 */
package me.lanrorix.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.mz.lanrorix.R;

public class RechargeDialogFactory {
    public static Dialog createRechargeDialog(Activity context,
                                             View.OnClickListener weichatPayClickListener,
                                             View.OnClickListener cancelClickListener) {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_recharge_value, null);
        Dialog rechargeDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        rechargeDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The pay row is a RelativeLayout in this layout; if the view's type changes, this cast
        // must change with it.
        RelativeLayout weichatPay = (RelativeLayout) view.findViewById(R.id.rlayout_weichat_pay);

        TextView cancel = (TextView) view.findViewById(R.id.txt_cancel);

        if (weichatPayClickListener != null) {
            weichatPay.setOnClickListener(weichatPayClickListener);
        }
        // With a null listener the cancel row does nothing when tapped, because the dialog is not
        // dismissed here.
        if (cancelClickListener != null) {
            cancel.setOnClickListener(cancelClickListener);
        }

        // 设置显示位置
        Window window = rechargeDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = context.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rechargeDialog.setCanceledOnTouchOutside(true);
        return rechargeDialog;
    }
}
