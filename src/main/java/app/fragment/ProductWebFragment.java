/*
 * Shows a product's detail page in a WebView hosted by SPProductDetailActivity. onAttach keeps the
 * host activity, and onCreateView sets pendingLoad before building and configuring the WebView.
 * Configuration ends by calling loadProductUrl. That method loads only while pendingLoad is true
 * and the WebView exists, then clears the flag, so later calls do nothing until the view is
 * created again.
 */
package app.fragment;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPProductDetailActivity;
import com.altaZo.mall.common.SPMobileConstants;

import app.util.LogUtils2;

public class ProductWebFragment extends BaseFragment {

    private SPProductDetailActivity activity;
    private WebView webView;
    /**
     * True from view creation until a URL has been loaded; loadProductUrl reads it to decide
     * whether to load.
     */
    public boolean pendingLoad;

    private void initWebView(View view) {
        webView = view.findViewById(R.id.common_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 允许JavaScript自动打开窗口
        webView.getSettings().setSupportMultipleWindows(true);
        // The SSL-handling client set further down replaces this one, so only that client stays
        // active.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setBuiltInZoomControls(false); //设置是否支持缩放
        webView.getSettings().setDisplayZoomControls(false); //设置内置缩放控件
        webView.getSettings().setSupportZoom(false);//设置放大缩小
        // Wide viewport with overview mode lays the page out at its declared width and scales it
        // to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //支持http与https混合的情况
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content modes exist only from API 21, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 证书校验失败时拒绝加载页面
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // Called last so the first load runs on the fully configured WebView.
        loadProductUrl();

    }



    public void loadProductUrl() {
        if (!pendingLoad || webView == null) {
            return;
        }
        String goodsId = activity.getProduct() == null ?
                activity.getGoodsIdOrDefault() : activity.getProduct().getGoodsID();
        // 商品详情页始终通过https加载
        String webViewUrl = String.format(SPMobileConstants.GOODS_DETAIL_URL_FORMAT, goodsId)
                .replace("http://", "https://");
        LogUtils2.info("REQUEST_URL", "webview_url_GET:" + webViewUrl);
        webView.loadUrl(webViewUrl);
        pendingLoad = false;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be SPProductDetailActivity; any other activity throws
        // ClassCastException here.
        this.activity = (SPProductDetailActivity) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-arms loading each time the view is rebuilt, so the new WebView gets the page.
        pendingLoad = true;
        View view = inflater.inflate(R.layout.common_webview_main, null, false);
        initWebView(view);
        return view;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void lazyLoad(View view, Bundle state) {

    }
}
