/*
 * Under Robolectric, SoLoader.init(Context, int) ignores its context and flags and only switches
 * SoLoader into test mode.
 */
package com.altaZo.mall.testing;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's native-library loader that Fresco starts (SoLoader reads the app's
 * native library folder, which the JVM that Robolectric runs on doesn't have): init() puts SoLoader
 * in its own no-op mode, so Fresco's Java image pipeline runs.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {

    /**
     * Only this overload is replaced; other init signatures keep their own code.
     */
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
