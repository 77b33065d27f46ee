package com.altaZo.mall.global;

import android.app.Application;

/**
 * The app's Application (named in the manifest). It makes the LyApplicationLike that holds the
 * app's state and starts it.
 */
public class LyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new LyApplicationLike(this).onCreate();
    }
}
