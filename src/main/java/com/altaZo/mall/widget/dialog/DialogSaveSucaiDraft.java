/*
 * Shows a bottom sheet with save, don't-save and cancel buttons. The constructor inflates and
 * binds the layout and sizes the window; the three chained setters then attach the caller's click
 * listeners. None of the wrappers dismisses the dialog, so each listener must call dismiss itself
 * when the sheet should close.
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
 * 保存素材到草稿箱
 */
public class DialogSaveSucaiDraft extends Dialog {
    private LayoutInflater inflater;
    private Display display;
    private View contentView;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.tv_not_save)
    public TextView tvNotSave;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;

    public DialogSaveSucaiDraft(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        initView();
    }

    private void initView() {
        contentView = inflater.inflate(R.layout.dialog_save_sucai_draft, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // 90% of the display width, e.g. a 1080 px display gives (int)(972.0) = 972 px.
        lp.width = (int) (display.getWidth() * 0.9);
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        // Outside taps don't close it; only a button listener or back can.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置取消点击事件
     */
    public DialogSaveSucaiDraft setCancelClickListener(View.OnClickListener listener){
        // The wrapper forwards the click unchanged; a later call replaces the earlier listener.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }
    /**
     * 设置不保存点击事件
     */
    public DialogSaveSucaiDraft setNotSaveClickListener(View.OnClickListener listener){
        // Forwards the click the same way as cancel, without dismissing.
        tvNotSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }
    /**
     * 设置保存点击事件
     */
    public DialogSaveSucaiDraft setSaveClickListener(View.OnClickListener listener){
        // Forwards the click the same way as cancel, without dismissing.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }
}
