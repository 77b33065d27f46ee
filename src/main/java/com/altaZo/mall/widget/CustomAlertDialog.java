/*
 * Shows a title, a message and up to two buttons in a dialog with no title bar. The view fields
 * are found in onCreate, which runs when the dialog is first created or shown, so the setters that
 * touch them must be called after that. Each button calls its listener if one was given and
 * otherwise dismisses the dialog. The divider between the buttons becomes visible once both
 * buttons are visible.
 */
package com.altaZo.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.altaZo.mall.R;

import app.util.AppUtils;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    private View dividerLine;
    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;

    public CustomAlertDialog(@NonNull Context context) {
        // Outside taps never close this dialog. The second constructor also lets the caller turn
        // off cancelling with the back button.
        super(context, R.style.keyboard_dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    public CustomAlertDialog(@NonNull Context context, boolean cancelable) {
        super(context, R.style.keyboard_dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the dialog opens and resizes the window when the
        // keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final Window window = getWindow();
        assert window != null;
        // The no-title feature has to be requested before setContentView, so this call must stay
        // above it.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog);

        // Sets gravity, width and height on the window's attribute object; the width is the screen
        // width reported by AppUtils.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = AppUtils.getScreenWidth(context);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_custom_alert_dialog_title);
        contentView = findViewById(R.id.tv_custom_alert_dialog_context);
        cancelButton = findViewById(R.id.tv_custom_alert_dialog_cancel);
        confirmButton = findViewById(R.id.tv_custom_alert_dialog_confirm);
        dividerLine = findViewById(R.id.v_custom_alert_dialog_line);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * A listener replaces the default action. When one is set, the dialog stays open unless the
     * listener dismisses it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_custom_alert_dialog_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel();
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_custom_alert_dialog_confirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must be called after onCreate, since cancelButton is null until initViews runs. Passing a
     * null listener keeps the default dismiss behaviour.
     */
    public void setCancelButton(String text,
                                OnCancelListener listener) {
        cancelButton.setText(text);
        cancelListener = listener;
        cancelButton.setVisibility(View.VISIBLE);
        updateDividerVisibility();
    }

    public void setConfirmButton(String text,
                                 OnConfirmListener listener) {
        confirmButton.setText(text);
        confirmListener = listener;
        confirmButton.setVisibility(View.VISIBLE);
        updateDividerVisibility();
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    public void setDialogContent(String content) {
        contentView.setText(content);
    }

    /**
     * Only ever shows the divider and never hides it, so once made visible it stays visible.
     */
    private void updateDividerVisibility() {
        if (confirmButton.getVisibility() == View.VISIBLE && cancelButton.getVisibility() ==
                View.VISIBLE) {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
