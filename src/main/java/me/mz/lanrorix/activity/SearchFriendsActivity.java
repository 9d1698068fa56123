/*
 * Lets the user type a mobile number to add as a friend. onCreate styles the input row and header,
 * schedules a contact runnable for 100 ms later, attaches a text watcher to the number field and
 * registers an add callback on a FriendManager. checkPhoneNumber validates a number and then
 * either shows a warning banner or opens a bottom dialog. That dialog's single add button is
 * handled by a separate click listener.
 */
package me.mz.lanrorix.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.callbacks.FriendManager;
import me.mz.lanrorix.utils.ScreenUtil;

public class SearchFriendsActivity extends MZActivity {
    LinearLayout loginPhoneBg;
    EditText numberEdit;
    /**
     * Created once in onCreate; its contact listener is set as the last step of onCreate.
     */
    FriendManager searchService;
    Dialog inputDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friends);
        TextView text = (TextView) findViewById(R.id.name);
        text.setText("添加手机好友");
        findViewById(R.id.img_back).setOnClickListener(new SearchFriendsBackClickListener(this));
        searchService = new FriendManager();

        loginPhoneBg = (LinearLayout) findViewById(R.id.login_phone_bg);
        loginPhoneBg.setBackgroundResource(R.drawable.bind_edittext_bg);
        numberEdit = ((EditText) findViewById(R.id.number));
        // 设置标题文本色
        text = (TextView) findViewById(R.id.head_text);
        text.setTextColor(Color.parseColor("#d0d0d0"));
        findViewById(R.id.division).setBackgroundColor(Color.parseColor("#d0d0d0"));
        numberEdit.setHintTextColor(Color.parseColor("#d0d0d0"));
        new Handler().postDelayed(new SearchFriendsContactRunnable(this), 100);

        numberEdit.addTextChangedListener(new SearchFriendsPhoneTextWatcher(this));
        searchService.setContactListener(new SearchFriendsAddCallback(this));
    }

    final void checkPhoneNumber(String number) {
        // Accepts exactly 11 digits starting with 1, with a second digit of 3, 4, 5, 7 or 8. For
        // example, 15912345678 passes, 12912345678 fails on its second digit, and any 10-digit
        // number fails on length.
        if (!number.matches("^1[34578]\\d{9}$"))
            showYellowTopWindow("非法手机号");
        else {
            showAddFriendDialog();
        }
    }

    /**
     * 查找好友的对话框
     */
    private void showAddFriendDialog() {
        // Each call builds a new dialog and overwrites inputDialog, so only the latest dialog can
        // be reached through this field.
        inputDialog = new Dialog(this, R.style.myDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_login_input_layout, null);
        inputDialog.setContentView(view);
        inputDialog.setCanceledOnTouchOutside(true);
        Window window = inputDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Stretches the dialog to the full screen width; with gravity BOTTOM it sits along the
        // bottom edge.
        lp.width = ScreenUtil.getScreenWidth(this);
        window.setAttributes(lp);
        inputDialog.show();
        TextView code_tv = (TextView) view.findViewById(R.id.code_tv);
        code_tv.setText("添加");
        code_tv.setVisibility(View.VISIBLE);
        EditText code_et = ((EditText) view.findViewById(R.id.code_et));
        // The layout's code input is hidden, leaving only the add text, which acts as the button.
        code_et.setVisibility(View.GONE);
        code_tv.setOnClickListener(new SearchFriendsSearchClickListener(this));
        // Posted to run 200 ms after the dialog is shown, with the add view handed to the
        // runnable.
        new Handler().postDelayed(new SearchFriendsFocusRunnable(this, code_tv), 200);
    }
}
