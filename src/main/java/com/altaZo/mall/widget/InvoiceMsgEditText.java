/*
 * Invoice input row inflated into this FrameLayout: a title, an edit text, an optional explain
 * icon, a clear icon and an optional tip image. The constructor reads the InvoiceMsg styled
 * attributes, binds the child views and routes explain-icon taps to explainListener. Clearing,
 * clear-icon visibility, character filtering and text watching are each switched on by a separate
 * method after construction. getContextText returns the trimmed text.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

/**
 * 发票信息编辑输入框控件
 */
public class InvoiceMsgEditText extends FrameLayout {


    public TextView titleView;
    public EditText contentEdit;
    public ImageView imageView;
    public ImageView closeView;
    public ImageView tipView;

    /**
     * Used only when the explain icon is tapped and this is non-null. setOnExplainClickListener
     * ignores null, so only assigning this field directly removes a listener.
     */
    public ExplainClickListener explainListener = null;

    public InvoiceMsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The numbers below are positions in the InvoiceMsg styleable array, not attribute ids, so
        // they must follow that array's order.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InvoiceMsg, 0, 0);
        String hint = ta.getString(1);
        String title = ta.getString(4);
        boolean isImage = ta.getBoolean(3, false);
        float width_title = ta.getDimension(5,0);
        // 0 means no tip image was given, and the tip view keeps the visibility set in the layout.
        int tip = ta.getResourceId(2,0);

        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.invoice_msg_edit_text, this);
        titleView = (TextView)mView.findViewById(R.id.tv_invoice_msg_title);
        contentEdit = (EditText) mView.findViewById(R.id.et_invoice_msg_context);
        imageView = (ImageView) mView.findViewById(R.id.iv_invoice_msg_image);
        closeView = (ImageView)mView.findViewById(R.id.iv_invoice_msg_close);
        tipView = (ImageView)mView.findViewById(R.id.img_tip);
        //设置提示图片
        if(tip!=0){
            tipView.setVisibility(VISIBLE);
            Glide.with(context)
                    .load(tip)
                    .into(tipView);
        }

        titleView.setText(title);
        contentEdit.setHint(hint);
        imageView.setVisibility(isImage?VISIBLE:GONE);
        // A width of 0 or less, the default when the attribute is absent, keeps the title width
        // from the layout.
        if(width_title>0){
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            layoutParams.width = (int)width_title;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleView.setLayoutParams(layoutParams);
        }

        //说明的点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(explainListener != null){
                    explainListener.onExplainClick();
                }
            }
        });
    }

    /**
     * 添加文本改变监听事件
     */
    public void addTextWatcher(TextWatcher watcher){
        contentEdit.addTextChangedListener(watcher);
    }



    /**
     * 点击关闭按钮清空输入内容
     */
    public void setCloseClickListener() {
        // Setting empty text also fires any text watchers, so with watchCloseVisibility active the
        // clear icon hides itself afterwards.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentEdit.setText("");
            }
        });
    }

    /**
     * 关闭按钮随输入内容显示或隐藏
     */
    public void watchCloseVisibility() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check uses the untrimmed text, so a field holding only spaces still shows
                // the clear icon, although getContextText returns an empty string for it.
                closeView.setVisibility(contentEdit.getText().toString().length()>0?VISIBLE:GONE);
            }
        });
    }
    /**
     * 获取文本框内容
     */
    public String getContextText() {
        return contentEdit.getText().toString().trim();
    }

    /**
     * 设置文本框内容
     */
    public void setContextText(String context) {
        contentEdit.setText(context);
    }

    /**
     * 只允许输入给定字符串中的字符
     */
    public void setFilters(String canInputString) {
        // This replaces every filter on the edit text, including a maxLength limit set in the
        // layout.
        contentEdit.setFilters(new InputFilter[] { new AllowedCharFilter(
                canInputString) });
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Only the inner edit text changes focusability, and the cursor then moves to the end of
        // its text.
        contentEdit.setFocusable(focusable);
        contentEdit.setSelection(contentEdit.getText().length());
    }

    public void setInputType(int type) {
        contentEdit.setInputType(type);
    }

    /**
     * 只放行允许字符的输入过滤器
     */
    public class AllowedCharFilter extends LoginFilter.UsernameFilterGeneric {

        /** 允许输入的字符串 */
        private String canInputString;

        public AllowedCharFilter(String canInputString) {
            this.canInputString = canInputString;
        }

        @Override
        public boolean isAllowed(char c) {
            // With "0123456789X", a typed "7" is kept and a typed "a" is removed, since the filter
            // keeps only characters for which this returns true.
            return canInputString.indexOf(c) != -1;
        }
    }

    /**
     * 设置说明点击事件的回调接口
     */
    public void setOnExplainClickListener(ExplainClickListener l){
        if(l != null){
            this.explainListener = l;
        }
    }

    /**
     * 说明点击事件的回调接口
     */
    public interface ExplainClickListener{
        public void onExplainClick();
    }
}
