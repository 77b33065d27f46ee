/*
 * Builds a full-screen, centered dialog with two text buttons, exit and continue, which
 * ButterKnife binds from the layout during construction. Callers attach click actions through two
 * setters that return the dialog for chaining. Each wrapped action first dismisses the dialog and
 * then runs the caller's listener. Touches outside the dialog do not close it.
 */
package com.altaZo.mall.widget.live;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altaZo.mall.R;

public class DialogVideoNetwork extends Dialog {


    private LayoutInflater inflater;
    @BindView(R.id.tv_exit_video)
    public TextView tvExitVideo;
    @BindView(R.id.tv_continue)
    public TextView tvContinue;
    private Display display;

    public DialogVideoNetwork(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.inflater = LayoutInflater.from(context);
        display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.initView();
    }

    private void initView() {
        View v = inflater.inflate(R.layout.dialog_video_network,null,true);
        setContentView(v);
        ButterKnife.bind(this,v);
        Window window = getWindow();
        // The NetworkVideo style supplies the window's show and hide animations.
        window.setWindowAnimations(R.style.NetworkVideo);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width and height both take the display size, so the window covers the whole screen.
        params.width = display.getWidth();
        params.height = display.getHeight();
        window.setAttributes(params);
        // This blocks only outside touches; setCancelable is not called here, so the Dialog
        // default still lets the back key cancel it.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * The listener is invoked without a check, so it must be non-null. Calling this again replaces
     * the earlier handler, and until it is called a tap on the exit text does nothing.
     */
    public DialogVideoNetwork setExitListener(final View.OnClickListener listener) {
        tvExitVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the caller's code runs, so that code sees it
                // already closing.
                dismiss();
                listener.onClick(view);
            }
        });
        return this;
    }

    /**
     * Same pattern as the exit setter: returns this for chaining and replaces any earlier continue
     * handler.
     */
    public DialogVideoNetwork setContinueListener(final View.OnClickListener listener) {
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.onClick(view);
            }
        });
        return this;
    }

}
