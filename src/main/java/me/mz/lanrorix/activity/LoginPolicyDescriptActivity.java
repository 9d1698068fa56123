/*
 * Shows the user service and privacy policy page in a WebView under the shared header. The parent
 * supplies the layout through getLayoutId and calls onViewsBound once views are bound.
 * onViewsBound then sets the title, configures the WebView and loads the policy page from the
 * configured pages base URL.
 */
package me.mz.lanrorix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import me.mz.lanrorix.R;
import me.mz.lanrorix.config.ServerConfig;
import me.mz.lanrorix.activity.base.BaseHeadActivity;

/**
 * 用户服务及隐私政策说明
 */

public class LoginPolicyDescriptActivity extends BaseHeadActivity{

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected int getLayoutId(){
        return R.layout.activity_long_policy;
    }

    @Override
    protected void onViewsBound() {

        txt_title.setText(R.string.login_policy_descript);
        // Settings are applied before loadUrl so they take effect for this first load.
        configureWebView();
        // The address is the configured base URL with "ios/privacy.html" appended by plain
        // concatenation, so the base needs its own trailing separator.
        webView.loadUrl(ServerConfig.pagesBaseUrl + "ios/privacy.html");
    }

    private void configureWebView() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // JavaScript and DOM storage are enabled for scripts in the loaded page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);
        // Wide viewport together with overview mode fits the page's width to the screen on load.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setSupportZoom(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Images from the network load together with the page.
        webSettings.setBlockNetworkImage(false);
        // Draws the WebView in software instead of with a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        /**
         * 用户可选择的模式有四种：

         LOAD_CACHE_ONLY：不使用网络，只读取本地缓存数据

         LOAD_DEFAULT：（默认）根据cache-control决定是否从网络上取数据

         LOAD_NO_CACHE：不使用缓存，只从网络获取数据

         LOAD_CACHE_ELSE_NETWORK：只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
         */
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

}
