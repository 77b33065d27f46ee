/*
 * initData loads the pending order and closes the screen at once if there is none. onButtonClick
 * asks the server, through ProductApi.pay, for payment data, with payCode chosen by which button
 * was tapped. The reply then opens a web page, runs the Alipay SDK on a worker thread with the
 * result posted back to the main thread, or sends a WeChat pay request. Only a successful Alipay
 * result moves on to the completed screen from here.
 */
package com.altaZo.mall.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.altaZo.mall.R;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.order.SPOrder;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.androidannotations.annotations.EActivity;

import java.util.HashMap;

import api.ProductApi;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 选择支付方式: pays the order held by the app object (LyApplicationLike.getPayOrder()) with Alipay
 * or WeChat. A paid order goes on to the pay-completed screen.
 */
@EActivity(R.layout.pay_list)
public class SPPayListActivity extends SPBaseActivity {

    TextView payMoneyTxtv;
    SPOrder order;
    /**
     * PayTask.pay blocks, so it runs on a worker thread. Its result comes back through this
     * main-looper handler, because only the main thread may touch the UI.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(true, true, "选择支付方式");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        order = LyApplicationLike.getInstance().getPayOrder();
        if (order == null) {
            showErrorToast("没有待支付的订单");
            finish();
            return;
        }
        payMoneyTxtv.setText("¥" + order.getOrderAmount());
    }

    public void onButtonClick(View view) {
        if (order == null) {
            return;
        }
        // Any view other than the Alipay one is taken to mean WeChat.
        final boolean alipay = view.getId() == R.id.pay_alipay_aview;
        RequestParams params = new RequestParams();
        params.put("orderid", order.getOrderID());
        params.put("orderType", "1");
        params.put("payCode", alipay ? "alipayMobile" : "weixinpay");
        showLoadingDialog();
        ProductApi.pay(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                // data is cast to a map. Its "pay" entry is turned into text and parsed again as a
                // map of strings, whatever form it arrived in.
                HashMap<String, Object> result = (HashMap<String, Object>) data;
                HashMap<String, String> payData = JSON.parseObject(String.valueOf(result.get("pay")),
                        new TypeReference<HashMap<String, String>>() {
                        });
                if (payData == null) {
                    showErrorToast("支付信息有误");
                } else if ("1".equals(String.valueOf(result.get("payType")))) {
                    openWebPage(payData.get("url"), "支付");
                } else if (alipay) {
                    payWithAlipay(payData.get("data"));
                } else {
                    payWithWeixin(payData);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showErrorToast(msg);
            }
        });
    }

    private void payWithAlipay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The second argument asks the SDK to show its loading view. The call returns only
                // when the Alipay flow ends.
                final String result = new PayTask(SPPayListActivity.this).pay(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result text is matched on resultStatus: 9000 means paid, 8000 means
                        // still being confirmed, and anything else, including null, means not
                        // completed. Only the paid case opens the completed screen and finishes
                        // this one.
                        if (result != null && result.contains("resultStatus={9000}")) {
                            showSuccess("支付成功");
                            startActivity(new Intent(SPPayListActivity.this, SPPayCompletedSecActivity_.class));
                            finish();
                        } else if (result != null && result.contains("resultStatus={8000}")) {
                            showToast("支付结果确认中");
                        } else {
                            showFailure("支付未完成");
                        }
                    }
                });
            }
        }).start();
    }

    private void payWithWeixin(HashMap<String, String> data) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // The app id comes from the server reply. It is stored in SPMobileConstants.wxAppId and
        // registered before the install check.
        SPMobileConstants.wxAppId = data.get("appid");
        api.registerApp(data.get("appid"));
        if (!api.isWXAppInstalled()) {
            showToast("请安装微信");
            return;
        }
        // Every PayReq field is copied by key from the reply, and the signature that came with the
        // reply is sent unchanged. If WeChat is not installed, nothing is sent.
        PayReq req = new PayReq();
        req.appId = data.get("appid");
        req.partnerId = data.get("partnerid");
        req.prepayId = data.get("prepayid");
        req.nonceStr = data.get("noncestr");
        req.timeStamp = data.get("timestamp");
        req.packageValue = data.get("package");
        req.sign = data.get("sign");
        api.sendReq(req);
    }
}
