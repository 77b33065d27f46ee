/*
 * Changes the signed-in user's phone number in three steps. initData loads a picture code from
 * UserApi.verifyUser, stores it in randomCode and draws it with QrCodeEncoder. sendSmsCode
 * compares the typed picture code with randomCode locally before asking LoginManager to text the
 * new number, then locks the button behind a countdown. submit sends the new number and the SMS
 * code to LoginManager.changeMobile and returns the number to the caller. onDestroy cancels any
 * running countdown.
 */
package com.altaZo.mall.activity.person.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.global.LyApplicationLike;

import app.api.LoginManager;
import app.api.UserApi;
import app.storage.StringUtils;
import app.util.ConfigUtils;
import app.util.QrCodeEncoder;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 更换手机号: the new number gets an SMS code (after the picture code); submit returns the new
 * number under "value" with RESULT_OK once the server has changed it.
 */
public class SPChangeMobileActivity extends SPBaseActivity {

    public TextView textView7;
    public TextView textView6;
    public TextView phoneNumberText;
    public EditText newPhoneInput;
    public EditText verificationCodeInput;
    public EditText picCodeInput;
    public Button verificationCodeButton;
    public TextView submitButton;
    public ImageView randCodeImage;
    public View line;
    public View line1;
    public TextView mobileHintText;

    /**
     * The typed picture code is checked against this value; it starts empty and is replaced on
     * every reload.
     */
    private String randomCode = "";
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "更换手机号");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // Assumes a logged-in user is present; a null mobile shows as empty.
        String mobile = LyApplicationLike.getInstance().getLoginUser().getMobile();
        phoneNumberText.setText(mobile == null ? "" : mobile);
        mobileHintText.setText("更换后将使用新手机号登录");
    }

    @Override
    public void initListeners() {
        randCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image fetches a fresh code.
                loadRandomCode();
            }
        });
        verificationCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        loadRandomCode();
    }

    private void loadRandomCode() {
        UserApi.verifyUser(this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                // Null data gives an empty code; the image is drawn from whatever string arrives.
                randomCode = data == null ? "" : data.toString();
                randCodeImage.setImageBitmap(QrCodeEncoder.getInstance().createBitmap(randomCode));
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                showFailure(msg);
            }
        });
    }

    private void sendSmsCode() {
        String phone = newPhoneInput.getText().toString().trim();
        String picCode = picCodeInput.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToast("请输入新手机号");
            return;
        }
        // The match ignores case. The empty check matters because randomCode starts as "", so an
        // empty input would otherwise match before any code has loaded. A wrong code also fetches
        // a new image.
        if (!picCode.equalsIgnoreCase(randomCode) || StringUtils.isEmpty(picCode)) {
            showToast("图形验证码错误!");
            loadRandomCode();
            return;
        }
        // Disabled before the request so repeated taps cannot send twice; it is re-enabled on
        // error or when the countdown ends.
        verificationCodeButton.setEnabled(false);
        LoginManager.sendSmsCode(phone, "5", this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                showSuccess(msg);
                // Duration is ConfigUtils.getCountdownSeconds() times 1000 ms, computed as a long,
                // with a tick each second. For 60 the label counts down from about "60秒后重发" and
                // then returns to "获取验证码".
                countDownTimer = new CountDownTimer(ConfigUtils.getCountdownSeconds() * 1000L, 1000) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onTick(long millisUntilFinished) {
                        verificationCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
                    }

                    @Override
                    public void onFinish() {
                        verificationCodeButton.setText("获取验证码");
                        verificationCodeButton.setEnabled(true);
                    }
                };
                countDownTimer.start();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                verificationCodeButton.setEnabled(true);
                showFailure(msg);
            }
        });
    }

    private void submit() {
        final String phone = newPhoneInput.getText().toString().trim();
        // Only checks that both fields are filled; neither the picture code nor whether an SMS was
        // sent is checked here.
        String code = verificationCodeInput.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToast("请输入新手机号");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
            return;
        }
        showLoadingDialog();
        LoginManager.changeMobile(phone, code, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                showSuccess(msg);
                Intent intent = new Intent();
                // The new number goes back under "value" so the caller can update its display.
                intent.putExtra("value", phone);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int errorCode) {
                dismissLoadingDialog();
                showFailure(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
