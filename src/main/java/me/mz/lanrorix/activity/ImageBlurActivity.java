/*
 * Shows an image from a URL in a GL surface view with a blur filter whose strength follows a level
 * from 0 to 5; at 5 the mask is hidden and the filter intensity is zero. Tapping the mask or the
 * image sends an unlock request to the server. Level changes arrive through BlurLevelEvent, which
 * also lights the bulb icons. A self-rescheduling handler reapplies the filter every 500 ms until
 * the level reaches 5. The user who sent the message sees the image with no mask, bulbs or filter.
 */
package me.mz.lanrorix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dev.tools.util.LogUtils;
import com.dev.tools.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.application.AppSession;
import me.mz.lanrorix.event.BlurLevelEvent;
import me.mz.lanrorix.event.BlurRefreshEvent;
import me.mz.net.api.NetApi;
import me.mz.net.api.request.BlurUnlockRequest;

import org.wysaid.view.ImageGLSurfaceView;

public class ImageBlurActivity extends MZActivity {

    @BindView(R.id.surfaceView) ImageGLSurfaceView mSurfaceView;
    @BindView(R.id.closeImgView) ImageView mCloseImgView;
    @BindView(R.id.bulb1) ImageView mBlubImgView1;
    @BindView(R.id.bulb2) ImageView mBlubImgView2;
    @BindView(R.id.bulb3) ImageView mBlubImgView3;
    @BindView(R.id.bulb4) ImageView mBlubImgView4;
    @BindView(R.id.bulb5) ImageView mBlubImgView5;

    @BindView(R.id.blurMask) RelativeLayout rl;

    private String imageUrl;
    int blurLevel;
    String imCode;
    String msgId;
    String msgSenderId;
    Bitmap blurBitmap;

    private String filterConfigBase =
        "#unpack @blur lerp";

    /**
     * Set when an unlock request is sent; while it is true, taps on the mask or the image send no
     * further request.
     */
    boolean requesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("url");
        // Defaults to 0, the most blurred level, when the extra is absent.
        blurLevel = intent.getIntExtra("level", 0);
        imCode = intent.getStringExtra("imCode");
        msgId = intent.getStringExtra("msgId");
        msgSenderId = intent.getStringExtra("msgSenderId");
        if (StringUtils.isEmpty(imageUrl))
        {
            finish();
        }

