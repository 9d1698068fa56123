/*
 * Displays a bitmap decoded from the path in the FILE_PATH intent extra and lets the user share it
 * to five targets through the Umeng share SDK. The sharing flag ties the lifecycle together: share
 * sets it before starting a share, onResume clears it, and onPause finishes the activity unless it
 * is set. As a result, leaving for anything but a share closes the screen. onActivityResult
 * forwards the result to UMShareAPI and then finishes, so the screen also ends when a share
 * returns.
 */
package me.mz.lanrorix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;

public class ScreenshotActivity extends MZActivity {
    @BindView(R.id.imageview)
    ImageView mImageView;
    private Bitmap bitmap;
    /**
     * The same listener instance is the callback for every share action started here.
     */
    private UMShareListener shareListener = new ScreenshotShareListener(this);
    /**
     * True from the moment a share starts until the next onResume; onPause reads it.
     */
    private boolean sharing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot);
        ButterKnife.bind(this);
        // decodeFile returns null when the file cannot be decoded, and the next check handles that
        // case.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("FILE_PATH"));
        if(bitmap == null)
            finish();
        mImageView.setImageBitmap(bitmap);
    }

    @OnClick(R.id.close)
    protected void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sharing = false;
    }

    @Override
    protected void onPause() {
        // Any pause other than handing off to a share app closes this screen, so it never resumes
        // showing an old image.
        super.onPause();
        if (!sharing)
            finish();
    }

    @OnClick({R.id.iamgeview1, R.id.iamgeview2, R.id.iamgeview3, R.id.iamgeview4, R.id.iamgeview5})
    protected void share(View v) {
        // Nothing happens until a bitmap has been decoded; otherwise the bitmap is wrapped in one
        // UMImage and the clicked view's id picks the platform.
        if(bitmap!=null) {
            // Set before share() so that the onPause caused by switching to the share app does not
            // finish this screen.
            sharing = true;
            UMImage image = new UMImage(this, bitmap);
            switch (v.getId()) {
                case R.id.iamgeview1://微信好友
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .withText("")
                            .withMedia(image)
                            .share();
                    break;
                case R.id.iamgeview2://微信朋友圈
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .withTitle("")
                            .withText("")
                            .withMedia(image)
                            .share();
                    break;
                case R.id.iamgeview3://微博
                    new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .withText("闪见")
                            .withTitle("")
                            .withMedia(image)
                            .share();
                    break;
                case R.id.iamgeview4://QQ
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(shareListener)
                            .withText("")
                            .withMedia(image)
                            .withTitle("")
                            .share();
                    break;
                case R.id.iamgeview5://QQ空间
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(shareListener)
                            .withText("闪见")
                            .withTitle("")
                            .withMedia(image)
                            .share();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the request code, result code and data to UMShareAPI before the screen closes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
        finish();
    }
}
