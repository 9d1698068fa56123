/*
 * Base for fragments that load data each time they become the user-visible page and report page
 * start and end to Umeng analytics on resume and pause. Subclasses implement onLoadData and may
 * set pageName in initPageName, which onCreate calls before the fragment resumes. The fragment
 * also holds an optional dialog that is dismissed on detach.
 */
package me.mz.lanrorix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.dev.tools.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import me.lanrorix.view.MzAlertDialog;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {

    MzAlertDialog dialog;

    protected boolean userVisible;

    /** Analytics page name; null skips the page events. */
    protected String pageName;

    protected void initPageName() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageName();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d("BaseFragment", "setUserVisibleHint....");
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        onLoadData();
    }

    protected abstract void onLoadData();

    protected void onInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageName != null) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageName != null) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }


    protected void dismissDialog() {
        try {
            // The reference is cleared only when the dialog was showing. Any exception from
            // dismiss is printed and ignored.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dismissDialog();
    }
}
