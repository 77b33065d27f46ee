/*
 * Drives the new-user registration screen: phone number, SMS code, a password typed twice, and a
 * picture code that UserApi.verifyUser returns as a string and that is drawn as a bitmap. Text
 * watchers keep the send-code and submit controls enabled only while their inputs have text. A
 * click first checks the phone number, then either requests an SMS code or runs the remaining
 * checks and calls LoginManager.register. The phoneNumber and randomCode fields are shared by
 * these steps, so both paths depend on onViewClick's phone checks and on a fetched picture code.
 */
package com.altaZo.mall.activity.person.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.umeng.message.PushAgent;

import callback.ErrorCallback;
import callback.SuccessCallback;

import app.api.LoginManager;
import app.api.UserApi;

import app.util.AppUtils;
import app.util.ConfigUtils;
import app.util.QrCodeEncoder;

import app.storage.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 新用户注册界面
 */
@EActivity(R.layout.register_forget)
public class SPRegisterActivity extends SPBaseActivity {
    @ViewById(R.id.phone_num_edtv) EditText phoneEdit;
    @ViewById(R.id.check_code_edtv) EditText checkCodeEdit;
    @ViewById(R.id.submit_btn) TextView submitView;
    @ViewById(R.id.send_code_btn) Button sendCodeButton;

    @ViewById(R.id.password_edtv) EditText passwordEdit;
    @ViewById(R.id.repassword_edtv) EditText repasswordEdit;
    @ViewById(R.id.img_view_pwd) ImageButton passwordToggleButton;
    @ViewById(R.id.img_view_repwd) ImageButton repasswordToggleButton;

    //验证码
    @ViewById(R.id.validate_code_edtv) EditText validateCodeEdit;
    @ViewById(R.id.txt_rand_code) ImageView randomCodeImage;

    @ViewById(R.id.txt_law_info) TextView lawInfoView;

    /**
     * Read from the boolean intent extra "bind" in initListeners, false by default, and passed
     * unchanged to LoginManager.register.
     */
    private boolean bindMode;

