/*
 * A WeChat callback screen. If the SDK base class throws while being created, the screen closes at
 * once instead of failing.
 */
package me.mz.lanrorix.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	private static final String TAG = "WXEntryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e) {
			this.finish();
		}
	}
}
