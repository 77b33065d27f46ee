/*
 * Glide module that asks Glide to prefer decoding images as ARGB_8888, 32 bits per pixel, and
 * registers no extra components.
 */
package com.altaZo.mall.widget;

import android.content.Context;

import com.bumptech.glide.Glide;

import com.bumptech.glide.module.GlideModule;

import com.bumptech.glide.GlideBuilder;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