        LogUtils.debug("ImageBlurActivity","blur level:"+blurLevel);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_blur);
        // Views must be bound before updateBulbs and the listener setup below, since all of them
        // dereference the bound fields.
        ButterKnife.bind(this);
        updateBulbs();
        mSurfaceView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback(){
            @Override
            public void createFinished() {
                LogUtils.debug("ImageBlurActivity","createFinished");
            }
        });
        mSurfaceView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);




        ImageLoader.getInstance().loadImage(imageUrl,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        blurBitmap = bitmap;
                        mSurfaceView.setImageBitmap(bitmap);
                        // Schedules a filter pass for the newly set bitmap, since the earlier pass
                        // may have run before the image arrived.
                        refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(100), 100);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
        // Starts the refresh loop without waiting for the image load.
        refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(100), 100);

        // Compares the message sender with the current user. The sender's own image gets no mask
        // and no bulbs, and applyFilter skips it.
        if (msgSenderId.equals(AppSession.getInstance().getUserId()))
        {
            rl.setVisibility(View.GONE);
            mBlubImgView1.setVisibility(View.GONE);
            mBlubImgView2.setVisibility(View.GONE);
            mBlubImgView3.setVisibility(View.GONE);
            mBlubImgView4.setVisibility(View.GONE);
            mBlubImgView5.setVisibility(View.GONE);

        }
        else
        {
            rl.setVisibility(View.VISIBLE);
        }

        // At level 5 the mask is hidden even for a recipient.
        if (blurLevel==5)
        {
            rl.setVisibility(View.GONE);
        }

        //event
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No sender check is needed here because the mask is gone for the sender. Level 0
                // sends the blur_5 buy type; any other level sends one_blur.
                if(!requesting) {
                    if (blurLevel==0) {
                        requestUnlock("blur_5");
                    }
                    else{
                        requestUnlock("one_blur");
                    }
                }

            }
        });
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At level 5 a tap closes the screen. Below 5, a recipient's tap sends an unlock
                // request and the sender's tap does nothing.
                if (blurLevel!=5)
                {
                    if(!requesting) {
                        if (!msgSenderId.equals(AppSession.getInstance().getUserId())) {
                            if (blurLevel==0) {
                                requestUnlock("blur_5");
                            }
                            else{
                                requestUnlock("one_blur");
                            }
                        }
                    }
                }
                else
                {
                    finish();
                }

            }
        });
        mCloseImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EventBus.getDefault().register(this);

    }

    @Override
    public void onResume(){
        super.onResume();
        LogUtils.debug("ImageBlurActivity", "onresume");
    }


    //远程获取
    final void requestUnlock(String buyType)
    {
        // The pending flag is set before the request goes out, so a tap that arrives while it is
        // pending is ignored by both click handlers.
        requesting = true;
        BlurUnlockRequest request = new BlurUnlockRequest();
        request.setToken(AppSession.getInstance().getToken());
        request.setBuyType(buyType);
        NetApi.buyBlur(request, new BlurUnlockCallback(this));
    }
    public void showBalanceDialog() {
        showDialog(
            R.string.living_not_enough_balance,
            R.string.living_un_recharge,
            R.string.living_goto_recharge,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissDialog();

                }
            },
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(ImageBlurActivity.this, MyWalletActivity.class);
                    startActivity(intent);
                    dismissDialog();
                }
            });
    }


    final void applyFilter()
    {

        if (!msgSenderId.equals(AppSession.getInstance().getUserId()))
        {
            // Intensity falls as the level rises: level 2 gives (5 - 2) / 5 = 0.6, and level 5
            // gives 0. The float divisor keeps this from truncating to 0 through integer division.
            mSurfaceView.setFilterIntensity((5 - blurLevel) / (float)5);
            mSurfaceView.setFilterWithConfig(buildFilterConfig());
            LogUtils.debug("ImageBlurActivity","setFilterIntensity:"+(5 - blurLevel)/ (float)5+" setFilterWithConfig config:"+buildFilterConfig());
        }
    }


    final private String buildFilterConfig()
    {
        // Appends a lerp value of level / 5 to the base config, so level 3 gives "#unpack @blur
        // lerp 0.6". A level outside 0 to 5 appends nothing.
        String filterConfig = filterConfigBase;
        switch (blurLevel)
        {
            case 0://rl stays visible at this level
                filterConfig+= " 0.0";
                break;
            case 1:
                filterConfig+= " 0.2";
                break;
            case 2:
                filterConfig+= " 0.4";
                break;
            case 3:
                filterConfig+= " 0.6";
                break;
            case 4:
                filterConfig+= " 0.8";
                break;
            case 5:
                filterConfig+= " 1";
                break;
            default:
                break;
        }
        return filterConfig;
    }
    final void updateBulbs()
    {
        // Lights the first blurLevel bulbs, so level 3 sets bulbs 1 to 3 to the highlighted image.
        // Bulbs above the level are not reset and keep whatever image they already have.
        if(blurLevel==5) {
            mBlubImgView1.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
            mBlubImgView2.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
            mBlubImgView3.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
            mBlubImgView4.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
            mBlubImgView5.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
        }
        else if(blurLevel==4)
        {
            mBlubImgView1.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
            mBlubImgView2.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
            mBlubImgView3.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
            mBlubImgView4.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
        }
        else if(blurLevel==3)
        {
            mBlubImgView1.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
            mBlubImgView2.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
            mBlubImgView3.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
        }
        else if(blurLevel==2)
        {
            mBlubImgView1.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
            mBlubImgView2.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
        }
        else if(blurLevel==1)
        {
            mBlubImgView1.setImageDrawable(getResources().getDrawable(R.mipmap.chat_btn_light_hl));
        }

    }


    public void onEventMainThread(BlurLevelEvent event)
    {
        String myIm = event.getImCode();
        // Events for other conversations are ignored; the event's imCode must be non-null because
        // equals is called on it.
        if (myIm.equals(imCode))
        {
            // The filter picks up the new level at the next refresh pass, not immediately.
            blurLevel = event.getLevel();
            updateBulbs();
            if (blurLevel==5)
                rl.setVisibility(View.GONE);
        }

    }
    public void onEventMainThread(BlurRefreshEvent event)
    {
        // Schedules another filter pass 100 ms later.
        if(refreshHandler!=null)
            refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(100), 100);
    }

    private Handler refreshHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            applyFilter();
            // Once the level reaches 5, this pass is the last one and the loop stops.
            if (blurLevel<5)
                refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(100), 500);
        }
    };

    @Override
    protected void onDestroy() {
        // Pending passes are dropped first so that the loop cannot touch the views after the
        // bitmap is recycled and the activity is gone.
        refreshHandler.removeCallbacksAndMessages(null);
        if (blurBitmap != null)
            blurBitmap.recycle();
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


}
