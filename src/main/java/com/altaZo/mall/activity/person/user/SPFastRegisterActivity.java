/*
 * Runs a phone-number sign-up screen. The user types a phone number, the text of an image code
 * fetched from the server, and an SMS code, and must tick an agreement icon before sending the SMS
 * or registering. Two text watchers keep the send-code and submit buttons enabled only while the
 * fields they depend on are non-empty. Both buttons go through onViewClick, which checks the phone
 * number and stores it in phoneNumber before sendSmsCode or submitRegister reads it. A successful
 * SMS request starts CodeCountDownTimer, and a successful registration stores the user on the
 * application object and opens the main activity.
 */
package com.altaZo.mall.activity.person.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.OpenFileWebActivity;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.umeng.message.PushAgent;

import callback.ErrorCallback;
import callback.SuccessCallback;

import app.api.LoginManager;
import app.api.UserApi;

import app.umengpush.PushUtils;

import app.util.AppUtils;
import app.util.ConfigUtils;
import app.util.QrCodeEncoder;

import app.storage.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fast_register)
public class SPFastRegisterActivity extends SPBaseActivity {

    /**
     * Read from the launching intent's "bind" extra in initData, false when the extra is absent,
     * and passed unchanged to LoginManager.register.
     */
    private boolean bindMode;

    @ViewById(R.id.phone_num_edtv)
    public EditText phoneNumEdit;
    @ViewById(R.id.validate_code_edtv)
    public EditText validateCodeEdit;
    @ViewById(R.id.txt_rand_code)
    public ImageView randCodeImage;
    @ViewById(R.id.check_code_edtv)
    public EditText checkCodeEdit;
    // 提交 button
    @ViewById(R.id.submit_btn)
    public TextView submitButton;
    @ViewById(R.id.send_code_btn)
    public Button sendCodeButton;

    /**
     * Set by onViewClick from the phone field only after it passes the empty and format checks;
     * sendSmsCode and submitRegister rely on that having happened first.
     */
    public String phoneNumber;
    /**
     * Holds the SMS code text, read from checkCodeEdit in submitRegister.
     */
    public String inputCheckCode;

    /**
     * Built once in initData, so every successful send restarts the same timer with the same
     * duration.
     */
    public CodeCountDownTimer countDownTimer;
    public int countdownSeconds;

    /**
     * Request type passed to LoginManager.sendSmsCode; initData sets it again to the same value.
     */
    public String smsType = "1";
    /**
     * Latest image code text returned by the server. Typed input is compared to it ignoring case,
     * and every mismatch replaces it by fetching a new one.
     */
    public String imageCode = "";

    @ViewById(R.id.tv_xieyi_zhuce)
    public TextView registerAgreementText;

    @ViewById(R.id.tv_xieyi_yinsi)
    public TextView privacyPolicyText;

    @ViewById(R.id.icon_xieyi)
    public ImageView agreementCheckIcon;

    /**
     * Starts unticked; both sendSmsCode and submitRegister stop with a toast while it is false.
     */
    private boolean agreementChecked = false;

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    /**
     * phoneNumEdit and validateCodeEdit each get both watchers, so one keystroke re-evaluates both
     * buttons; checkCodeEdit only feeds the submit button.
     */
    @Override
    public void initListeners() {
        // phone 手机号输入框 监听
        phoneNumEdit.addTextChangedListener(phoneCodeWatcher);
        // 验证码输入框
        validateCodeEdit.addTextChangedListener(phoneCodeWatcher);
        // 手机号输入框
        phoneNumEdit.addTextChangedListener(registerWatcher);
        // 验证码输入框 监听
        checkCodeEdit.addTextChangedListener(registerWatcher);
        validateCodeEdit.addTextChangedListener(registerWatcher);
    }

