/*
 * Lets the user apply to cancel their account after ticking an agreement checkbox, and opens the
 * agreement text in SPCommonWebActivity. The agreed flag, toggled by taps on iconXieyi, gates
 * requestCancel. While it is false, the cancel button only shows a toast. requestCancel shows a
 * loading dialog and calls AccountRequest.cancelAccount with type "1". Both callbacks dismiss that
 * dialog before doing anything else.
 */
package com.altaZo.mall.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.loopj.android.http.RequestParams;

import callback.ErrorCallback;
import callback.SuccessCallback;

import request.AccountRequest;

public class ZhuxiaoActivity extends SPBaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.icon_xieyi)
    ImageView iconXieyi;
    @BindView(R.id.tv_xieyi_yinsi)
    TextView tvXieyiYinsi;
    @BindView(R.id.btn_zhuxiao)
    TextView btnZhuxiao;
    /**
     * Starts false for each new instance and mirrors the icon drawn on iconXieyi.
     */
    private boolean agreed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanghao_zhuxiao);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_left, R.id.icon_xieyi, R.id.btn_zhuxiao, R.id.tv_xieyi_yinsi})
    void setViewClick(View view) {
        switch (view.getId()) {
            case R.id.icon_xieyi:
                // The icon is chosen from the old value before it flips, so a false flag draws the
                // checked icon and then becomes true.
                if (agreed) {
                    iconXieyi.setImageResource(R.drawable.icon_pwd_checkno);
                } else {
                    iconXieyi.setImageResource(R.drawable.icon_pwd_checked);
                }
                agreed = !agreed;
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_zhuxiao:
                if (agreed) {
                    requestCancel();
                } else {
                    showToast("请确认已阅读注销须知");
                }
                break;
            case R.id.tv_xieyi_yinsi:
                // The web screen receives its title and address through the extras web_title and
                // web_url.
                Intent intent = new Intent(this, SPCommonWebActivity.class);
                intent.putExtra("web_title", "星海商城注销协议");
                intent.putExtra("web_url", "https://mall-docs.example/h5/articleCon.html?id=172");
                startActivity(intent);
                break;
        }
    }

    private void requestCancel() {
        RequestParams params = new RequestParams();
        params.put("type", "1");
        // Shown before the call, so both callbacks must dismiss it.
        showLoadingDialog();
        AccountRequest.cancelAccount(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String errMsg, Object result) {
                dismissLoadingDialog();
                // With a null result the screen stays open and no toast is shown; only a non-null
                // result confirms and finishes.
                if (result == null) {
                    return;
                }
                showToast("申请注销成功");
                finish();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errMsg, int stateCode) {
                dismissLoadingDialog();
                showToast(errMsg);
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }
}
