/*
 * Shows a centered two-button prompt with title and tips text, 70% of the screen wide. The
 * constructor inflates and binds the layout and sizes the window; the chained setters set texts
 * and attach listeners. Unlike DialogCommon, neither button wrapper dismisses the dialog and
 * setTipsText does not change visibility, so the listeners must close the dialog themselves.
 */
package com.altaZo.mall.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altaZo.mall.R;

import androidx.annotation.NonNull;

/**
 * 设置提示对话框
 */
public class DialogSetAccount extends Dialog {
    private LayoutInflater inflater;
    private Display display;
    private View contentView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    public DialogSetAccount(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        initView();
    }

    private void initView() {
        contentView = inflater.inflate(R.layout.dialog_set_account, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // e.g. a 1080 px display gives 756 px.
        lp.width = (int) (display.getWidth() * 0.7);
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        // Only a button listener or back can close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置取消按钮
     */
    public DialogSetAccount setCancelButton(String text,View.OnClickListener listener){
        // Text and listener are set together; a later call replaces both.
        tvCancel.setText(text);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarded without dismissing the dialog.
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * 设置确定按钮
     */
    public DialogSetAccount setSureButton(String text, View.OnClickListener listener){
        tvSure.setText(text);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * 提示语
     */
    public DialogSetAccount setTipsText(String text){
        // Only sets the text; visibility stays as the layout defines it.
        tvTips.setText(text);
        return this;
    }

    /**
     * 标题
     */
    public DialogSetAccount setTitleText(String text){
        tvTitle.setText(text);
        return this;
    }
}
