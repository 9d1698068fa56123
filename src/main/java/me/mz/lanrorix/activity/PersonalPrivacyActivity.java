/*
 * Shows a refreshable list screen whose only change to its base class is setting the header title
 * to the privacy string once views are bound.
 */
package me.mz.lanrorix.activity;

import android.os.Bundle;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseRefreshListActivity;

/**
 * 隐私设置
 */
public class PersonalPrivacyActivity extends BaseRefreshListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onViewsBound() {
        txt_title.setText(R.string.personal_privacy);
    }
}
