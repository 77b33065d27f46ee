/*
 * Shows a centred dialog without a window title, holding a title, a message and up to two text
 * buttons. Its layout is set and its views are looked up only at the end of onCreate. For that
 * reason setTitle, setContent and the button setters must be called only after the dialog has been
 * created, for example after show(). Each button setter makes its button visible and stores a
 * listener. A tap runs that listener if one is set and otherwise dismisses the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.altaZo.mall.R;

import androidx.annotation.NonNull;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    private View dividerView;

    private CancelListener cancelListener;
    private ConfirmListener confirmListener;

    public CustomAlertDialog(@NonNull Context context) {
        super(context, R.style.keyboard_dialog);
        this.context = context;
        // Taps outside the dialog never cancel it.
        setCanceledOnTouchOutside(false);
    }

    public CustomAlertDialog(@NonNull Context context, boolean ifCanceledOutSide) {
        super(context, R.style.keyboard_dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
        // The flag is passed only to setCancelable, which governs cancelling with the back key;
        // touches outside stay disabled either way.
        setCancelable(ifCanceledOutSide);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_custom_alert_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_custom_alert_dialog_context);
        cancelView = (TextView) findViewById(R.id.tv_custom_alert_dialog_cancel);
        confirmView = (TextView) findViewById(R.id.tv_custom_alert_dialog_confirm);
        dividerView = findViewById(R.id.v_custom_alert_dialog_line);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Turns the divider on once both buttons are visible. Nothing here hides it again.
     */
    private void updateDividerVisibility() {
        if (confirmView.getVisibility() == View.VISIBLE &&
                cancelView.getVisibility() == View.VISIBLE ) {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public void setCancelButton(String text, CancelListener listener) {
        cancelView.setText(text);
        cancelListener = listener;
        cancelView.setVisibility(View.VISIBLE);
        updateDividerVisibility();
    }

    public void setConfirmButton(String text, ConfirmListener listener) {
        confirmView.setText(text);
        confirmListener = listener;
        confirmView.setVisibility(View.VISIBLE);
        updateDividerVisibility();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_custom_alert_dialog_cancel:
                // When a listener is set the dialog is not dismissed here, so the listener must
                // call dismiss() itself if the dialog should close.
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
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on open and resizes the window if the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Window window = getWindow();
        // requestFeature must run before setContentView, otherwise the platform throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width comes from the screen-width helper and height wraps the content, with the dialog
        // centred.
        layoutParams.width = AppUtils.getScreenWidth(context);
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Runs after setContentView so that findViewById can locate the layout's views.
        initViews();
    }
}
