/*
 * Adds a child progress bar to the WebView and routes all chrome callbacks through a private
 * wrapper, which moves the bar and then forwards to any client the caller set. Every
 * setWebChromeClient call is wrapped, including the null one made during construction, so the bar
 * works with or without a caller's client. A separate listener receives scroll changes after the
 * view's own handling.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView with a thin loading bar along its top (WebViewProgressBar), hidden once the page has
 * loaded, and a callback for its scroll position.
 * A WebChromeClient set by the caller still gets its title and JavaScript dialogs; the bar follows
 * the load progress either way.
 */
public class ProgressWebView extends WebView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private WebViewProgressBar progressBar;
    private OnScrollChangedListener scrollListener;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new WebViewProgressBar(context);
        // The height of 5 is in pixels, as layout params take it.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
        addView(progressBar);
        // Installs the wrapper with no caller client. progressBar must already be assigned,
        // because the wrapper's progress callback uses it.
        setWebChromeClient(null);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Each call builds a new wrapper, so a later call replaces the earlier client rather than
        // adding to it.
        super.setWebChromeClient(new ProgressChromeClient(client));
    }

    public void setOnScrollChangedCallback(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /** Moves the bar with the page load, then hands the call to the caller's client. */
    private class ProgressChromeClient extends WebChromeClient {

        /**
         * Only progress, title, alert and confirm are passed on to this client; any other callback
         * it overrides is not reached through the wrapper.
         */
        private final WebChromeClient client;

        ProgressChromeClient(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 or more the bar hides. Any lower value shows it and sets that progress, so a
            // new load brings the bar back.
            if (newProgress >= 100) {
                progressBar.setVisibility(GONE);
            } else {
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            if (client != null) {
                client.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (client != null) {
                client.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Without a caller client, the default WebChromeClient handling answers alerts and,
            // below, confirms.
            return client != null ? client.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return client != null ? client.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
        }
    }
}
