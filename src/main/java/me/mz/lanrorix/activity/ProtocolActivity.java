/*
 * Shows the privacy page from ServerConfig.pagesBaseUrl in a WebView below the base header, titled
 * with the privacy string. onViewsBound applies all WebSettings before loadUrl so they take effect
 * on the first load. WebView state is saved with the activity state.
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
 * 用户协议
 */
public class ProtocolActivity extends BaseHeadActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void onViewsBound() {
        txt_title.setText(R.string.personal_privacy);

        configureWebSettings();
        // The page path is appended to the base URL, so pagesBaseUrl must end with a separator.
        webView.loadUrl(ServerConfig.pagesBaseUrl + "ios/privacy.html");

    }

    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptEnabled(true);//启用JS
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);

        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        webSettings.setSupportZoom(true);//是否可缩放
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images are not blocked, so they load together with the page.
        webSettings.setBlockNetworkImage(false);//网页加载时同时加载图片
        // Turns off hardware acceleration for this WebView only, so it draws in software.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Bypasses the cache, so every visit loads the page from the network again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // webView is null before binding and after the unbinder clears it, so saving is skipped in
        // those cases.
        if (webView != null) {
            webView.saveState(outState);
        }
    }
}
