/*
 * Shows a product's web detail page inside the product detail activity. onCreateView configures
 * the WebView for scripts, a fit-to-width layout without zoom, and mixed content, then loads the
 * page at once through onBannerClick. The URL's product ID comes from the host activity: the
 * loaded product's goods ID when there is one, otherwise the activity's product ID. pageLoaded is
 * set on each view creation and cleared after a load, so the URL is requested once per created
 * view.
 */
package com.altaZo.mall.fragment;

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

public class SPProductDetailWebFragment extends SPBaseFragment {

    private WebView webView;
    private SPProductDetailActivity productActivity;

    boolean pageLoaded;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be SPProductDetailActivity; any other activity fails this cast on attach.
        productActivity = (SPProductDetailActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageLoaded = true;

        View contentView = inflater.inflate(R.layout.common_webview_main, null, false);
        webView = (WebView) contentView.findViewById(R.id.common_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from Lollipop on, hence the version check; compatibility
        // mode lets an https page load some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        onBannerClick();
        return contentView;
    }

    @Override
    public void initViews(View contentView) {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }


    public void onBannerClick() {
        // Skipped when the WebView is not built yet or the page was already loaded since the last
        // onCreateView.
        if (pageLoaded && webView != null) {
            String productId = "";
            if (productActivity.getProduct() == null)
                productId = productActivity.getProductId();
            else
                productId = productActivity.getProduct().getGoodsID();

            String url = String.format(SPMobileConstants.GOODS_DETAIL_URL_FORMAT, productId).replace("http://", "https://");
            LogUtils2.info("REQUEST_URL", "webview_url_GET:" + url);
            webView.loadUrl(url);
            pageLoaded = false;
        }
    }

    @Override
    public void lazyLoad(View contentView, Bundle savedInstanceState) {

    }

}
