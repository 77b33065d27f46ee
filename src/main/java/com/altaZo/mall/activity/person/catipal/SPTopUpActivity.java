/*
 * Turns a typed amount into a recharge order and hands that order to the payment screen. The
 * submit click validates the amount and posts it with the trimmed remark. On success the returned
 * data is taken as the order id, stored on the application object and passed to the payment
 * screen, and this form closes. A failure keeps the form open with the server's message.
 */
package com.altaZo.mall.activity.person.catipal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.shop.PayOrderActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.loopj.android.http.RequestParams;

import app.api.CollectApi;
import app.storage.StringUtils;
import app.util.AppUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 账户充值: an amount (up to two decimals) and a remark make a recharge order on the server, which
 * is then paid on the pay screen (order type "2").
 */
public class SPTopUpActivity extends SPBaseActivity {

    /**
     * These fields are not assigned in this class, so they must be in place before initListeners
     * runs.
     */
    public Button submitButton;
    public EditText moneyEdit;
    public EditText remarkEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "账户充值");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
    }

    private void submit() {
        String money = moneyEdit.getText().toString().trim();
        if (StringUtils.isEmpty(money)) {
            showToast("请输入充值金额");
            return;
        }
        // Both tests must pass: the text must pass the decimal check and also be above zero. So
        // "0" or "0.00" is refused even when its format is valid.
        if (!AppUtils.isPositiveDecimal(money) || Double.parseDouble(money) <= 0) {
            showToast("请输入正确的充值金额");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("account", money);
        params.put("remark", remarkEdit.getText().toString().trim());
        showLoadingDialog();
        CollectApi.recharge(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                // String.valueOf turns a null result into the text "null" instead of throwing.
                String orderId = String.valueOf(data);
                // The same id goes both to the application object and to the intent extra.
                LyApplicationLike.getInstance().orderId = orderId;
                Intent intent = new Intent(SPTopUpActivity.this, PayOrderActivity.class);
                intent.putExtra("orderid", orderId);
                intent.putExtra("type", "2");
                startActivity(intent);
                // This form closes, so going back from payment does not land on the filled form.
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
}
