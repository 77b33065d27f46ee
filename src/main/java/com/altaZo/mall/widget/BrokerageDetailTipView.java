/*
 * Inflates brokerage_detail_tip_view into this FrameLayout. It keeps the title and name TextViews
 * so callers can set either text or both.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altaZo.mall.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Describe:从他人获得的佣金明细详情的说明view
 */

public class BrokerageDetailTipView extends FrameLayout{

    private TextView titleView, nameView;

    /**
     * The only constructor takes an AttributeSet, which is the form XML layout inflation calls.
     */
    public BrokerageDetailTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the layout as a child and returns this view, so the
        // lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.brokerage_detail_tip_view, this);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        nameView = (TextView) view.findViewById(R.id.tv_name);
    }

    public void setTitleAndName(String title, String name){
        titleView.setText(title);
        nameView.setText(name);
    }

    public void setName(String name){
        nameView.setText(name);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

}
