/*
 * Launch screen that sets up analytics and the push SDK, makes sure six runtime permissions are
 * granted, then opens either the guide or the welcome page. On API 23 and above, missing
 * permissions are requested and onRequestPermissionsResult resumes the flow. Below 23, or when all
 * are already granted, showWelcomeOrGuide runs straight from onCreate. The welcome page shows an
 * optional channel logo and a cached ad image, then runs WelcomeJumpTask after three seconds. Each
 * push initialization stores the client id on MzApplication as its token.
 */
package me.mz.lanrorix.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dev.tools.utils.DisplayUtils;
import com.dev.tools.utils.LogUtils;
import com.dev.tools.utils.StringUtils;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.MzApplication;
import me.mz.lanrorix.callbacks.ActivateMode;
import me.mz.lanrorix.plugin.push.GetuiPushReceiver;
import me.mz.lanrorix.prefs.Prefs;
import me.mz.lanrorix.utils.ToastUtil;

public class WelcomeActivity extends MZActivity {

    ActivateMode dataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.jude.swipbackhelper.b.a(this).a(false);
        com.jude.swipbackhelper.b.a(this).b(true);
        dataHelper = new ActivateMode();
        initUmengAnalytics();
        initPushAndPermissions();
	}

	/**
	 * Reads isNotFirst from prefs. When it is false, the method starts GuideActivity and finishes,
	 * so back does not return here. Otherwise it builds the welcome page in place.
	 */
	public void showWelcomeOrGuide() {
		if (!Prefs.getBoolean2("isNotFirst")) {
			// 跳到引导页面
			Intent localIntent = new Intent(this, GuideActivity.class);
			startActivity(localIntent);
			finish();
		} else {
			setContentView(R.layout.activity_welcome);
			// When the analytics channel equals the literal checked here, adds a 121.5 x 24 dp
			// logo to the container with id baidu, centered horizontally and 30 dp above its
			// bottom. The -1 passed with CENTER_HORIZONTAL is the value of RelativeLayout.TRUE.
			if ("baidu".equals(AnalyticsConfig.getChannel(this))) {
				ImageView imageViewLogo = new ImageView(this);
				imageViewLogo.setAdjustViewBounds(true);
				imageViewLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageViewLogo
						.setImageDrawable(getResources().getDrawable(R.mipmap.release_baidu));

				RelativeLayout.LayoutParams paramsLogo = new RelativeLayout.LayoutParams(
						DisplayUtils.dpToPx(121.5f), DisplayUtils.dpToPx(24f));
				paramsLogo.bottomMargin = DisplayUtils.dpToPx(30f);
				paramsLogo.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				paramsLogo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.baidu);
				layout.addView(imageViewLogo, paramsLogo);
			}
			// An empty or missing AD_URL leaves the ad image view at its layout visibility and
			// loads nothing.
			String url = Prefs.getString2("AD_URL");
			if (StringUtils.isNotEmpty(url)) {
				ImageView imageView = (ImageView) findViewById(R.id.adviertisementImg);
				imageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(url, imageView,
						buildImageOptions());
			}

			// The jump waits 3000 ms so the page stays on screen. The Handler uses the UI looper
			// because this code runs on the UI thread.
			new Handler().postDelayed(new WelcomeJumpTask(this), 3000L);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	/**
	 * Schedules WelcomeRecheckTask to run 300 ms later on the calling thread's looper.
	 */
	public void postRetryCheck() {
		new Handler().postDelayed(new WelcomeRecheckTask(this), 300L);
	}
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void setPageName() {
		pageName = "welcome_page";
	}

    /**
     * Turns off SDK debug logging and automatic per-activity duration tracking, turns on
     * uncaught-exception capture and sets the normal scenario. pageName gets the same value that
     * setPageName assigns.
     */
    public void initUmengAnalytics() {
        // 设置true将输出debug日志，发布的应用请设置为false
        MobclickAgent.setDebugMode(false);
        //禁止打开Activity页面时间统计
        MobclickAgent.openActivityDurationTrack(false);
        //打开异常自动捕获功能
        MobclickAgent.setCatchUncaughtExceptions(true);
        //设置应用场景为普通模式
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        pageName = "welcome_page";
    }

    /**
     * The push SDK is initialized and its client id stored before any permission check. It is read
     * again once permissions are confirmed, and the newer id replaces the token.
     */
    private void initPushAndPermissions() {
        LogUtils.debug("GetuiSdk","Im initializing sdk...");
        PushManager.getInstance().initialize(this.getApplicationContext());
        String aid3 = PushManager.getInstance().getClientid(getApplicationContext());
        MzApplication.getInstance().setToken(aid3);
        PackageManager pkgManager = this.getPackageManager();
        boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName())
                == PackageManager.PERMISSION_GRANTED;
        boolean phoneSatePermission = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName())
                == PackageManager.PERMISSION_GRANTED;
        boolean cameraPermission = pkgManager.checkPermission(Manifest.permission.CAMERA, getPackageName())
                == PackageManager.PERMISSION_GRANTED;
        boolean recordAudioPermission = pkgManager.checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName())
                == PackageManager.PERMISSION_GRANTED;
        boolean accessLocationPermission = pkgManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName())
                == PackageManager.PERMISSION_GRANTED;
        boolean accessCoarseLocationPermission = pkgManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName())
                == PackageManager.PERMISSION_GRANTED;
        // Runtime permission prompts exist only from API 23 (M). Older versions grant at install
        // time, so the else branch goes straight to the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!sdCardWritePermission || !phoneSatePermission || !cameraPermission || !recordAudioPermission
                    || !accessLocationPermission || !accessCoarseLocationPermission) {
                requestAppPermissions();
                LogUtils.debug("PushSDK", "requestPermission.");
            } else {
                LogUtils.debug("PushSDK", "PushSDK init.");
                PushManager.getInstance().initialize(this.getApplicationContext());
                String aidt = PushManager.getInstance().getClientid(getApplicationContext());
                aidt = PushManager.getInstance().getClientid(getApplicationContext());
                MzApplication.getInstance().setToken(aidt);
                showWelcomeOrGuide();
            }
        } else {
            LogUtils.debug("PushSDK","PushSDK init.");
            PushManager.getInstance().initialize(this.getApplicationContext());
            String aidt = PushManager.getInstance().getClientid(getApplicationContext());
            aidt = PushManager.getInstance().getClientid(getApplicationContext());
            MzApplication.getInstance().setToken(aidt);
            showWelcomeOrGuide();
        }
        // Logs the receiver's static logBuffer only when it has been created.
        if (null != GetuiPushReceiver.logBuffer) {
            LogUtils.log(GetuiPushReceiver.logBuffer.toString());
        }
    }

    /**
     * Request code 0 is the one onRequestPermissionsResult checks. The order of this array fixes
     * which grantResults index belongs to which permission.
     */
    private void requestAppPermissions(){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
    }

    /**
     * Proceeds only when exactly six results come back and every one is GRANTED. Any denial, or an
     * empty result array from a cancelled request, shows a toast and asks again, unless a denied
     * permission can no longer be asked, in which case the activity finishes. The screen does
     * not move on until all six are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length == 6 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[3] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[4] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[5] == PackageManager.PERMISSION_GRANTED) {
                // After the grant, the client id is read again and replaces the token stored by
                // initPushAndPermissions.
                PushManager.getInstance().initialize(this.getApplicationContext());
                String aidt = PushManager.getInstance().getClientid(getApplicationContext());
                MzApplication.getInstance().setToken(aidt);
                showWelcomeOrGuide();
            } else {
                ToastUtil.showToast(getString(R.string.request_permission));
                if (canAskAgain(permissions, grantResults)) {
                    requestAppPermissions();
                } else {
                    finish();
                }
            }
        } else {
            // Any other request code goes to the superclass unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns false at the first denied permission for which shouldShowRequestPermissionRationale
     * is false, which after a denial means the system will no longer show the prompt. The loop
     * stops at the shorter array. Example: results [granted, denied] with rationale true for index
     * 1 give true, so the request repeats.
     */
    private boolean canAskAgain(String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Options for the ad image: disk cache only with no memory cache, integer sample-size
     * downscaling, EXIF orientation ignored, and RGB_565 at 2 bytes per pixel instead of 4.
     * Display callbacks post to a Handler on the thread that builds the options.
     */
    private DisplayImageOptions buildImageOptions() {
        DisplayImageOptions.Builder opBuilder = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .handler(new Handler());
        return opBuilder.build();
    }
}
