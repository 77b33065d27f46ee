/*
 * Created with the answer in its intent. handleIntent passes that answer to onReq or onResp, and
 * both end with finish(), so the screen never stays open. onNewIntent repeats the handling when
 * this instance is reused for another answer. For a pay response, only ERR_OK reaches payActivity;
 * a cancel and every other error code only show a toast.
 */
package com.altaZo.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.altaZo.mall.activity.shop.PayOrderActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay's answer comes back to this screen (WeChat starts the app's ".wxapi.WXPayEntryActivity").
 * A paid order goes on to the pay screen that sent it (payActivity); otherwise the reason is shown.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** the pay screen waiting for WeChat's answer; set before the pay request is sent */
    public static PayOrderActivity payActivity;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, SPMobileConstants.wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the answer being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types skip straight to finish().
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                if (payActivity != null) {
                    payActivity.onPaySuccess();
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
            // Cleared after any pay answer, so a later answer cannot reach the screen that sent
            // this one.
            payActivity = null;
        }
        finish();
    }
}
