/*
 * Posts the caller's params unchanged to User/cancel_account through CollectApi.send and reports
 * the server's message to the success callback.
 */
package request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import app.api.CollectApi;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 账号注销申请 (sent through CollectApi.send; see there for the reply rules).
 */
public class AccountRequest {

    /** 申请注销账号 (type) -> the server's message */
    public static void cancelAccount(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        CollectApi.send(true, "User", "cancel_account", params, context, false, CollectApi.MESSAGE, success, error);
    }
}
