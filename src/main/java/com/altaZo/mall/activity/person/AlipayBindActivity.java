/*
 * Shows either the bound Alipay account name or a form to bind a new account. Which one appears
 * depends on whether the launching Intent carries a "name" extra. initViews reads that extra once
 * and sets editMode, which later decides both which views are visible and which result code
 * requestBind hands back. Unbinding asks for confirmation in a DialogCommon and sends
 * is_deleted=1. Binding checks that both fields are non-empty, then sends is_deleted=0 with the
 * typed account and name. Both paths go through AlipayRequest.bindAlipay and finish the activity
 * once the request succeeds.
 */
package com.altaZo.mall.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.widget.dialog.DialogCommon;
import com.loopj.android.http.RequestParams;

import callback.ErrorCallback;
import callback.SuccessCallback;

import request.AlipayRequest;

public class AlipayBindActivity extends SPBaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_no_bind)
    TextView tvNoBind;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.linear_bind_message)
    LinearLayout linearBindMessage;
    @BindView(R.id.edit_account)
    EditText editAccount;
    @BindView(R.id.edit_name)
    EditText editName;

    // true when no bound account name was passed in, so the input form is shown
    private boolean editMode = false;
    /**
     * Created on the first unbind tap and reused for later taps; onDestroy dismisses it so it does
     * not outlive the window.
     */
    private DialogCommon dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_bind);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because initViews writes to the bound views.
        initViews();
    }
    @OnClick({R.id.tv_no_bind,R.id.img_left,R.id.tv_finish})
    void setClickView(View view){
        switch (view.getId()){
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_no_bind:
                // Reusing one dialog instance keeps repeated taps from stacking several
                // confirmation windows.
                if (dialog == null){
                    dialog = new DialogCommon(AlipayBindActivity.this);
                }
                dialog.setTipsText("确定解除绑定？").setContinueButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestParams params = new RequestParams();
                        params.put("is_deleted", 1);
                        // Only the delete flag is sent; unbinding carries no account fields.
                        requestBind(params);
                    }
                }).setExitButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            case R.id.tv_finish:
                // The checks run in order and stop at the first empty field, so an empty account
                // is reported even when the name is also empty; whitespace-only input counts as
                // filled.
                if (TextUtils.isEmpty(editAccount.getText().toString())){
                    showToast("请填写支付宝账号");
                    return;
                }
                if (TextUtils.isEmpty(editName.getText().toString())){
                    showToast("请填写真实姓名");
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("is_deleted", 0);
                params.put("type", 0);
                params.put("alipay_identity", editAccount.getText().toString());
                params.put("alipay_name", editName.getText().toString());
                requestBind(params);
                break;
        }
    }

    /**
     * Shared by bind and unbind. On success it shows the server message and sets a result: code
     * 444 with the name typed into editName when the form was shown, or 222 otherwise. It then
     * finishes.
     */
    private void requestBind(RequestParams params){
        AlipayRequest.bindAlipay(params, AlipayBindActivity.this, new SuccessCallback() {
            @Override
            public void onSuccess(String errMsg, Object vo) {
                showToast(errMsg);
                // Because editMode is fixed in initViews, an unbind started from the display view
                // always returns 222.
                if (editMode){
                    Intent intent = new Intent();
                    intent.putExtra("name", editName.getText().toString());
                    setResult(444,intent);
                }else {
                    setResult(222);
                }
                finish();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errMsg, int stateCode) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from being attached to a destroyed window.
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void initViews() {
        // Only a null extra switches to the form; an empty string still counts as present and
        // shows the display view with a blank name.
        if (getIntent().getStringExtra("name") != null){
            tvName.setText(getIntent().getStringExtra("name"));
        }else {
            editMode = true;
        }
        if (editMode){
            linearBindMessage.setVisibility(View.GONE);
            editAccount.setVisibility(View.VISIBLE);
            editName.setVisibility(View.VISIBLE);
            tvFinish.setVisibility(View.VISIBLE);
        }else {
            linearBindMessage.setVisibility(View.VISIBLE);
            editAccount.setVisibility(View.GONE);
            editName.setVisibility(View.GONE);
            tvFinish.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }
}
