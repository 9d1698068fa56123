/*
 * Base activity: each instance joins a static list on create and leaves it on destroy, and sends
 * MobclickAgent page start and end events on resume and pause. In onStop, location is stopped and
 * MzApplication's ready flag set once no foreground process of this package is found. onResume
 * restarts location when that flag is set and the screen is on. The tip popup and alert dialog are
 * closed in onDestroy, and quit() makes that onDestroy kill the process.
 */
package me.mz.lanrorix.activity.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dev.tools.utils.DisplayUtils;
import com.dev.tools.utils.LogUtils;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.mz.lanrorix.R;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.listener.ViewClickCallback;
import me.mz.lanrorix.utils.ScreenUtil;
import me.lanrorix.view.MzAlertDialog;
import me.lanrorix.view.ToastPopupWindow;

public abstract class MZActivity extends FragmentActivity{

	public String TAG = "MZActivity";
	public Context mContext;
	/**
	 * Static, so shared by all instances: onCreate adds each activity and onDestroy removes it,
	 * and finishAllActivity and getActivitiesSize read it.
	 */
	private static List<Activity> mActivityList = new ArrayList();
	/**
	 * Set only by quit(); onDestroy kills the process when it is true.
	 */
	private boolean killSelf;
	protected String pageName;
	private boolean running = true;
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");
//		去除默认的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TAG = getClass().getName().toString();
		mContext = this;
		mActivityList.add(this);
		ScreenUtil.initScreenSize(this);
		// Runs before the first onResume, so an overriding setPageName can rename the page or
		// leave pageName null to skip the events.
		setPageName();
		overridePendingTransition(R.anim.activity_slide_in_right, android.R.anim.fade_out);

