/*
 * Receives callbacks from the WeChat SDK on top of the share-callback activity it extends. The
 * two-argument onCreate builds the IWXAPI for the configured app id and hands it the launching
 * intent, with this activity as the event handler. Incoming requests close the screen at once.
 * Mini-program launch responses are read and then close the screen, and every other response goes
 * to the superclass handler.
 */
package com.altaZo.mall.wxapi;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.altaZo.mall.common.SPMobileConstants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import androidx.annotation.Nullable;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    //微信 IWXAPI 接口
    private IWXAPI api;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 请求回调
     */
    @Override
    public void onReq(BaseReq req) {
        // No request is handled here; the activity only closes.
        finish();
    }

    /**
     * 请求结果返回
     */
    @Override
    public void onResp(BaseResp resp) {
        // 19 为拉起小程序后的返回类型
        if (resp.getType() == 19) {
            // The cast is safe only inside this type check, because the SDK passes the concrete
            // response type for that kind.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData =launchMiniProgramResp.extMsg;

            finish();
        } else {
            // Other response kinds, such as share results, go to the superclass so its own
            // callback handling still runs.
            super.onResp(resp);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // The api exists only after this overload runs, so onReq and onResp are reached through
        // the handleIntent call below it.
        api = WXAPIFactory.createWXAPI(this, SPMobileConstants.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }


}
