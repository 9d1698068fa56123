/*
 * Watches layout changes on the account editing screen to tell when the soft keyboard opens and
 * closes. An open hides the city picker. The first layout after a close reads the nickname, two
 * text boxes and the age box. Each empty box falls back to its AppSession value, and an upload
 * starts for each value that differs. The inputHidden flag ties the two events together, so a
 * close is handled only after an open was seen.
 */
package me.mz.lanrorix.activity;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dev.tools.util.LogUtils;

import me.mz.lanrorix.application.AppSession;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private Rect visibleFrame;//整个可视化窗口区
    private boolean inputHidden;//键盘弹出后置为true, 键盘收起时据此处理一次
    final UpdateAccountInfoActivity activity;
    KeyboardVisibilityListener(UpdateAccountInfoActivity activity) {
        inputHidden = false;//首先初始化为false
        visibleFrame = new Rect();
        this.activity = activity;
    }

    /**
     * This runs on every global layout pass, so most calls only measure the window and compare.
     */
    @Override
    public void onGlobalLayout() {
        //获取当前activity窗口显示的大小
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

        //判断当前显示的大小区域底部小于原始显示区域底部，如果大于150, 认为跳出键盘
        int heightDifference = activity.getWindow().getDecorView().getRootView().getHeight() - visibleFrame.bottom;
        LogUtils.log("UpdateAccountInfo", "heightDifference:"+heightDifference);
        // For example, a root height of 1920 and a visible bottom of 1100 give 820, which counts
        // as shown. A gap of 150 or less counts as hidden.
        if (heightDifference > 150) {//大于150像素,小于的不做显示
            Log.d("UpdateAccountInfo", "show softkeyboard heightDiff:"+heightDifference+" isHideInput:"+inputHidden);
            inputHidden = true;

            //当弹出键盘的时候, 选择城市的layout消失
            activity.mSelectCityLLayout.setVisibility(View.GONE);
        } else {
            //小于等于150,认为隐藏键盘
            Log.d("UpdateAccountInfo", "hideSoftKeyboard heightDiff:"+heightDifference+" isHideInput:"+inputHidden);
            // Only the first hidden layout after a shown one does the saving. Later hidden layouts
            // skip it until the keyboard opens again.
            if (inputHidden) {
                inputHidden = false;//设置状态为 false defalut
                //键盘收起时, 获取输入框内的内容，并且上传保存
                activity.nickname = activity.mUpdateNickNameEdt.getEditableText().toString();
                // An empty box takes the session nickname, which then equals the session value and
                // sends no upload.
                if (null == activity.nickname || activity.nickname.isEmpty()) {
                    activity.nickname = AppSession.getInstance().getNickName();
                }
                if (null != activity.nickname && !activity.nickname.isEmpty()
                        && !activity.nickname.equals(AppSession.getInstance().getNickName())) {
                    activity.updateNickname();
                }

                // This value comes from mUpdateSignatureEdt, is compared with the session weixin
                // account and is sent through updateWeixinAccount.
                activity.weixinAccount = activity.mUpdateSignatureEdt.getEditableText().toString();
                if (null == activity.weixinAccount || activity.weixinAccount.isEmpty()) {
                    activity.weixinAccount = AppSession.getInstance().getWeixinAccount();
                }
                if (null != activity.weixinAccount && !activity.weixinAccount.isEmpty()
                        && !activity.weixinAccount.equals(AppSession.getInstance().getWeixinAccount())) {
                    activity.updateWeixinAccount();
                }

                // This value comes from mUpdateWeixinAccountEdt, is compared with the session
                // signature and is sent through updateSignature.
                activity.signature = activity.mUpdateWeixinAccountEdt.getEditableText().toString();
                if (null == activity.signature || activity.signature.isEmpty()) {
                    activity.signature = AppSession.getInstance().getSignature();
                }
                if (null != activity.signature && !activity.signature.isEmpty()
                        && !activity.signature.equals(AppSession.getInstance().getSignature())) {
                    activity.updateSignature();
                }

                String ageStr = activity.mUpdateAgeEdt.getEditableText().toString();
                // An empty age box keeps the session age. Other text goes through parseInt, and
                // text it cannot parse counts as an invalid age.
                if (null == ageStr || ageStr.isEmpty()) {
                    activity.age = AppSession.getInstance().getAge();
                } else {
                    try {
                        activity.age = Integer.parseInt(ageStr);
                    } catch (NumberFormatException e) {
                        activity.age = 0;
                    }
                }
                // An upload starts only when the age changed and lies from 1 to 149. For example,
                // 25 against a session age of 30 is sent, while 200 is not.
                if (activity.age != AppSession.getInstance().getAge()) {
                    if (activity.age > 0 && activity.age < 150) {
                        activity.updateAge();
                    }
                }

                // Out-of-range values show the invalid-age message and clear the box. This
                // includes 0 from unparsable text and a session age of 0 taken for an empty box.
                if (activity.age <= 0 || activity.age >= 150) {
                    activity.showWindow(false, "年龄不正确");
                    activity.mUpdateAgeEdt.setText("");
                }
            }
        }
    }
}
