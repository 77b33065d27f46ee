/*
 * Payment dialog that accepts either a six-character password typed into an EditText or a gesture
 * drawn on a PatternLockView, starting in the mode given to the constructor. The switch button
 * toggles the two layouts, the title text and the soft keyboard. The forget link opens
 * SPPayPwdActivity_ only in password mode. For a password, the caller reads getPassword inside
 * OnConfirmListener.onConfirm. A completed gesture is converted to a string of 1-based dot numbers
 * and passed to OnPatternPasswordListener. The window spans the full screen width and sits a fifth
 * of the screen height from the top.
 */
package com.altaZo.mall.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import app.util.AppUtils;
import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;
import com.altaZo.mall.activity.person.user.SPPayPwdActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import java.util.List;

/**
 * 自定义键盘弹窗
 */
public class PasswordKeyboardDialog extends Dialog implements View.OnClickListener, PatternLockViewListener {
    private final Context context;
    private EditText passwordInput;
    private TextView titleText, confirmButton, switchButton;
    private OnConfirmListener confirmListener;
    private OnPatternPasswordListener patternListener;
    private InputMethodManager inputMethodManager = null;
    /**
     * True while the password layout is visible. onClick flips it together with the layouts.
     */
    private boolean passwordMode;
    private LinearLayout passwordLayout, patternLayout;
    private PatternLockView patternLockView;

    public PasswordKeyboardDialog(Context context, boolean passwordMode) {
        super(context, R.style.keyboard_dialog);
        this.context = context;
        this.passwordMode = passwordMode;
        // Touches outside the dialog do not close it.
        this.setCanceledOnTouchOutside(false);
        inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //请求消除标题
        Window window = getWindow();
        assert window != null;
        // Android requires requestFeature to be called before setContentView, so this order must
        // stay.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //布局
        setContentView(R.layout.dialog_keyboard);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 与左侧距离设为 0
        layoutParams.x = 0;
        // 与顶部距离设为屏幕高度的 20%
        layoutParams.y = new Double(AppUtils.getScreenHeight(context) * 0.20).intValue();
        // 宽度设为屏幕宽度
        layoutParams.width = AppUtils.getScreenWidth(context);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The views exist only after setContentView, so initViews has to run last.
        initViews();
    }

    private void initViews() {
        ImageView closeImage = (ImageView) findViewById(R.id.iv_close_key);
        passwordInput = (EditText) findViewById(R.id.pwd_et);
        confirmButton = (TextView) findViewById(R.id.sure_tvt);
        titleText = (TextView) findViewById(R.id.tv_admin_title);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_pwd_dialog);
        patternLayout = (LinearLayout) findViewById(R.id.ll_lock_dialog);
        patternLockView = (PatternLockView) findViewById(R.id.plv_lock_view);
        TextView forgetText = (TextView) findViewById(R.id.tv_forget_psw);
        switchButton = (TextView) findViewById(R.id.tv_switch_psw);

        closeImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        patternLockView.addPatternLockListener(this);
        passwordInput.addTextChangedListener(passwordWatcher);
        adjustPatternPosition(patternLockView);

        // The initial layout follows passwordMode. switchButton keeps its layout-defined text
        // until the first toggle.
        passwordLayout.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        patternLayout.setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        titleText.setText(passwordMode ? "请输入支付密码" : "请输入手势密码");
    }

    // 密码变化
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Confirm is enabled only at exactly six characters; five or seven both disable it.
            if (passwordInput.getText().length() != 6) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }
    };


    /**
     * 按屏幕宽度减去80dp调整手势控件的尺寸
     *
     * @param patternView PatternView
     */
    private void adjustPatternPosition(View patternView) {
        CommonUtils commonUtils = new CommonUtils();
        // The dialog's context must be an Activity for this cast. For example, a getScreenSize
        // value of 1080 at density 3 gives 1080 - 240 = 840 px.
        double screenWidth = commonUtils.getScreenSize((Activity) context, true) - DensityUtil.dpToPx(context, 80.0F);
        double margin = screenWidth;
        // The same value is passed as the margin and as both size arguments.
        commonUtils.setViewSize(patternView, 0.0, margin, screenWidth, screenWidth);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_key:
                // Clears the typed text before closing so that no partial password is left in the
                // field.
                passwordInput.setText("");
                passwordInput.clearFocus();
                InputMethodManager imm = (InputMethodManager) passwordInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                dismiss();
                break;
            case R.id.sure_tvt:
                // Without a confirm listener the button does nothing and the dialog stays open.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                    dismiss();
                }
                break;
            case R.id.tv_forget_psw:
                if (passwordMode) {
                    Intent intent = new Intent(context, SPPayPwdActivity_.class);
                    // Requires a logged-in user, because a null result from getLoginUser would
                    // throw here.
                    String mobile = LyApplicationLike.getInstance().getLoginUser().getMobile();
                    intent.putExtra("value", mobile);
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_switch_psw:
                if (passwordMode) {
                    titleText.setText("请输入手势密码");
                    switchButton.setText("切换密码支付");
                    passwordLayout.setVisibility(View.GONE);
                    patternLayout.setVisibility(View.VISIBLE);
                    passwordMode = false;
                    passwordInput.setText("");
                    // Hides the keyboard using the window token, since the gesture layout takes no
                    // text input.
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } else {
                    titleText.setText("请输入支付密码");
                    switchButton.setText("切换手势支付");
                    passwordLayout.setVisibility(View.VISIBLE);
                    patternLayout.setVisibility(View.GONE);
                    passwordMode = true;
                    // Clears any drawn gesture so that switching back later starts fresh.
                    patternLockView.clearPattern();
                    inputMethodManager.showSoftInput(passwordInput, 0);
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // The 300 ms delay lets the window appear and gain focus first, because showSoftInput only
        // takes effect for a focused view in a focused window. The Handler binds to the calling
        // thread, which must have a Looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) passwordInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(passwordInput, 0);
            }
        }, 300);
    }


    @Override
    public void onStarted() {

    }

    @Override
    public void onProgress(List<PatternLockView.Dot> progressPattern) {
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        if (patternListener != null) {
            // patternToString yields one digit per dot, numbered from 0, in drawing order.
            String paths = PatternLockUtils.patternToString(patternLockView, pattern);
            // Prefixes a placeholder, splits the string into single characters, marks the first
            // element and skips it, then adds 1 to each digit. For example, the elements "x", "1", "2" give "23".
            String[] patterns = (" " + paths).split("");
            patterns[0] = "多余";
            String pwPath = "";
            for (String str : patterns) {
                if (!str.equals("多余") && str != "多余") {
                    try {
                        // For example, dots 0, 3 and 6 give "036", which becomes "147". Any
                        // element that fails to parse turns the whole result into "-1".
                        pwPath += (Integer.parseInt(str) + 1);
                    } catch (Exception e) {
                        pwPath = "-1";
                        break;
                    }
                }
            }
            // The listener is called with the converted string even when that string is "-1".
            patternListener.onPatternPassword(patternLockView, pwPath);
        }
    }

    @Override
    public void onCleared() {

    }

    /**
     * Reads the live field contents, so call it before the close button clears them.
     */
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnPatternPasswordListener {
        void onPatternPassword(PatternLockView view, String pattern);
    }

    public void setConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    public void setPatternListener(OnPatternPasswordListener listener) {
        patternListener = listener;
    }
}
