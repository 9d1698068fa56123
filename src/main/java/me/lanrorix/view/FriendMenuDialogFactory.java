/*
 * Builds a bottom menu dialog for a friend, with a blacklist row, a delete row and a cancel row.
 * The blacklist label depends on friendType. Each click listener is attached only when it is
 * non-null. The window is set to full width and content height, with y set to the display height.
 * The dialog is returned unshown and closes on a touch outside it.
 */
package me.lanrorix.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import me.mz.lanrorix.R;

public class FriendMenuDialogFactory {
    public static Dialog createFriendMenuDialog(Activity context, int friendType,
                                                View.OnClickListener blackClickListener,
                                                View.OnClickListener deleteClickListener,
                                                View.OnClickListener cancelClickListener) {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_menu_more, null);
        Dialog menuDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        menuDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView addInBlackList = (TextView) view.findViewById(R.id.txt_add_friend_in_blacklist);
        // A friendType of 1 labels the row as adding to the blacklist and 2 as removing from it;
        // any other value keeps the text from the layout.
        if(friendType == 1) {
            addInBlackList.setText(context.getString(R.string.add_in_black_list));
        }else if(friendType == 2) {
            addInBlackList.setText(context.getString(R.string.remove_in_black_list));
        }
        TextView deleteFriend = (TextView) view.findViewById(R.id.txt_delete_friend);

        TextView cancel = (TextView) view.findViewById(R.id.txt_cancel);

        // With a null listener the row gets no click handler, so tapping it does nothing at all;
        // these rows do not dismiss the dialog on their own.
        if (blackClickListener != null) {
            addInBlackList.setOnClickListener(blackClickListener);
        }

        if (deleteClickListener != null) {
            deleteFriend.setOnClickListener(deleteClickListener);
        }

        if (cancelClickListener != null) {
            cancel.setOnClickListener(cancelClickListener);
        }
        // 设置显示位置
        Window window = menuDialog.getWindow();
        // The width, height and position are changed directly on the attributes object that the
        // window returns.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The y offset equals the full display height in pixels, for example 1920 on a 1080x1920
        // screen.
        wl.y = context.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        menuDialog.setCanceledOnTouchOutside(true);
        return menuDialog;
    }
}
