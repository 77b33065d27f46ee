/*
 * Builds a centered confirm dialog with a title, a tips line, a continue button and an optional
 * exit button. The constructor inflates the layout and binds its views through ButterKnife before
 * any setter can run. Callers then chain setTitleText, setTipsText, setContinueButton and
 * setExitButton on a new instance and show it. Both button setters wrap the caller's listener so
 * that the dialog is dismissed first.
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
 * 确认对话框
 */
public class DialogCommon extends Dialog {
    /**
     * Used only during initView; the display is read once, so the window width is fixed at
     * construction.
     */
    private LayoutInflater inflater;
    private Display display;
    private View contentView;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.tv_exit)
    public TextView tvExit;
    @BindView(R.id.tv_continue)
    public TextView tvContinue;
    @BindView(R.id.view_line)
    public View viewLine;

    public DialogCommon(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        initView();
    }

    private void initView() {
        contentView = inflater.inflate(R.layout.dialog_common, null);
        setContentView(contentView);
        // Fills the @BindView fields through DialogCommon_ViewBinding; every setter below depends
        // on this having run.
        ButterKnife.bind(this, contentView);

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Window takes 70% of the display width, e.g. a 1080 px wide display gives (int)(756.0) =
        // 756 px.
        lp.width = (int) (display.getWidth() * 0.7);
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        // A tap outside is ignored, so only the buttons or back close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 提示语
     */
    public DialogCommon setTipsText(String text){
        tvTips.setText(text);
        // Forces the tips view visible, so setting text here is enough to show it.
        tvTips.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 标题
     */
    public DialogCommon setTitleText(String text){
        tvTitle.setText(text);
        return this;
    }

    /**
     * 设置继续按钮
     */
    public DialogCommon setContinueButton(String text,View.OnClickListener listener){
        tvContinue.setText(text);
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the caller's listener, so the listener sees an already
                // closed dialog and may open another.
                dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * 设置退出按钮
     */
    public DialogCommon setExitButton(String text,View.OnClickListener listener){
        // The divider and exit button are made visible only here, so a dialog built without this
        // call relies on the layout's own visibility for them.
        viewLine.setVisibility(View.VISIBLE);
        tvExit.setVisibility(View.VISIBLE);
        tvExit.setText(text);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

}
