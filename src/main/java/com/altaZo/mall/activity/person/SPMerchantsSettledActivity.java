/*
 * Shows a server web page in a progress WebView and offers a button that opens the merchant
 * application form. Nothing is sent from this screen.
 */
package com.altaZo.mall.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.widget.ProgressWebView;

/**
 * 商家入驻: the site's sign-up terms as a web page, and a button that opens the application form.
 */
public class SPMerchantsSettledActivity extends SPBaseActivity {

    public ProgressWebView webView;
    public Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "商家入驻");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        WebSettings settings = webView.getSettings();
        // Turns on JavaScript and DOM storage for the page; both are off by default in an Android
        // WebView.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SPMerchantsSettledActivity.this, SPMerchantsShopActivity_.class));
            }
        });
    }

    @Override
    public void initData() {
        // The path is appended directly to BASE_URL with no separator, so BASE_URL must end where
        // this query string can follow.
        webView.loadUrl(SPMobileConstants.BASE_URL + "Mobile&c=Newjoin&a=index");
    }

    @Override
    public WebView getWebView() {
        return webView;
    }
}
