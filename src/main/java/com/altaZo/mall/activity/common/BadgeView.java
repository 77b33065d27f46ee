/*
 * Builds a rounded red TextView in code and attaches it to the given target, choosing layout
 * params by the target's type. Sizes are given in dp and turned into pixels through DensityUtil.
 * Setting the text and making the badge visible are left to the caller.
 */
package com.altaZo.mall.activity.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A small red count badge on the top right corner of a target view (a cart icon and the like). It
 * is added to the target when the target is a layout, and stays hidden until a count is shown.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        // 4 dp side padding, a 16 dp minimum width and a 16 dp height, with an 8 dp corner radius
        // (half the height), make a one-digit count a circle. For example, "5" gives a 16 by 16
        // disc, while "99" widens into a pill.
        int padding = DensityUtil.dpToPx(context, 4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(DensityUtil.dpToPx(context, 16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F23030"));
        background.setCornerRadius(DensityUtil.dpToPx(context, 8));
        setBackground(background);
        setVisibility(View.GONE);
        int height = DensityUtil.dpToPx(context, 16);
        // A RelativeLayout or FrameLayout target gets top-right params. Any other ViewGroup gets
        // plain params, so the badge lands wherever that layout puts a new child. A target that is
        // not a ViewGroup gets nothing added, and the badge stays unattached.
        if (target instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((RelativeLayout) target).addView(this, params);
        } else if (target instanceof FrameLayout) {
            ((FrameLayout) target).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height,
                    Gravity.TOP | Gravity.RIGHT));
        } else if (target instanceof ViewGroup) {
            ((ViewGroup) target).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        }
    }
}
