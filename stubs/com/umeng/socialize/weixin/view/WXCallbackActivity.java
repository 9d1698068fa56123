/* Stand-in for Umeng's share service (com.umeng.socialize): the screen WeChat opens to hand back a share or
 * sign-in; with no WeChat here there is nothing to hand back, so it closes. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
