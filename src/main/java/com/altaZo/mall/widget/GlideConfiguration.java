package com.altaZo.mall.widget;

import android.content.Context;

import com.bumptech.glide.Glide;

import l7.a_2;

import o6.l_2;

public class GlideConfiguration implements a_2 {
    @Override
    public void a(Context context, l_2 builder) {
        // Only the PREFER_ARGB_8888 option is passed; nothing else is configured here.
        builder.c(s6.a_2.PREFER_ARGB_8888);
    }

    @Override
    public void b(Context context, Glide glide) {

    }
}
