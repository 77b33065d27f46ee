/*
 * Password recovery runs as one screen whose three layouts are swapped by showStep, so all steps
 * share the fields phone, randomCode and smsCode. initData fetches the picture code into
 * randomCode, and checkAccount compares the typed code with it locally before saving the account
 * as phone. sendSmsCode and checkSmsCode then use that phone, and a code the server accepts is
 * kept in smsCode. resetPassword finally sends phone, the new password and smsCode together, so
 * the steps must run in order: each later call reads what an earlier one stored.
 */
package com.altaZo.mall.activity.person.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import app.api.LoginManager;
import app.api.UserApi;
import app.storage.StringUtils;
import app.util.AppUtils;
import app.util.ConfigUtils;
import app.util.QrCodeEncoder;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 找回密码, in three steps: account and picture code; SMS code sent to the account's phone; the
 * new password.
 */
public class SPFindPasswordActivity extends SPBaseActivity {

    public ImageView randCodeImage;
    public EditText accountNameEdit;
    public EditText checkCodeEdit;
    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;
    public RelativeLayout thirdLayout;
    public TextView firstNextBtn;
    public TextView secondNextBtn;
    public TextView doneBtn;
    public TextView phoneNumberText;
    public TextView accountNameText;
    public TextView textView13;
    public TextView textView9;
    public EditText verificationCodeEdit;
    public Button verificationCodeBtn;
    public ImageButton showPwdBtn;
    public EditText newPwdEdit;
    public SimpleDraweeView headImage;

    /**
     * Empty until loadRandomCode succeeds, so step 1 can't pass before then, because checkAccount
     * rejects an empty entry and a non-empty entry can't match an empty code.
     */
    private String randomCode = "";
    /**
     * Account entered in step 1; the SMS and reset requests use this value, not the edit text.
     */
    private String phone = "";
    /**
     * Set only after the server accepts the code in checkSmsCode; resetPassword sends it along
     * with phone and the new password.
     */
    private String smsCode = "";
    private boolean passwordVisible;
    /**
     * Kept so onDestroy can cancel a running countdown; a new timer is made each time a code is
     * sent.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "找回密码");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // Starts on step 1 with steps 2 and 3 hidden.
        showStep(1);
    }

    @Override
    public void initListeners() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        };
        randCodeImage.setOnClickListener(listener);
        firstNextBtn.setOnClickListener(listener);
        secondNextBtn.setOnClickListener(listener);
        doneBtn.setOnClickListener(listener);
        verificationCodeBtn.setOnClickListener(listener);
        showPwdBtn.setOnClickListener(listener);
    }

    @Override
    public void initData() {
        // Loads the first picture code; a tap on the picture loads another.
        loadRandomCode();
    }

    /**
     * Shows exactly one of the three layouts; a number outside 1 to 3 would hide all of them.
     */
    private void showStep(int step) {
        firstLayout.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        secondLayout.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        thirdLayout.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the server for a new code, stores it in randomCode and shows the bitmap QrCodeEncoder
     * builds from it; a null result becomes empty, so randomCode is never null. On failure the old
     * code and picture stay.
     */
    private void loadRandomCode() {
        UserApi.verifyUser(this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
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

    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_rand_code) {
            loadRandomCode();
        } else if (id == R.id.btn_first_next) {
            checkAccount();
        } else if (id == R.id.btn_verification_code) {
            sendSmsCode();
        } else if (id == R.id.btn_second_next) {
            checkSmsCode();
        } else if (id == R.id.btn_done) {
            resetPassword();
        } else if (id == R.id.btn_show_pwd) {
            // Flips between hidden and visible text by swapping the input-type variation, then
            // moves the cursor back to the end of the text.
            passwordVisible = !passwordVisible;
            newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | (passwordVisible
                    ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            showPwdBtn.setImageResource(passwordVisible ? R.drawable.icon_open_pwd : R.drawable.icon_secrecy_pwd);
            newPwdEdit.setSelection(newPwdEdit.getText().length());
        }
    }

    // 第一步: 账号 + 图形验证码
    private void checkAccount() {
        String account = accountNameEdit.getText().toString().trim();
        String code = checkCodeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            showToast("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            showToast("请输入图形验证码");
            return;
        }
        // Compared locally and ignoring case, so "aB3d" matches "AB3D"; a wrong entry loads a new
        // picture code, which the user must then read.
        if (!code.equalsIgnoreCase(randomCode)) {
            showToast("图形验证码错误!");
            loadRandomCode();
            return;
        }
        phone = account;
        accountNameText.setText(account);
        // Masks the middle: an 11-digit number 12345678901 shows as 123****8901, while seven
        // characters or fewer are shown unchanged.
        phoneNumberText.setText(account.length() > 7
                ? account.substring(0, 3) + "****" + account.substring(account.length() - 4) : account);
        showStep(2);
    }

    // 第二步: 短信验证码
    private void sendSmsCode() {
        // Disabled before the request so repeated taps don't send more codes while it runs; an
        // error re-enables it at once, a success only when the countdown ends.
        verificationCodeBtn.setEnabled(false);
        LoginManager.sendSmsCode(phone, "2", this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                showSuccess(msg);
                // Seconds from ConfigUtils become milliseconds, and the 1000L keeps the product a
                // long; one tick per second, and the label shows whole seconds by integer
                // division, e.g. 42700 ms left shows 42.
                countDownTimer = new CountDownTimer(ConfigUtils.getCountdownSeconds() * 1000L, 1000) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onTick(long millisUntilFinished) {
                        verificationCodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
                    }

                    @Override
                    public void onFinish() {
                        verificationCodeBtn.setText("获取验证码");
                        verificationCodeBtn.setEnabled(true);
                    }
                };
                countDownTimer.start();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                verificationCodeBtn.setEnabled(true);
                showFailure(msg);
            }
        });
    }

    private void checkSmsCode() {
        final String code = verificationCodeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
            return;
        }
        showLoadingDialog();
        // The server checks the code for this phone; only on success is the code saved and step 3
        // shown, while a failure leaves the user on step 2.
        LoginManager.checkSmsCode(code, phone, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                smsCode = code;
                showStep(3);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int errorCode) {
                dismissLoadingDialog();
                showFailure(msg);
            }
        });
    }

    // 第三步: 新密码
    private void resetPassword() {
        // Not trimmed, so leading or trailing spaces stay part of the password that is checked and
        // sent.
        String password = newPwdEdit.getText().toString();
        if (StringUtils.isEmpty(password)) {
            showToast("请输入新密码");
            return;
        }
        // AppUtils.isStrongPassword decides the allowed format; a rejected password never reaches
        // the server.
        if (!AppUtils.isStrongPassword(password)) {
            showToast("密码格式不正确");
            return;
        }
        showLoadingDialog();
        LoginManager.resetPassword(phone, password, smsCode, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                // Falls back to a local message when the server sends none, then closes the
                // screen.
                showSuccess(StringUtils.isEmpty(msg) ? "密码已重置，请重新登录" : msg);
                finish();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showFailure(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks don't update the button after the screen is gone;
        // it is null when no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
