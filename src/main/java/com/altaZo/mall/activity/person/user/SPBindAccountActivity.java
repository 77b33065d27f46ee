/*
 * Shows which third-party account is signed in and sends the user on to register or to link an
 * existing account. initViews fills the account type, nickname and avatar from the extras. Each
 * button copies every incoming extra to the next screen and closes this one, so oauth, openid and
 * other ids reach the screen that makes the binding call.
 */
package com.altaZo.mall.activity.person.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altaZo.mall.activity.common.SPBaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import app.storage.StringUtils;

/**
 * 第三方账号绑定: shows the signed-in third-party account (extras "oauth", "nickname", "head_pic")
 * and lets the user register a new account or link an existing one to it. Both ways carry the
 * same extras on.
 */
public class SPBindAccountActivity extends SPBaseActivity {

    public SimpleDraweeView headImage;
    public TextView accountTypeText;
    public TextView accountNameText;
    public Button registerButton;
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public Button bindButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "绑定账号");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        String oauth = intent.getStringExtra("oauth");
        // Any value other than "qq", null included, is shown as 微信.
        accountTypeText.setText("qq".equals(oauth) ? "QQ" : "微信");
        String nickname = intent.getStringExtra("nickname");
        accountNameText.setText(nickname == null ? "" : nickname);
        String head = intent.getStringExtra("head_pic");
        // The avatar loads only when head_pic is non-empty; otherwise the view keeps its default.
        if (!StringUtils.isEmpty(head)) {
            headImage.setImageURI(Uri.parse(head));
        }
    }

    @Override
    public void initListeners() {
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SPBindAccountActivity.this, SPRegisterActivity_.class);
                // putExtras copies all the incoming extras. The added "bind" flag marks this
                // registration as one that links the third-party account.
                intent.putExtras(getIntent());
                intent.putExtra("bind", true);
                startActivity(intent);
                // Finishing here means going back from the next screen skips this one.
                finish();
            }
        });
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SPBindAccountActivity.this, SPAssociatedAccountActivity_.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }
}
