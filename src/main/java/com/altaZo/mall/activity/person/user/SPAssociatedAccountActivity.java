/*
 * Links a third-party login to an existing account. bind checks that both fields are filled, then
 * sends the phone, the password and the oauth, openid and unionid extras to
 * LoginManager.bindAccount. On success, a returned SPUser becomes the app's login user and a
 * login_change broadcast goes out before the screen closes.
 */
package com.altaZo.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;

import app.api.LoginManager;
import app.storage.StringUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 关联已有账号: links the third-party account of the extras ("oauth", "openid", "unionid") to the
 * account with the given phone and password, and signs in as that account.
 */
public class SPAssociatedAccountActivity extends SPBaseActivity {

    public EditText phoneInput;
    public EditText passwordInput;
    public Button bindButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "关联账号");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    @Override
    public void initData() {
    }

    private void bind() {
        // The phone is trimmed but the password is sent exactly as typed, spaces included.
        String phone = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        Intent intent = getIntent();
        showLoadingDialog();
        // Missing extras are passed on as null.
        LoginManager.bindAccount(phone, password, intent.getStringExtra("oauth"), intent.getStringExtra("openid"),
                intent.getStringExtra("unionid"), this, new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        dismissLoadingDialog();
                        // Only an SPUser result is stored and broadcast; any other data still
                        // counts as success and closes the screen.
                        if (data instanceof SPUser) {
                            LyApplicationLike.getInstance().setLoginUser((SPUser) data);
                            sendBroadcast(new Intent("com.tpshop.mall.login_change"));
                        }
                        showSuccess(msg);
                        finish();
                    }
                }, new ErrorCallback(this) {
                    @Override
                    public void onError(String msg, int code) {
                        // On failure the screen stays open with the input kept, so the user can
                        // retry.
                        dismissLoadingDialog();
                        showFailure(msg);
                    }
                });
    }
}
