/*
 * Shows a payment screen for one order and hands payment to a web page, the Alipay SDK or the
 * WeChat SDK. initData reads the order id and type from the intent, loads the order detail, fills
 * the order number, amount, expiry countdown and list of payment methods, and stores an SPOrder on
 * the application. The selected method is kept in payCode, which the confirm button sends to the
 * pay API together with the order id and type. The reply's payType picks a web page or an SDK, and
 * Alipay's result returns through a main-thread Handler that opens the success page on code 9000.
 * The countdown enables the confirm button while time remains and disables it once it runs out.
 */
package com.altaZo.mall.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.order.SPOrder;
import com.altaZo.mall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.adapter.PayTypeAdapter;

import api.ProductApi;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import app.storage.StringUtils;

import app.util.AppUtils;
import util.PayResult;

import com.loopj.android.http.RequestParams;

public class PayOrderActivity extends SPBaseActivity implements PayTypeAdapter.OnPayTypeClickListener {
    private String orderId;
    private String orderType;
    /**
     * Stays empty until the detail reply picks the first payment method or the user picks one;
     * with no methods it is sent as an empty string.
     */
    private String payCode="";
    /**
     * Comes from the detail reply and is passed on to the success page.
     */
    private String activityTip;
    private TextView orderNoView, moneyView, timeView,explainView,noTypeView;
    private RecyclerView typeList;
    private PayTypeAdapter adapter;
    private TextView confirmView;
    private ArrayList<HashMap<String, Object>> payments;
    /**
     * Set only once the detail reply arrives; until then openPaySucceedPage does nothing.
     */
    private SPOrder order;
    @Override
    public void initListeners() {
        confirmView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayOrderActivity.this.showLoadingDialog();

                        RequestParams requestParams = new RequestParams();
                        requestParams.put("orderid", orderId);
                        requestParams.put("orderType", orderType);
                        // payCode is read at click time, so it reflects the last choice made in
                        // onTypeSelected.
                        requestParams.put("payCode", payCode);

                        ProductApi.pay(requestParams, PayOrderActivity.this,
                                new SuccessCallback() {
                                    @Override
                                    public void onSuccess(String msg, Object obj) {
                                        PayOrderActivity.this.dismissLoadingDialog();

                                        // The reply must carry "pay" as a JSON string plus
                                        // "payType"; a missing key throws on toString.
                                        HashMap<String, Object> hashMap = (HashMap<String, Object>) obj;
                                        String jsonStr = hashMap.get("pay").toString();

                                        HashMap<String, String> payDataObj = (HashMap<String, String>) JSON.parseObject(jsonStr,
                                                new TypeReference<HashMap<String, String>>(){});

                                        String type = hashMap.get("payType").toString();
                                        // Any payType other than "1" or "2" ends here with the
                                        // dialog closed and nothing else done.
                                        switch (type)
                                        {
                                            case "1":
                                                //第三方支付
                                                String url = payDataObj.get("url");
                                                openWebPage(url);
                                                break;
                                            case "2":
                                                //app支付
                                                String payCode= hashMap.get("payCode").toString().toLowerCase();
                                                if (payCode.indexOf("alipay")>=0) {
                                                    payWithAlipay(payDataObj);
                                                } else if (payCode.indexOf("weixinpay")>=0) {
                                                    payWithWeixin(payDataObj);
                                                }
                                                break;
                                        }
                                    }
                                },
                                new ErrorCallback() {
                                    @Override
                                    public void onError(String msg, int errorStatus) {
                                        PayOrderActivity.this.dismissLoadingDialog();

                                        String strMsg = msg;
                                        // Status -111 replaces the server message with a hint to
                                        // pick another payment method.
                                        if (errorStatus == -111) {
                                            strMsg = "当前支付方式异常，建议选择其他方式支付";
                                        }
                                        PayOrderActivity.this.showToast(strMsg);
                                    }
                                });
                    }
                });
    }

    @Override
    public void initViews() {
        orderNoView = (TextView) findViewById(R.id.tv_pay_order_no);
        moneyView = (TextView) findViewById(R.id.tv_pay_order_money);
        timeView = (TextView) findViewById(R.id.tv_pay_order_time);
        explainView = (TextView) findViewById(R.id.tv_pay_order_explain);
        typeList = (RecyclerView) findViewById(R.id.rv_pay_order_type);
        noTypeView = (TextView) findViewById(R.id.tv_pay_not_type);
        confirmView = (TextView) findViewById(R.id.tv_pay_order_confirm);
    }

    /**
     * For 90061 seconds: hours 25, days 1, hours becomes 1, minutes 1501-1440-60=1, seconds
     * 90061-86400-3600-60=1, giving "剩余：1天1小时1分1秒"; a null argument throws on unboxing.
     */
    public String formatCountdown(Long second) {
        Long theTime = second;
        long hours = theTime / 3600;
        long days = hours / 24;
        hours = hours - 24 * days;
        long minutes = theTime / 60 - 24 * days * 60 - hours * 60;
        long seconds = theTime - 24 * days * 60 * 60 - hours * 60 * 60 - minutes * 60;
        String dayStr="剩余：" + days + "天";
        String hour = hours + "小时";
        String minute = minutes + "分";
        String second1 = seconds + "秒";
        return dayStr + hour + minute + second1;
    }
    public void openWebPage(String url) {
        // Sets the application-wide fellBack field to 2 before opening the web page.
        LyApplicationLike.getInstance().fellBack = 2;
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "订单支付");
        intent.putExtra("web_url", url);
        startActivity(intent);
        // Finishing here removes the pay screen, so going back from the web page skips it.
        finish();
    }
    public void onPaySuccess() {
        openPaySucceedPage();
        finish();
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // 999 is the what code that payWithAlipay posts.
                case 999:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parseResult();

                    String resultStatus = payResult.getResultStatus();
                    String resultMsg = payResult.getMemo();

                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        PayOrderActivity.this.showToast("支付成功");
                        PayOrderActivity.this.onPaySuccess();
                    }
                    else if (TextUtils.equals(resultStatus, "8000"))
                    {
                        PayOrderActivity.this.showToast("支付结果确认中");
                    }
                    else
                    {
                        PayOrderActivity.this.showToast("支付失败: " + resultMsg);
                    }
                    break;
            }
        }
    };

    /**
     * 启动支付宝支付流程
     */
    private void payWithAlipay(HashMap<String, String> payDataObj) {
        final String data = payDataObj.get("data");
        // The pay call blocks until Alipay returns, so it runs on its own thread and hands the
        // result string back through the handler.
        Thread payThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayOrderActivity.this);

                // 调用支付接口，获取支付结果
                String result = alipay.pay(data, true);

                Message msg = new Message();
                msg.what = 999;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
        payThread.start();
    }

    /**
     * 启动微信支付流程
     */
    public void payWithWeixin(HashMap<String, String> data){
        // Stores this activity in WXPayEntryActivity's static payActivity field.
        WXPayEntryActivity.payActivity = this;

        IWXAPI weixinAPI = WXAPIFactory.createWXAPI(this, null);
        String appid = data.get("appid");
        // The app id from the reply is also stored in SPMobileConstants.wxAppId before it is
        // registered with the API.
        SPMobileConstants.wxAppId = appid;
        weixinAPI.registerApp(appid);

        // Without WeChat installed it stops after a toast; the loading dialog has already been
        // closed.
        if (!weixinAPI.isWXAppInstalled()) {
            PayOrderActivity.this.showToast("请安装微信");
            return;
        }
        // Each PayReq field is copied from a lowercase key of the pay data; absent keys leave the
        // field null.
        PayReq req = new PayReq();
        req.appId = data.get("appid");
        req.partnerId = data.get("partnerid");
        req.prepayId = data.get("prepayid");
        req.nonceStr = data.get("noncestr");
        req.timeStamp = data.get("timestamp");
        req.packageValue = data.get("package");
        req.sign = data.get("sign");

        // Only sends the request; the WeChat result does not come back into this class.
        weixinAPI.sendReq(req);
    }

    @Override
    public void initData() {
        // The activity must be started with extras; a missing bundle throws here, and missing keys
        // leave orderId or orderType null.
        Bundle extras = getIntent().getExtras();
        orderId=extras.getString("orderid");
        orderType=extras.getString("type");
        showLoadingDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderid", orderId);
        requestParams.put("orderType", orderType);
        ProductApi.getOrderDetail(requestParams, this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        PayOrderActivity.this.dismissLoadingDialog();
                        // The reply must hold "order" with order_sn and order_amount, plus
                        // "callbackUrl" and "tips" with "time"; a missing one throws.
                        HashMap<String, Object> hashMap = (HashMap<String, Object>) obj;
                        activityTip = (String) hashMap.get("activityTip");
                        HashMap<String, Object> orderObj = (HashMap<String, Object>) hashMap.get("order");
                        String orderSn = orderObj.get("order_sn").toString();
                        String orderAmount = orderObj.get("order_amount").toString();
                        orderNoView.setText("订单号: " + orderSn);
                        moneyView.setText("¥" + orderAmount);
                        String callbackUrl = hashMap.get("callbackUrl").toString();
                        order = new SPOrder(orderSn, orderAmount, callbackUrl, false);
                        // Stored on the application so other screens can read the order being
                        // paid.
                        LyApplicationLike.getInstance().setPayOrder(order);
                        HashMap<String, Object> tipsH = (HashMap<String, Object>) hashMap.get("tips");
                        String tipsTime = tipsH.get("time").toString();
                        // tips.time is a count of seconds; an empty value starts no countdown.
                        startCountdown(tipsTime);

                        explainView.setText(tipsH.get("title")==null?"":tipsH.get("title").toString());
                        payments = (ArrayList) hashMap.get("payment");
                        if (payments != null && payments.size() > 0) {
                            adapter = new PayTypeAdapter(PayOrderActivity.this, payments);
                            typeList.setLayoutManager(new LinearLayoutManager(PayOrderActivity.this));
                            typeList.setAdapter(adapter);
                            adapter.setListener(PayOrderActivity.this);
                            // Defaults the choice to the first listed method so confirm works
                            // without a selection.
                            payCode =payments.get(0).get("payCode").toString();

                            typeList.setVisibility(View.VISIBLE);
                            noTypeView.setVisibility(View.GONE);

                        } else {
                            typeList.setVisibility(View.GONE);
                            noTypeView.setVisibility(View.VISIBLE);

                        }

                    }
                },
                new ErrorCallback() {
                    @Override
                    public void onError(String msg, int errorStatus) {
                        PayOrderActivity.this.dismissLoadingDialog();
                        PayOrderActivity.this.showToast(msg);
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(true, true, "支付");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        super.initTitleBar();
    }

    /**
     * Null or empty time returns at once, and a non-number is swallowed by the catch, leaving the
     * time view unchanged; "125" runs a 125000 ms timer ticking each second.
     */
    public void startCountdown(String time) {
        if (StringUtils.isEmpty(time)) {
            return;
        }
        try {

            int seconds = Integer.parseInt(time.toString());
            CountDownTimer timer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String timeStr = "支付剩余时间: <font color='#46B831'>" +
                            AppUtils.formatDuration(millisUntilFinished / 1000,3) + "</font>";
                    timeView.setText(Html.fromHtml(timeStr));
                    timeView.setBackground(PayOrderActivity.this.getResources().getDrawable(R.drawable.back_radius_ebebeb_50r));

                    // The button is enabled again on every tick, so it stays usable until onFinish
                    // runs.
                    confirmView.setEnabled(true);
                    confirmView.setTextColor(Color.WHITE);
                }

                @Override
                public void onFinish() {
                    // On expiry the button is disabled and greyed, so the order can no longer be
                    // sent for payment.
                    timeView.setText("抱歉，该订单已过期，无法支付。");
                    timeView.setBackground(null);
                    confirmView.setEnabled(false);
                    confirmView.setTextColor(0xFF999999);
                }
            };
            timer.start();
        } catch (Exception exception) {

        }
    }

    /**
     * Does nothing before the order detail has loaded; the key "orderNum" carries the amount text
     * and "orderMoney" carries the order number.
     */
    public void openPaySucceedPage() {
        if (this.order != null) {

            Intent intent = new Intent(this, SPPaySucceedActivity_.class);
            intent.putExtra("orderNum", "实付金额: ¥" + this.order.getOrderAmount());
            intent.putExtra("orderMoney", "订单编号: " + this.order.getOrderSN());
            intent.putExtra("url", "");
            intent.putExtra("callbackUrl", this.order.getCallbackUrl());
            intent.putExtra("activityTip", this.activityTip);
            startActivity(intent);
        }
    }

    @Override
    public void onTypeSelected(int pos) {
        // pos must be a valid index into payments; the adapter's highlight and payCode are updated
        // together.
        adapter.setSelectedPosition(pos);
        payCode=payments.get(pos).get("payCode").toString();
    }
}
