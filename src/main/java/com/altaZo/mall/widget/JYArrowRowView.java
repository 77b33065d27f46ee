/*
 * Row inflated into this FrameLayout with a title, content, remark and arrow, set up from the
 * ArrowRow styled attributes and changeable later through setters. In the constructor, a text view
 * is made visible only when it gets non-empty text. The colour setters take colour strings rather
 * than colour ints.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class JYArrowRowView extends FrameLayout {



    private TextView titleView;
    private TextView contentView;
    private TextView remarkView;
    private ImageView arrowView;

    public JYArrowRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Values are read by position in the ArrowRow styleable array, so these indices must match
        // its order.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArrowRow, 0, 0);
        String content = ta.getString(0);
        String title = ta.getString(3);
        String remark = ta.getString(5);
        // 0, the default for a missing attribute, keeps the layout's colour, so fully transparent
        // black cannot be chosen in XML.
        int titleColor = ta.getColor(4, 0);
        int contentColor = ta.getColor(1, 0);
        int remarkColor = ta.getColor(6, 0);
        boolean isArrow = ta.getBoolean(2, false);

        initViews(context);
        // Null or empty text leaves the view at its layout visibility.
        if(title != null && !"".equals(title) && title != ""){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if(content != null && !"".equals(content) && content != ""){
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
        if(remark != null && !"".equals(remark) && remark != ""){
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText(remark);
        }

        if(titleColor != 0){ titleView.setTextColor(titleColor);
        }
        if(contentColor != 0){
            contentView.setTextColor(contentColor);
        }

        if(remarkColor != 0){
            remarkView.setTextColor(remarkColor);
        }
        arrowView.setVisibility(isArrow?View.VISIBLE:View.GONE);


    }


    //渲染一个layout
    private void initViews(@NonNull Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.jy_arrow_row_view, this);
        titleView = mView.findViewById(R.id.tv_row_title);
        contentView = mView.findViewById(R.id.tv_row_content);
        remarkView = mView.findViewById(R.id.tv_row_remark);
        arrowView = mView.findViewById(R.id.iv_row_arrow);
    }

    public void setContentText(String text){
        // Unlike the constructor, the setters show the view even for null or empty text.
        if(contentView != null){
            contentView.setText(text);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void setContentTextColor(String color){
        if(contentView != null){
            // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a named colour, and
            // throws IllegalArgumentException otherwise; the same holds for the remark and title
            // colour setters.
            contentView.setTextColor(Color.parseColor(color));
        }
    }


    public void setRemarkText(String text){
        if(remarkView != null){
            remarkView.setText(text);
            remarkView.setVisibility(View.VISIBLE);
        }
    }

    public void setRemarkTextColor(String color){
        if(remarkView != null){
            remarkView.setTextColor(Color.parseColor(color));
        }
    }

    public void setTitleText(String text){
        if(titleView != null){
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleTextColor(String color){
        if(titleView != null){
            titleView.setTextColor(Color.parseColor(color));
        }
    }

}
