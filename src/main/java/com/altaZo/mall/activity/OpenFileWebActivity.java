/*
 * Loads the bundled HTML page from a raw resource into the WebView as a string, with no base URL.
 * readPage copies the resource through a 4 KB buffer and decodes the bytes as UTF-8. View binding
 * is set up in onCreate and released in onDestroy before the base class tears down. setIvWebBack
 * just closes the screen.
 */
package com.altaZo.mall.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The privacy policy as bundled with the app (res/raw/privacy_policy.html), for when the web copy
 * is not to be opened (before consent, or with notifications off).
 */
public class OpenFileWebActivity extends SPBaseActivity {

    public ImageView ivWebBack;
    public WebView webviewOpenfile;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_file_web);
        unbinder = ButterKnife.bind(this);
        initTitleBar();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        webviewOpenfile.loadDataWithBaseURL(null, readPage(), "text/html", "utf-8", null);
    }

    /**
     * An IOException during the read returns an empty string, so the WebView shows a blank page
     * instead of failing. The stream is closed either way.
     */
    private String readPage() {
        InputStream in = getResources().openRawResource(R.raw.privacy_policy);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only after the whole file has been read, so a multi-byte UTF-8
            // character split across two buffer reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void setIvWebBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unbinding drops the view references set by ButterKnife.bind. The null check lets
        // onDestroy run even when binding never happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
