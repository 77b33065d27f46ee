/*
 * Collects a password in a keyboard-style dialog and tells a listener when the user confirms.
 * onCreate sets up the window and views, show raises the soft keyboard shortly after, and the text
 * watcher enables the confirm button only while the field has text. The listener gets no value and
 * reads the entry through getPassword. The field still holds the text when onConfirm runs, because
 * dismiss comes after it.
 */
package app.ui;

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

import app.util.AppUtils;

import com.altaZo.mall.R;

public class PasswordDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private EditText pwdEdit;
    private TextView sureView;
    private TextView adminTitleView;
    private TextView adminContentView;
    private OnPasswordListener listener;

    public PasswordDialog(Context context) {
        super(context, R.style.keyboard_dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        ImageView closeView = findViewById(R.id.iv_close_key);
        pwdEdit = findViewById(R.id.pwd_et);
        sureView = findViewById(R.id.sure_tvt);
        adminTitleView = findViewById(R.id.tv_admin_title);
        adminContentView = findViewById(R.id.tv_admin_content);

        // Of the layout's two sections, the password section is shown and the bottom section is
        // hidden.
        findViewById(R.id.ll_pwd_dialog).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_bottom_psw).setVisibility(View.GONE);

        closeView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        pwdEdit.addTextChangedListener(textWatcher);

        adminTitleView.setText("测试人员密码");
        adminContentView.setText("测试通道，自觉关闭");
    }

    /**
     * Reads the field's current text. A close tap clears it, so read it before that happens.
     */
    public String getPassword() {
        return pwdEdit.getText().toString();
    }

    public void setListener(OnPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close clears the field, drops focus and hides the keyboard before dismissing, so no
            // entry remains for getPassword afterwards.
            case R.id.iv_close_key:
                pwdEdit.setText("");
                pwdEdit.clearFocus();
                InputMethodManager imms = (InputMethodManager) pwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imms.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
                dismiss();
                break;
            // Without a listener, a confirm tap does nothing, not even dismiss.
            case R.id.sure_tvt:
                if (listener != null) {
                    listener.onConfirm();
                    dismiss();
                }
                break;
            default:
        }
    }

    // 接口
    public interface OnPasswordListener {
        public void onConfirm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Window window = getWindow();
        // requestFeature has to come before setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_keyboard);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = 0;
        // The dialog spans the full width, with its top edge at 20% of the screen height.
        windowParams.y = new Double(AppUtils.getScreenHeight(context) * 0.2).intValue();
        windowParams.width = AppUtils.getScreenWidth(context);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // The 300 ms delay makes the focus and keyboard request happen after the window is shown.
        // The Handler is tied to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pwdEdit.setFocusable(true);
                pwdEdit.setFocusableInTouchMode(true);
                pwdEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) pwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(pwdEdit, 0);
            }
        }, 300L);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Until the first edit, the confirm button keeps whatever enabled state the layout
            // gives it.
            if (pwdEdit.getText().length() <= 0) {
                sureView.setEnabled(false);
            } else {
                sureView.setEnabled(true);
            }
        }
    };
}
