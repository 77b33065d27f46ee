/*
 * Shows a password entry dialog near the top of the screen, with a fixed title and message, a
 * close icon and a confirm button. The confirm button follows the field's content and is enabled
 * only while text is present. show opens the soft keyboard on the field after a short delay. On
 * confirm, the listener runs first so it can read getPassword, and the dialog is dismissed
 * afterwards. The close icon clears the field, hides the keyboard and dismisses.
 */
package com.altaZo.mall.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;

import app.util.AppUtils;

public class PasswordDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private EditText passwordEdit;
    private TextView confirmButton;
    private TextView titleView;
    private TextView contentView;
    private PasswordConfirmListener confirmListener;
    /**
     * Re-evaluates the confirm button after every edit: an empty field disables it, and one or
     * more characters enable it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (passwordEdit.getText().length() <= 0) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }
    };

    public PasswordDialog(Context context) {
        super(context, R.style.keyboard_dialog);
        this.context = context;
        // Outside taps do not close the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final Window window = getWindow();
        assert window != null;
        // Must come before setContentView, which follows.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_keyboard);

        // Top-left gravity with x at 0 and y at 20 percent of the screen height places the dialog
        // below the top edge. A 2000-pixel screen gives y = 400, truncated to an int.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = new Double(AppUtils.getScreenHeight(context) * 0.2).intValue();
        params.width = AppUtils.getScreenWidth(context);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        initViews();
    }

    private void initViews() {
        ImageView titleCloseButton = findViewById(R.id.iv_close_key);
        passwordEdit = findViewById(R.id.pwd_et);
        confirmButton = findViewById(R.id.sure_tvt);
        titleView = findViewById(R.id.tv_admin_title);
        contentView = findViewById(R.id.tv_admin_content);
        // The layout holds both a password section and a keyboard section. This dialog shows the
        // first and removes the second from the layout with GONE.
        View passwordLayout = findViewById(R.id.ll_pwd_dialog);
        passwordLayout.setVisibility(View.VISIBLE);
        View keyboardLayout = findViewById(R.id.ll_bottom_psw);
        keyboardLayout.setVisibility(View.GONE);
        titleCloseButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        passwordEdit.addTextChangedListener(textWatcher);

        // Fixed title and message text that replace whatever the layout defines.
        titleView.setText("测试人员密码");
        contentView.setText("测试通道，自觉关闭");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing the text also disables the confirm button through the watcher. The keyboard
            // is hidden before the dialog is dismissed.
            case R.id.iv_close_key:
                passwordEdit.setText("");
                passwordEdit.clearFocus();
                InputMethodManager imm = (InputMethodManager) passwordEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
                dismiss();
                break;
            // Without a listener, the tap does nothing and the dialog stays open.
            case R.id.sure_tvt:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                    this.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Focus and the keyboard are requested 300 ms after super.show, on the calling thread's
        // looper. This means show must be called from a thread with a looper, such as the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordEdit.setFocusable(true);
                passwordEdit.setFocusableInTouchMode(true);
                passwordEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) passwordEdit.getContext()
                                                                                   .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(passwordEdit, 0);
            }
        }, 300);
    }

    /**
     * Valid only after onCreate, once passwordEdit has been found. Returns an empty string after
     * the close icon has cleared the field.
     */
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    public void setConfirmListener(PasswordConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface PasswordConfirmListener {
        void onConfirm();
    }
}
