/*
 * Posts the caller's params unchanged to User/bind_alipay through CollectApi.send; the same call
 * both binds and unbinds, depending on is_deleted in the params.
 */
package request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import app.api.CollectApi;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 支付宝账号绑定 (sent through CollectApi.send; see there for the reply rules).
 */
public class AlipayRequest {

    /** 绑定 (is_deleted 0, type, alipay_identity, alipay_name) 或解绑 (is_deleted 1) 支付宝账号 */
    public static void bindAlipay(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        CollectApi.send(true, "User", "bind_alipay", params, context, false, CollectApi.MESSAGE, success, error);
    }
}