    @Override
    public void initViews() {
        // The page opened depends on PushUtils.isPushEnabled: a web page in SPCommonWebActivity
        // with an empty title when it returns true, otherwise OpenFileWebActivity with no extras.
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PushUtils.isPushEnabled(SPFastRegisterActivity.this)){
                    Intent intent=new Intent(SPFastRegisterActivity.this, SPCommonWebActivity.class);
                    intent.putExtra("web_title", "");
                    intent.putExtra("web_url","https://portal.example/public/app_about/");
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(SPFastRegisterActivity.this, OpenFileWebActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Shows the registration agreement in the shared web activity, the same page onTcpClick
        // opens.
        registerAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SPFastRegisterActivity.this, SPCommonWebActivity.class);
                intent.putExtra("web_title","用户注册协议");
                intent.putExtra("web_url","https://files.example/app/app_about/index.html");
                startActivity(intent);
            }
        });

        // The icon is picked from the state before the toggle, then the flag is flipped; e.g. when
        // unticked, the checked icon is shown and agreementChecked becomes true.
        agreementCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAgreementChecked(SPFastRegisterActivity.this)){
                    agreementCheckIcon.setImageResource(R.drawable.icon_pwd_checkno);
                }else {
                    agreementCheckIcon.setImageResource(R.drawable.icon_pwd_checked);
                }
                setAgreementChecked(SPFastRegisterActivity.this, !isAgreementChecked(SPFastRegisterActivity.this));
            }
        });
    }

    /**
     * Static accessor that reads the flag of the given activity instance, not any shared state.
     */
    public static boolean isAgreementChecked(SPFastRegisterActivity uI) {
        return uI.agreementChecked;
    }

    /**
     * Stores the state on the given instance and returns that same value.
     */
    public static boolean setAgreementChecked(SPFastRegisterActivity instance, boolean state){
        instance.agreementChecked = state;
        return state;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            bindMode = getIntent().getBooleanExtra("bind", false);
        }
        submitButton.setText(getString(R.string.register_title));
        smsType = "1";
        sendCodeButton.setText(getString(R.string.register_btn_re_code_done));
        // The timer length in milliseconds is seconds times 1000, ticking every 1000 ms; for
        // example, 60 seconds gives a 60000 ms timer.
        countdownSeconds =
                ConfigUtils.getCountdownSeconds();
        countDownTimer = new CodeCountDownTimer(countdownSeconds *
                1000, 1000);
        // Fetches the first image code while the screen is set up, so the user has a code to type
        // before sending an SMS.
        refreshImageCode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, getString(R.string.register_title));
        super.onCreate(savedInstanceState);
    }

    /**
     * Any click discards the current image code and asks the server for a new one.
     */
    public void onRandomCodeClick(View v) {
        refreshImageCode();
    }


    /**
     * 刷新 图形验证码
     */
    private void refreshImageCode() {
        // 重新获得 图形验证码
        UserApi.verifyUser(this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                // The success payload is cast to String, so another type would throw
                // ClassCastException here. The text is kept for comparison and is also drawn as a
                // bitmap by QrCodeEncoder.
                imageCode = (String) obj;
                randCodeImage.setImageBitmap(QrCodeEncoder.getInstance().createBitmap(imageCode));
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String error, int flag) {
                // On failure the previous imageCode and image stay as they were.
                showFailure(error);
            }
        });
    }

    // 提交注册请求
    private void submitRegister() {

        // The agreement is checked before any field, so an unticked box is reported even when the
        // fields are also empty.
        if(!agreementChecked){
            showToast("请阅读并勾选协议");
            return;
        }

        // 空判断
        inputCheckCode = checkCodeEdit.getText().toString();
        if (StringUtils.isEmpty(inputCheckCode)) {
            checkCodeEdit.requestFocus();
            // Focus moves to the empty field, and the message is shown in red through an HTML font
            // tag.
            checkCodeEdit.setError(Html.fromHtml("<font color='red'>" + getString(R.string.edit_code_null) +
                    "</font>"));

            return;
        }

        // 图形验证码 验证
        String inputImageCode = validateCodeEdit.getText().toString();

        // On a mismatch a fresh code is fetched, so the user must type the new one before trying
        // again.
        if (!imageCode.equalsIgnoreCase(
                inputImageCode)) {
            showToast("图形验证码错误!");

            refreshImageCode();
            return;
        }

        // The push registration id is sent with the registration request. The loading dialog shown
        // next is dismissed in both callbacks.
        String deviceToken = PushAgent.getInstance(this).getRegistrationId();
        showLoadingDialog();
        LoginManager.register(phoneNumber, "",
                inputCheckCode, deviceToken, "", bindMode, 1, this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        dismissLoadingDialog();

                        // A null payload only dismisses the dialog: no message is shown and the
                        // screen stays open.
                        if (obj != null) {
                            SPUser user = (SPUser) obj;
                            showSuccess("注册成功!");

                            // The new user is stored on the application object before the main
                            // activity starts.
                            LyApplicationLike.getInstance().setLoginUser(user);
                            startActivity(new Intent(SPFastRegisterActivity.this, SPMainActivity.class));
                        }
                    }
                },
                new ErrorCallback(this) {
                    @Override
                    public void onError(String error, int flag) {
                        dismissLoadingDialog();

                        showFailure(error);
                    }
                });

    }


    /// <summary>
    /// 发送短信验证码 请求验证码
    /// </summary>
    private void sendSmsCode() {
        // This local shadows the field: it holds the typed text, and this.imageCode below is the
        // server's code.
        String imageCode = validateCodeEdit.getText().toString();
        // Whitespace-only input counts as empty here, while the watcher enables the button for any
        // non-zero length.
        if (imageCode.trim().isEmpty()) {
            showToast("请输入图形验证码");
            return;
        }

        // 验证图形验证码
        if (!imageCode.equalsIgnoreCase(this.imageCode)) {
            showToast("图形验证码错误!");

            refreshImageCode();
            return;
        }

        // Here the agreement is checked only after the image code, so a wrong code is reported and
        // refreshed first, which is the reverse of submitRegister.
        if(!agreementChecked){
            showToast("请阅读并勾选协议");
            return;
        }

        LoginManager.sendSmsCode(phoneNumber, smsType,
                this, new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        showSuccess(msg);
                        // The countdown starts and the button is disabled only after the server
                        // accepts the request; on error the button is enabled again so the user
                        // can retry.
                        countDownTimer.start();
                        setSendCodeEnabled(false);
                    }
                }, new ErrorCallback(this) {
                    @Override
                    public void onError(String error, int flag) {
                        showFailure(error);
                        setSendCodeEnabled(true);
                    }
                });
    }

    /**
     * Enabled state and text color always change together, using the same pair of colors as
     * phoneCodeWatcher.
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
     * An inner class so it can reach sendCodeButton: each tick shows the seconds left on the
     * button, and onFinish restores the original label and enables it.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText(getString(R.string.register_btn_re_code_done));
            setSendCodeEnabled(true);
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds come from integer division, so 59800 ms left shows 59.
            sendCodeButton.setText(getString(R.string.register_btn_re_code, millisUntilFinished / 1000));
        }
    }

    // 手机号 + 发送验证码 watcher
    private TextWatcher phoneCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button is enabled only while both the phone and image code fields are
            // non-empty; an edit to either field re-runs this.
            if (phoneNumEdit.getText().length() != 0 && validateCodeEdit.getText().length() != 0) {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setTextColor(Color.parseColor("#4AB123"));
            } else {
                sendCodeButton.setEnabled(false);
                sendCodeButton.setTextColor(Color.parseColor("#CCCCCC"));
            }
        }
    };


    // 注册 watcher
    private TextWatcher registerWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Submit needs all three fields to be non-empty; their content is only checked later,
            // in onViewClick and submitRegister.
            if (phoneNumEdit.getText().length() != 0
                    && checkCodeEdit.getText().length() != 0 &&
                    validateCodeEdit.getText().length() != 0) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };


    /**
     * Opens the same registration agreement page as the registerAgreementText click handler.
     */
    public void onTcpClick(View v) {
        Intent intent=new Intent(SPFastRegisterActivity.this,SPCommonWebActivity.class);
        intent.putExtra("web_title","用户注册协议");
        intent.putExtra("web_url","https://files.example/app/app_about/index.html");
        startActivity(intent);
    }

    /**
     * Both buttons share this handler, so the phone number checks run before either action.
     */
    @Click({R.id.submit_btn, R.id.send_code_btn})
    public void onViewClick(View view) {

        int id = view.getId();

        // 获得 手机号 是否 是合法的手机 号
        phoneNumber = phoneNumEdit.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            phoneNumEdit.requestFocus();
            phoneNumEdit.setError(Html.fromHtml("<font color='red'>" + getString(R.string.register_phone_number_null) +
                    "</font>"));
            return;
        }
        // AppUtils.isAlwaysValid decides the format. Empty and format errors are shown on the
        // phone field and stop both actions.
        if (!AppUtils.isAlwaysValid(phoneNumber)) {
            phoneNumEdit.requestFocus();
            phoneNumEdit.setError(Html.fromHtml("<font color='red'>" + getString(R.string.register_error_phone_format_error) + "</font>"));

            return;
        }

        // Dispatches on the clicked view's id; any other id does nothing after the phone checks.
        switch (id) {
            case R.id.send_code_btn: {
                // 请求服务获得验证码

                sendSmsCode();
                break;
            }


            case R.id.submit_btn: // 提交
            {
                submitRegister();
                break;
            }
        }

    }
}
