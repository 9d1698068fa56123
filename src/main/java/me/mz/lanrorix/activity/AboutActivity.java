package me.mz.lanrorix.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import butterknife.OnClick;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.BaseHeadActivity;

/**
 * About screen: the privacy policy and a link to rate the app in the store.
 */
public class AboutActivity extends BaseHeadActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onViewsBound() {
        txt_title.setText(R.string.about);
    }

    @OnClick(R.id.llayout_privacy)
    public void onClickSelfPrivacy() {
        startActivity(new Intent(this, PersonalPrivacyActivity.class));
    }

    /**
     * Opens this app's page in the installed store; without a store only a notice is shown.
     */
    @OnClick(R.id.llayout_score)
    public void onClickScore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            showWindow(false, getString(R.string.no_app_market));
        }
    }
}