    /**
     * Overwritten on every click in onViewClick before validation; sendCheckCode and the
     * registration call read it, so they rely on onViewClick having passed both phone checks.
     */
    String phoneNumber; //用户输入的手机号
    String checkCode; //用户输入的验证码
    String codeType = "1"; //验证码类型
    /**
     * Loaded from ConfigUtils in initListeners and turned into milliseconds for the timer, so 60
     * gives a 60000 ms countdown.
     */
    int countdownSeconds; //验证码倒计时的时长，单位是秒
    /**
     * Built once in initListeners and restarted by each successful SMS request; its onFinish
     * re-enables the send button.
     */
    CodeCountDownTimer countDownTimer;
    /**
     * Records which input type passwordEdit currently has; flipped only by
     * onPasswordVisiableClick.
     */
    boolean passwordVisible = false;
    /**
     * Replaced each time notifyCartChanged succeeds; sendCheckCode and onTextChanged2 both compare
     * the typed picture code to it ignoring case.
     */
    String randomCode = "";//生成的随机验证码
    boolean repasswordVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, getString(R.string.register_title));
        super.onCreate(savedInstanceState);
    }

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initViews() {
        String info = getString(R.string.register_law_info);
        SpannableStringBuilder builder = new SpannableStringBuilder(info);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF59BD49);
        // The colored span runs from 《 through 》 inclusive, so the resource must contain both with
        // 《 first; for "同意《协议》" the range is 2 to 6. A missing bracket makes indexOf return -1 and
        // the range invalid.
        builder.setSpan(colorSpan, info.indexOf("《"), info.indexOf("》") + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        lawInfoView.setText(builder);
    }

    @Override
    public void initData() {
        // Only the phone and picture-code fields feed the send-code button, so only they get
        // sendCodeWatcher; the submit control watches all five inputs.
        phoneEdit.addTextChangedListener(sendCodeWatcher);
        validateCodeEdit.addTextChangedListener(sendCodeWatcher);

        phoneEdit.addTextChangedListener(submitWatcher);
        checkCodeEdit.addTextChangedListener(submitWatcher);
        passwordEdit.addTextChangedListener(submitWatcher);
        repasswordEdit.addTextChangedListener(submitWatcher);
        validateCodeEdit.addTextChangedListener(submitWatcher);
    }

    @Override
    public void initListeners() {
        // Without an intent, bindMode stays false.
        if (getIntent() != null) {
            bindMode = getIntent().getBooleanExtra("bind", false);
        }
        submitView.setText(getString(R.string.register_title));
        codeType = "1";
        sendCodeButton.setText(getString(R.string.register_btn_re_code_done));
        countdownSeconds = ConfigUtils.getCountdownSeconds();
        // With 60 seconds this yields 60000 ms and 1000 ms ticks, so onTick shows about 59, then
        // 58, and so on down to 0.
        countDownTimer = new CodeCountDownTimer(countdownSeconds * 1000, 1000);

        // Fetches the first picture code so there is one to compare against before either button
        // can succeed.
        notifyCartChanged();
    }

    // 获取图形验证码并显示
    private void notifyCartChanged() {
        UserApi.verifyUser(this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String code, Object data) {
                        randomCode = (String) data;

                        randomCodeImage.setImageBitmap(QrCodeEncoder.getInstance().createBitmap(randomCode));
                    }
                }, new ErrorCallback(this) {
                    @Override
                    public void onError(String error, int errorCode) {
                        showFailure(error);
                    }
                });
    }

    /**
     * Both buttons share this handler, so the phone number is checked the same way before either
     * action; phoneNumber is saved even when a check fails, but neither action runs until both
     * checks pass.
     */
    @Click({R.id.submit_btn, R.id.send_code_btn})
    public void onViewClick(View v) {
        phoneNumber = phoneEdit.getText().toString();
        if (StringUtils.isBlank(phoneNumber)) {
            phoneEdit.requestFocus();
            // Wrapping the message in a red font tag and rendering it with Html.fromHtml makes the
            // field's error text show in red.
            phoneEdit.setError(Html.fromHtml("<font color='red'>" + getString(R.string.register_phone_number_null) + "</font>"));
            return;
        }
        if (!AppUtils.isTelephone(phoneNumber)) {
            phoneEdit.requestFocus();
            phoneEdit.setError(Html.fromHtml("<font color='red'>" + getString(R.string.register_error_phone_format_error) + "</font>"));
            return;
        }

        switch (v.getId()) {
            case R.id.submit_btn:
                onTextChanged2();
                break;
            case R.id.send_code_btn:
                sendCheckCode();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the registration agreement in SPCommonWebActivity, passing its title and page address
     * as the web_title and web_url extras.
     */
    public void onTcpClick(View v) {
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "用户注册协议");
        intent.putExtra("web_url", "https://agreement.example/app/app_about/index.html");
        startActivity(intent);
    }


    /**
     * Runs the submit checks in a fixed order and stops at the first failure: SMS code present,
     * both passwords present, password strong per AppUtils.isStrongPassword, passwords equal, then
     * picture code matching randomCode. Only after all pass is the registration request sent.
     */
    private void onTextChanged2() {
        checkCode = checkCodeEdit.getText().toString();
        if (StringUtils.isBlank(checkCode)) {
            checkCodeEdit.requestFocus();
            checkCodeEdit.setError(Html.fromHtml("<font color='red'>" + getString(R.string.edit_code_null) + "</font>"));
            return;
        }
        String password = passwordEdit.getText().toString();
        String repassword = repasswordEdit.getText().toString();
        if (StringUtils.isBlank(password)) {
            passwordEdit.requestFocus();
            passwordEdit.setError(Html.fromHtml("<font color='red'>" + getString(R.string.register_password_null) + "</font>"));
            return;
        }
        if (StringUtils.isBlank(repassword)) {
            repasswordEdit.requestFocus();
            repasswordEdit.setError(Html.fromHtml("<font color='red'>" + getString(R.string.register_confirm_password_null) + "</font>"));
            return;
        }
        if (!AppUtils.isStrongPassword(password)) {
            showToast("密码格式不正确");
            return;
        }
        if (!password.equals(repassword)) {
            repasswordEdit.requestFocus();
            repasswordEdit.setError(Html.fromHtml("<font color='red'>" + getString(R.string.register_error_info_re) + "</font>"));
            return;
        }

        final String validateCode = validateCodeEdit.getText().toString();
        // The comparison ignores case, so "aB3d" matches "AB3D"; a mismatch fetches a new picture,
        // so the user must read and type the new code.
        if (!randomCode.equalsIgnoreCase(validateCode)) {
            showToast("图形验证码错误!");
            notifyCartChanged();
            return;
        }

        //注册用户
        String clientId = PushAgent.getInstance(this).getRegistrationId();
        // The loading dialog is dismissed in both callbacks.
        showLoadingDialog();
        LoginManager.register(phoneNumber, password, checkCode, clientId, validateCode, bindMode, -1, this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String code, Object data) {
                        dismissLoadingDialog();
                        // A null result only closes the dialog: no message, no login and no
                        // navigation.
                        if (data != null) {
                            SPUser user = (SPUser) data;
                            showSuccess("注册成功!");
                            // The returned SPUser becomes the application's logged-in user before
                            // the main screen opens.
                            LyApplicationLike.getInstance().setLoginUser(user);
                            startActivity(new Intent(SPRegisterActivity.this, SPMainActivity.class));
                        }
                    }
                }, new ErrorCallback(this) {
                    @Override
                    public void onError(String error, int errorCode) {
                        dismissLoadingDialog();
                        showFailure(error);
                    }
                });
    }

    /**
     * Requires a non-blank picture code that matches randomCode ignoring case before asking
     * LoginManager.sendSmsCode to text phoneNumber. Success starts the countdown and disables the
     * button until onFinish; failure re-enables it.
     */
    private void sendCheckCode() {
        String randomCodeString = validateCodeEdit.getText().toString();
        // trim makes a field holding only spaces count as empty here.
        if (randomCodeString.trim().isEmpty()) {
            showToast("请输入图形验证码");
            return;
        }
        if (!randomCodeString.equalsIgnoreCase(randomCode)) {
            showToast("图形验证码错误!");
            notifyCartChanged();
            return;
        }

        LoginManager.sendSmsCode(phoneNumber, codeType, this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String code, Object data) {
                        showSuccess(code);
                        //倒计时计时器开始倒计时
                        countDownTimer.start();
                        setSendCodeEnabled(false);
                    }
                }, new ErrorCallback(this) {
                    @Override
                    public void onError(String error, int errorCode) {
                        showFailure(error);
                        setSendCodeEnabled(true);
                    }
                });
    }

    /**
     * Shared by the SMS callbacks and the timer's onFinish; uses the same two colors as
     * sendCodeWatcher, so both paths look alike.
     */
    public void setSendCodeEnabled(boolean enabled) {
        if (enabled) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(Color.parseColor("#4AB123"));
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    /**
     * Lets the user ask for a new picture code, which also replaces randomCode.
     */
    public void onRandomCodeClick(View v) {
        this.notifyCartChanged();
    }

    /**
     * 密码可见
     */
    public void onPasswordVisiableClick(View view) {
        // Each click flips passwordEdit between hidden and visible input types and swaps the icon
        // to match the new state.
        if (passwordVisible) {
            passwordToggleButton.setImageResource(R.drawable.icon_secrecy_pwd);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible = false;
        } else {
            passwordToggleButton.setImageResource(R.drawable.icon_open_pwd);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisible = true;
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    /**
     * The same toggle for repasswordEdit, tracked by its own flag repasswordVisible.
     */
    public void onPasswordReVisiableClick(View view) {
        if (repasswordVisible) {
            repasswordToggleButton.setImageResource(R.drawable.icon_secrecy_pwd);
            repasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            repasswordVisible = false;
        } else {
            repasswordToggleButton.setImageResource(R.drawable.icon_open_pwd);
            repasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            repasswordVisible = true;
        }
        repasswordEdit.setSelection(repasswordEdit.getText().length());
    }

    /**
     * Enables the send-code button only while both the phone and picture-code fields are
     * non-empty.
     */
    private TextWatcher sendCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (phoneEdit.getText().length() != 0  && validateCodeEdit.getText().length() != 0) {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setTextColor(Color.parseColor("#4AB123"));
            } else {
                sendCodeButton.setEnabled(false);
                sendCodeButton.setTextColor(Color.parseColor("#CCCCCC"));
            }
        }
    };

    /**
     * Enables submit only when all five inputs have text; their contents are checked later in
     * onTextChanged2.
     */
    private TextWatcher submitWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (phoneEdit.getText().length() != 0 && checkCodeEdit.getText().length() != 0
                    && passwordEdit.getText().length() != 0
                    && repasswordEdit.getText().length() != 0
                    && validateCodeEdit.getText().length() != 0) {
                submitView.setEnabled(true);
            } else {
                submitView.setEnabled(false);
            }
        }
    };

    /**
     * 验证码计时器
     */
    private class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    单位：毫秒
         * @param countDownInterval 单位：毫秒
         */
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left through the register_btn_re_code format; integer division
            // rounds down, so 4500 ms remaining shows 4.
            sendCodeButton.setText(getString(R.string.register_btn_re_code, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the idle label and re-enables the button so another code can be requested.
            sendCodeButton.setText(getString(R.string.register_btn_re_code_done));
            setSendCodeEnabled(true);
        }
    }

}
