/*
 * Sets up Fresco before building the LyApplicationLike and running its startup, so images can load
 * by the time any screen is shown.
 */
package com.altaZo.mall.global;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The app's Application (named in the manifest). It makes the LyApplicationLike that holds the
 * app's state and starts it. Fresco (the SimpleDraweeView pictures) is set up first.
 */
public class LyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco has to be initialized before any SimpleDraweeView is inflated, so this call comes
        // first.
        Fresco.initialize(this);
        new LyApplicationLike(this).onCreate();
    }
}