		com.jude.swipbackhelper.b.b(this);
		com.jude.swipbackhelper.b.a(this).a(true).a(0.5f).b(0).a(100);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		Log.i(TAG, "onPostCreate");
		com.jude.swipbackhelper.b.c(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		onPageStart();
		MobclickAgent.onResume(this);
		//向应用注册
		MzApplication.getInstance().registerLivingActivity(this);
		running = true;
		LogUtils.log("MzApplication " + "onResume " + "appinbackground:" + MzApplication.getInstance().isLocationReady() + " screen:" + isScreenOn());

		// The flag is set true by onStop below when the app leaves the foreground. The first
		// resume with the screen on clears it and restarts location, so later resumes skip the
		// restart.
		if (MzApplication.getInstance().isLocationReady() && isScreenOn()) {
			MzApplication.getInstance().setLocationReady(false);
			MzApplication.getInstance().startLocation();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause");
		onPageEnd();
		MobclickAgent.onPause(this);
		running = false;
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Checked after super.onStop: if no process of this package has foreground importance,
		// location stops and the flag tells onResume to restart it.
		if (!isAppOnForeground()) {
			MzApplication.getInstance().setLocationReady(true);
			MzApplication.getInstance().stopLocation();
		}
	}


	/**
	 * Looks for a running process named after this package with IMPORTANCE_FOREGROUND; a null
	 * process list, or a match at lower importance, returns false.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the device
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	public boolean isScreenOn(){
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
//判断是否处于灭屏状态
		return pm.isScreenOn();
	}

	protected void setPageName(){
		pageName = getClass().getName();
	}

	public void onPageStart(){
		if (pageName != null) {
			MobclickAgent.onPageStart(pageName);
		}
	}

	public void onPageEnd(){
		if (pageName != null) {
			MobclickAgent.onPageEnd(pageName);
		}
	}

	public void toStartActivity(Class activity) {
		Intent intent = new Intent(this, activity);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	ToastPopupWindow mTipsWindow;
	/**
	 * 显示提示窗口
	 *
	 * @param success
	 * @param message
	 */
	public void showWindow(boolean success, String message) {
		// frame.top, the top of the visible area, is used as the status bar height so the tip sits
		// just below it. Nothing is shown once the activity is finishing, and any exception is
		// only printed.
		if (!isFinishing()) {
			try {
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				int statusBarHeight = frame.top;

				// Each call builds a new window and overwrites mTipsWindow, so closeTipsWindow
				// reaches only the latest one.
				mTipsWindow = new ToastPopupWindow(MzApplication.getInstance().getBaseContext());
				mTipsWindow.showMessage(success, message);
				mTipsWindow.setPopupSize(-1, DisplayUtils.dp2px(20.0F));
				mTipsWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.TOP, 0, statusBarHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示提示窗口
	 *
	 */
	public void showWindowAtLocation(boolean success, String message, int y) {
		// Same as showWindow, but the caller gives the y offset, e.g. y = 0 places the tip at the
		// very top.
		if (!isFinishing()) {
			try {
				mTipsWindow = new ToastPopupWindow(MzApplication.getInstance().getBaseContext());
				mTipsWindow.showMessage(success, message);
				mTipsWindow.setPopupSize(-1, DisplayUtils.dp2px(20.0F));
				mTipsWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.TOP, 0, y);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示提示窗口为黄色主题
	 * @param message
	 */
	public void showYellowTopWindow(String message) {
		if (!isFinishing()) {
			try {
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				int statusBarHeight = frame.top;

				mTipsWindow = new ToastPopupWindow(MzApplication.getInstance().getBaseContext());
				mTipsWindow.showDefaultMessage(message);
				mTipsWindow.setPopupSize(-1, DisplayUtils.dp2px(20.0F));
				mTipsWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.TOP, 0, statusBarHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	MzAlertDialog mMzDialog;
	/**
	 * 显示单按钮Dialog
	 * @param titleId
	 * @param btnId
	 */
	protected void showDialog(int titleId, int btnId, DialogInterface.OnClickListener listener) {
		if (this != null) {
			mMzDialog = MzAlertDialog.createSingleButtonDialog(this, titleId, btnId,
					listener);
			mMzDialog.setOnDismissListener(new MzDialogDismissListener(this));
		}
	}

	/**
	 * 显示双按钮Dialog
	 * @param titleres
	 * @param btnres0
	 * @param btnres1
	 * @param listener0
	 * @param listener1
	 */
	public void showDialog(int titleres, int btnres0, int btnres1,
						   DialogInterface.OnClickListener listener0, DialogInterface.OnClickListener listener1) {
		// Does nothing while a dialog is held; dismissDialog or MzDialogDismissListener clears the
		// field, so a second call before dismissal is ignored.
		if (mMzDialog == null) {
			mMzDialog = MzAlertDialog.createDialog(this, titleres, btnres0, btnres1, listener0, listener1);
			mMzDialog.show();
			mMzDialog.setOnDismissListener(new MzDialogDismissListener(this));
		}
	}


	public void dismissDialog(){
		if (mMzDialog != null && mMzDialog.isShowing()) {
			mMzDialog.dismiss();
			mMzDialog = null;
		}
	}

	/**
	 * The press animator gets a 50 ms duration and is started. Then animate(view) sets the view to
	 * grow to 1.2x and fade to alpha 0, and ClickAnimatorListener restores the view and runs the
	 * callback when that animation ends.
	 */
	public void animateClickView(final View view, final ViewClickCallback callback){
		final ViewPropertyAnimator pressAnimator = ViewPropertyAnimator.animate(view);
		pressAnimator.setDuration(50L);
		pressAnimator.start();
		ViewPropertyAnimator.animate(view)
				.scaleX(1.2F)
				.scaleY(1.2F)
				.alpha(0.0F)
				.setListener(new ClickAnimatorListener(this, view, pressAnimator, callback));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		com.jude.swipbackhelper.b.d(this);
		// Removing here keeps finishAllActivity from reaching destroyed activities and lets the
		// static list release them.
		mActivityList.remove(this);
		closeTipsWindow();
		dismissDialog();
		running = false;
		if (killSelf) {
			// 完全退出时杀死进程
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * cancelDismiss runs before dismiss. Exceptions are printed rather than thrown, so onDestroy
	 * goes on to dismissDialog.
	 */
	public void closeTipsWindow() {
		try {
			if (mTipsWindow != null && mTipsWindow.isShowing()) {
				mTipsWindow.cancelDismiss();
				mTipsWindow.dismiss();
				mTipsWindow = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes each listed activity that is not already finishing; each removes itself later in
	 * its own onDestroy, not during this loop.
	 */
	public static void finishAllActivity() {
		for (Activity activity : mActivityList) {
			if ((activity != null) && (!activity.isFinishing())) {
				activity.finish();
			}
		}
	}

	public static int getActivitiesSize() {
		return mActivityList.size();
	}

	public void quit() {
		killSelf = true;
		finish();
	}

	@Override
	public void finish() {
		// Applied after every finish, including quit(), pairing fade_in for the screen beneath
		// with activity_slide_out_right for this one.
		super.finish();
		Log.i(TAG, "finish");
		overridePendingTransition(android.R.anim.fade_in, R.anim.activity_slide_out_right);
	}

	/**
	 * Does nothing before createFacePop or with a null parent. Screen type 2 centres it
	 * horizontally with y offset -50dp, and other types anchor it bottom centre with y offset
	 * 93dp.
	 */
	public void openFacePop(View parent){
		if (popupWindow != null && parent != null) {
			if (AppSession.getInstance().getScreenType() == 2) {
				popupWindow.showAtLocation(parent, Gravity.CENTER_HORIZONTAL, 0, -DisplayUtils.dp2px(50.0F));
			}else {
				popupWindow.showAtLocation(parent, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, DisplayUtils.dp2px(93.0F));
			}
		}
	}

	/**
	 * Wraps pop_window_face at content size; the background drawable together with focus lets
	 * outside touches and back dismiss it.
	 */
	public void createFacePop(View parent){
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_face, null);
		popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
	}

	public void hideFacePop(){
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
