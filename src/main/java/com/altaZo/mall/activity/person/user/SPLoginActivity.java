/*
 * Signs a user in by password or by SMS code, chosen by the codeLogin flag. showLoginWay turns
 * that flag into visible rows, and login reads it to pick the request type and the field to send.
 * Requesting an SMS code first needs a match with the picture code held in randomCode, which
 * initData loads and a tap refreshes. A successful login stores the user in the application, saves
 * or clears the remembered account and broadcasts a login change. It then either opens the main
 * screen or just returns RESULT_OK, depending on EXTRA_LOGIN_ACTION. The send button's countdown
 * lives in countDownTimer and is cancelled in onDestroy.
 */
package com.altaZo.mall.activity.person.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

import account.UserManager;
import app.api.LoginManager;
import app.api.UserApi;
import app.storage.StringUtils;
import app.util.ConfigUtils;
import app.util.QrCodeEncoder;
import callback.ErrorCallback;
import callback.SuccessCallback;
import rd.JsonConverter;

/**
 * 登录: by phone and password, or by phone and SMS code (the code needs the picture code first).
 * EXTRA_LOGIN_ACTION: any non-empty value means "return to the screen that asked" (the screen is
 * finished with RESULT_OK); without it the main screen opens after login.
 */
public class SPLoginActivity extends SPBaseActivity {

    /**
     * Read as a string in onLoginSuccess; its value is never examined, only whether it is empty or
     * missing.
     */
    public static final String EXTRA_LOGIN_ACTION = "login_action";

    public EditText phoneNumEdit;
    public EditText passwordEdit;
    public EditText validateCodeEdit;
    public TextView loginBtn;
    public TextView registerText;
    public TextView forgetPwdText;
    public TextView testAccountText;
    public TextView testPwdText;
    public TextView qqIconText;
    public ImageView wxIconImage;
    public View wxLayout;
    public View qqLayout;
    public ImageView viewPwdImage;
    public ImageView loginDownImage;
    public ImageView loginCloseImage;
    public ImageView phoneImage;
    public View line2;
    public View line5;
    public View checkPasswordLayout;
    public ImageView checkPasswordImage;
    public RelativeLayout loginPasswordRelativeLayout;
    public LinearLayout loginPasswordLayout;
    public RelativeLayout validateCodeLayout;
    public LinearLayout checkCodeLayout;
    public ImageView randCodeImage;
    public EditText checkCodeEdit;
    public Button sendCodeBtn;
    public TextView loginWayText;
    public TextView registerAgreementText;
    public TextView privacyAgreementText;
    public ImageView agreementIcon;

