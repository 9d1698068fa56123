/*
 * Receives WeChat payment results and passes them to the wallet screen. Both onCreate and
 * onNewIntent hand the incoming intent to the WeChat API, which calls back into onReq or onResp.
 * onResp turns the WeChat error code into a small result number, opens MyWalletActivity with it
 * and closes this screen.
 */
package me.mz.lanrorix.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.MyWalletActivity;
import me.mz.lanrorix.activity.base.MZActivity;

public class WXPayEntryActivity extends MZActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
    
    private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);

    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent means later getIntent calls see this delivery rather than
		// the one that first created the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// The mapping is 0 to 0, -1 to 1 and -2 to 2. Any other code keeps the starting value 0,
		// so it reaches the wallet the same way a success does.
		int payResult = 0;
		if (resp.errCode == 0) {
			payResult = 0;
		} else if (resp.errCode == -1) {
			payResult = 1;
		} else if (resp.errCode == -2) {
			payResult = 2;
		}
		
		Intent intent = new Intent(WXPayEntryActivity.this, MyWalletActivity.class);
        intent.putExtra("pay_result", payResult);
        startActivity(intent);
        // Finishing keeps this result page off the back stack once the wallet screen is shown.
        WXPayEntryActivity.this.finish();
	}
}