    /**
     * Starts from the "isCodePwd" extra and is flipped by tapping the login-way text.
     */
    private boolean codeLogin;          // true: 短信验证码登录
    /**
     * Agreement box; false each time the screen opens, and login refuses to proceed until it is
     * ticked.
     */
    private boolean agreed;
    /**
     * Whether the phone number is kept for next time; loaded from the "login_remember" preference
     * in initViews and written back only after a successful login.
     */
    private boolean rememberAccount = true;
    private boolean passwordVisible;
    /**
     * Picture code from the server; a null result is stored as empty, and sendSmsCode compares the
     * typed code with it.
     */
    private String randomCode = "";
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(false, false, "登录");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // An absent extra means password login; "isLoginWay" defaults to true, so the switch text
        // shows unless a caller hides it.
        codeLogin = getIntent().getBooleanExtra("isCodePwd", false);
        loginWayText.setVisibility(getIntent().getBooleanExtra("isLoginWay", true) ? View.VISIBLE : View.GONE);
        // The test account and password labels appear only in audit mode.
        boolean audit = ConfigUtils.isAuditMode();
        testAccountText.setVisibility(audit ? View.VISIBLE : View.GONE);
        testPwdText.setVisibility(audit ? View.VISIBLE : View.GONE);
        // Pre-fills the saved account only when remembering is on; the saved account is empty if
        // remembering was off at the last login.
        rememberAccount = UserManager.getBoolean(this, "login_remember", true);
        checkPasswordImage.setImageResource(rememberAccount ? R.drawable.icon_checked : R.drawable.icon_checkno);
        if (rememberAccount) {
            phoneNumEdit.setText(UserManager.getString(this, "login_account"));
        }
        // Always starts unticked, matching agreed being false.
        agreementIcon.setImageResource(R.drawable.icon_checkno);
        showLoginWay();
    }

    @Override
    public void initListeners() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener(v);
            }
        };
        loginBtn.setOnClickListener(listener);
        registerText.setOnClickListener(listener);
        forgetPwdText.setOnClickListener(listener);
        loginCloseImage.setOnClickListener(listener);
        loginDownImage.setOnClickListener(listener);
        checkPasswordLayout.setOnClickListener(listener);
        randCodeImage.setOnClickListener(listener);
        sendCodeBtn.setOnClickListener(listener);
        loginWayText.setOnClickListener(listener);
        registerAgreementText.setOnClickListener(listener);
        privacyAgreementText.setOnClickListener(listener);
        agreementIcon.setOnClickListener(listener);
        wxLayout.setOnClickListener(listener);
        qqLayout.setOnClickListener(listener);
    }

    @Override
    public void initData() {
        // Loaded even in password mode, so a later switch to code login already has a picture.
        loadRandomCode();
    }

    /**
     * 切换登录方式的界面: the password row or the picture code and SMS code rows.
     */
    private void showLoginWay() {
        // Hides one mode's rows and shows the other's; the label names the mode a tap switches to.
        int pwd = codeLogin ? View.GONE : View.VISIBLE;
        int code = codeLogin ? View.VISIBLE : View.GONE;
        loginPasswordRelativeLayout.setVisibility(pwd);
        loginPasswordLayout.setVisibility(pwd);
        line2.setVisibility(pwd);
        validateCodeLayout.setVisibility(code);
        checkCodeLayout.setVisibility(code);
        line5.setVisibility(code);
        loginWayText.setText(codeLogin ? "密码登录" : "验证码登录");
    }

    private void loadRandomCode() {
        // Same pattern as password recovery but through verifyUserWithType(true, ...): a null
        // result becomes an empty code, and a failure keeps the old code and picture.
        UserApi.verifyUserWithType(true, this, new SuccessCallback() {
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

    public void onClickListener(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.txt_register) {
            startActivity(new Intent(this, SPRegisterActivity_.class));
        } else if (id == R.id.txt_forget_pwd) {
            startActivity(new Intent(this, SPFindPasswordActivity_.class));
        } else if (id == R.id.iv_login_close) {
            // Closes without setting a result, so a caller waiting for one gets RESULT_CANCELED.
            finish();
        } else if (id == R.id.iv_login_down) {
            chooseAccount();
        } else if (id == R.id.ll_check_password) {
            // Only the flag and icon change here; nothing is saved until a login succeeds.
            rememberAccount = !rememberAccount;
            checkPasswordImage.setImageResource(rememberAccount ? R.drawable.icon_checked : R.drawable.icon_checkno);
        } else if (id == R.id.txt_rand_code) {
            loadRandomCode();
        } else if (id == R.id.send_code_btn) {
            sendSmsCode();
        } else if (id == R.id.txt_login_way) {
            // Fields of the other mode keep their text; only visibility changes.
            codeLogin = !codeLogin;
            showLoginWay();
        } else if (id == R.id.icon_xieyi) {
            agreed = !agreed;
            agreementIcon.setImageResource(agreed ? R.drawable.icon_checked : R.drawable.icon_checkno);
        } else if (id == R.id.tv_xieyi_zhuce) {
            openWebPage("https://files.example/app/app_about/index.html", "用户注册协议");
        } else if (id == R.id.tv_xieyi_yinsi) {
            openWebPage("https://portal.example/public/app_about/", "隐私政策");
        } else if (id == R.id.img_view_pwd) {
            // Toggles password visibility by swapping the input-type variation, then moves the
            // cursor back to the end of the text.
            passwordVisible = !passwordVisible;
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | (passwordVisible
                    ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            viewPwdImage.setImageResource(passwordVisible ? R.drawable.icon_open_pwd : R.drawable.icon_secrecy_pwd);
            passwordEdit.setSelection(passwordEdit.getText().length());
        } else if (id == R.id.wx_icon_txt || id == R.id.wx_layout) {
            loginWithWeixin();
        } else if (id == R.id.qq_icon_txt || id == R.id.qq_layout) {
            // QQ login is not offered; the tap only shows a toast.
            showToast("暂不支持QQ登录");
        }
    }

    // 已登录过的账号
    private void chooseAccount() {
        // Only one account is ever stored, so the list has at most one entry; picking it fills the
        // phone field.
        final String saved = UserManager.getString(this, "login_account");
        if (StringUtils.isEmpty(saved)) {
            showToast("暂无登录过的账号");
            return;
        }
        new AlertDialog.Builder(this).setItems(new String[]{saved}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                phoneNumEdit.setText(saved);
            }
        }).show();
    }

    private void loginWithWeixin() {
        // Builds the WeChat SDK client for the configured app id and stops with a toast when the
        // WeChat app is missing. Otherwise it registers the app and sends an authorization request
        // with scope snsapi_userinfo and state "login". This method only sends the request and
        // reads no reply.
        IWXAPI api = WXAPIFactory.createWXAPI(this, SPMobileConstants.wxAppId, true);
        if (!api.isWXAppInstalled()) {
            showToast("请先安装微信客户端");
            return;
        }
        api.registerApp(SPMobileConstants.wxAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    private void sendSmsCode() {
        // Both the phone and the picture code must be filled, and the code must match randomCode
        // ignoring case, before any SMS is requested; a mismatch loads a new picture.
        String phone = phoneNumEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        String validateCode = validateCodeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(validateCode)) {
            showToast("请输入图形验证码");
            return;
        }
        if (!validateCode.equalsIgnoreCase(randomCode)) {
            showToast("图形验证码错误!");
            loadRandomCode();
            return;
        }
        // Stays disabled until the request fails or, after a success, until startCountDown
        // finishes, so no second send starts while a request or countdown runs.
        sendCodeBtn.setEnabled(false);
        LoginManager.sendSmsCode(phone, "7", this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                showSuccess(msg);
                startCountDown();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                sendCodeBtn.setEnabled(true);
                showFailure(msg);
            }
        });
    }

    private void startCountDown() {
        // Same timing as in recovery: long milliseconds from ConfigUtils, one tick per second,
        // whole seconds on the label (9900 ms shows 9). The text colour changes while counting and
        // changes back, with the button re-enabled, at the end.
        countDownTimer = new CountDownTimer(ConfigUtils.getCountdownSeconds() * 1000L, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
                sendCodeBtn.setTextColor(Color.parseColor("#CCCCCC"));
            }

            @Override
            public void onFinish() {
                sendCodeBtn.setText("获取验证码");
                sendCodeBtn.setTextColor(Color.parseColor("#4AB123"));
                sendCodeBtn.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    private void login() {
        // Phone and SMS code are trimmed but the password is not, so spaces in a password are
        // kept.
        final String phone = phoneNumEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        String smsCode = checkCodeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // Only the field of the current mode is required; the other one may be empty and is sent
        // as an empty string.
        if (codeLogin ? StringUtils.isEmpty(smsCode) : StringUtils.isEmpty(password)) {
            showToast(codeLogin ? "请输入短信验证码" : "请输入密码");
            return;
        }
        // Checked after the input checks, so missing fields are reported first.
        if (!agreed) {
            showToast("请先阅读并同意《用户注册协议》和《隐私政策》");
            return;
        }
        final PushAgent pushAgent = PushAgent.getInstance(this);
        // The push registration id from PushAgent is sent with the login as the device token.
        String deviceToken = pushAgent.getRegistrationId();
        showLoadingDialog();
        // type 1: 密码登录, type 2: 短信验证码登录 (the code goes in the last string)
        LoginManager.login(phone, codeLogin ? "" : password, deviceToken, codeLogin ? 2 : 1,
                codeLogin ? smsCode : "", this, new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        // The dialog closes before parsing, so a failed parse still leaves no
                        // dialog open.
                        dismissLoadingDialog();
                        try {
                            // Expects a JSONObject with a "result" object; a wrong type, a missing
                            // key, a conversion error or an exception thrown inside onLoginSuccess
                            // all end in the catch and show 登录失败.
                            JSONObject response = (JSONObject) obj;
                            SPUser user = JsonConverter.toObject(response.getJSONObject("result"), SPUser.class);
                            onLoginSuccess(phone, user);
                        } catch (Exception e) {
                            showFailure("登录失败");
                        }
                    }
                }, new ErrorCallback(this) {
                    @Override
                    public void onError(String msg, int code) {
                        dismissLoadingDialog();
                        showFailure(msg);
                    }
                });
    }

    private void onLoginSuccess(String phone, SPUser user) {
        // Application-wide current user; the user details screen reads it from LyApplicationLike.
        LyApplicationLike.getInstance().setLoginUser(user);
        UserManager.putBoolean(this, "login_remember", rememberAccount);
        // With remembering off the saved account is cleared, so chooseAccount reports no account
        // and initViews fills nothing next time.
        UserManager.putString(this, "login_account", rememberAccount ? phone : "");
        // Announces the login change; the user details screen sends the same action on logout.
        sendBroadcast(new Intent("com.tpshop.mall.login_change"));
        showSuccess("登录成功");
        String action = getIntent().getStringExtra(EXTRA_LOGIN_ACTION);
        // An empty or missing action opens the main screen, reusing an existing instance below
        // this one (CLEAR_TOP with SINGLE_TOP) instead of stacking a new one.
        if (StringUtils.isEmpty(action)) {
            Intent main = new Intent(this, SPMainActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(main);
        }
        // Set in both cases, so a caller that started this screen for a result sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it doesn't touch the button after the screen is gone; it is null
        // if no code was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
