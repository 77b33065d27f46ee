/*
 * Wraps user-account endpoints as static methods. Each one builds a URL with
 * HttpApi.getRequestUrl, optionally fills RequestParams, sends the call through HttpApi.get or
 * post, and reports through the given SuccessCallback or ErrorCallback. Replies are read the same
 * way each time: status and msg come first, then a login error code forces a logout where it is
 * checked, a status of 0 or less goes to onError with that status, and a positive status leads to
 * success with the whole reply, part of it, or a reshaped map. Thrown parse errors are reported
 * with -1 and HTTP failures with the HTTP status code. verifyUser and getWithdrawList only forward
 * to verifyUserWithType and getWithdrawalDetails.
 */
package app.api;

import android.content.Context;

import com.altaZo.mall.activity.common.SPBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.AppUtils;

import org.json.JSONObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import db.ApiCallback;
import callback.ErrorCallback;
import db.HttpApi;
import callback.SuccessCallback;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.RequestParams;

import app.storage.StringUtils;

/**
 * 用户相关接口
 *
 */
public class UserApi {
    
    /**
     * 银行卡信息
     * @param successCallback
     * @param errorCallback
     */
    public static void getBankCardInfo(final Context context,
                                       final SuccessCallback successCallback,
                                       final ErrorCallback errorCallback) {
        // Requests the bank card information with no parameters. ApiCallback gets null instead of
        // an activity here, so the context is used only for forceLogout and is never cast to
        // SPBaseActivity.
        HttpApi.get(HttpApi.getRequestUrl("user", "bankCardInformation"), null, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    String msg = (String) response.get("msg");
                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                    } else if (status > 0) {
                        successCallback.onSuccess(msg, response);
                    } else {
                        errorCallback.onError(msg, status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(e.getMessage(), -1);
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) { 
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    /**
     * Looks up one account, sending the account string as the account parameter. This call takes
     * an SPBaseActivity directly and does not check for a login error code, so such a status
     * simply falls into onError.
     */
    public static void getAccountInfo(SPBaseActivity context,
                                      String account,
                                      final SuccessCallback successCallback,
                                      final ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        HttpApi.get(HttpApi.getRequestUrl("user", "getAccountInfo"), params, new ApiCallback(context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    String msg = (String) response.get("msg");
                    if (status > 0) {
                        // A missing result throws JSONException, which the catch reports through
                        // onError with -1.
                        successCallback.onSuccess(msg, response.getJSONObject("result"));
                    } else {
                        errorCallback.onError(msg, status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(e.getMessage(), -1);
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) { 
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    public static void getUserPage(final Context context,
            String controllerName,
                                   RequestParams extralparams,
                                   final SuccessCallback successCallback,
                                   final ErrorCallback errorCallback) {
        // The action name is supplied by the caller. The reply is expected to carry the typemenu
        // and account_log arrays that the success branch reads.
        HttpApi.get(HttpApi.getRequestUrl("user", controllerName), extralparams, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    String msg = (String) response.get("msg");
                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                    } else if (status <= 0) {
                        errorCallback.onError(msg, status);
                    } else {
                        // A positive status with no result key throws here and ends in onError
                        // with -1.
                        JSONObject result = response.getJSONObject("result");
                        HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        
                        // Both typemenu and account_log are required, and their keys are renamed
                        // to typeMenu and accountLog. If either is missing, the call throws and
                        // ends in onError with -1 instead of falling back to a default.
                        hashMap.put("typeMenu", JSON.parseObject(result.getJSONArray("typemenu").toString(),
                                new TypeReference<ArrayList<HashMap<String, String>>>() { }));
                        hashMap.put("accountLog", JSON.parseObject(result.getJSONArray("account_log").toString(),
                                new TypeReference<ArrayList<HashMap<String, String>>>() { }));
                        // The caller gets a map with the two keys typeMenu and accountLog, each a
                        // list of string maps.
                        successCallback.onSuccess(msg, hashMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(e.getMessage(), -1);
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) { 
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    public static void verifyUser(final Context context,
                                  final SuccessCallback successCallback,
                                  final ErrorCallback errorCallback) {
        // Verifies the user without the login type flag, exactly as verifyUserWithType(false,
        // ...).
        verifyUserWithType(false, context, successCallback, errorCallback);
    }

    /**
     * 验证用户，isLogin 为 true 时附加 type=user_login
     *
     */
    public static void verifyUserWithType(boolean isLogin,
                                          final Context context,
                                          final SuccessCallback successCallback,
                                          final ErrorCallback errorCallback) {
        String url = HttpApi.getRequestUrl("User", "verify");
        if (isLogin) {
            // For isLogin the URL gets &type=user_login appended as text. No RequestParams are
            // passed, so this is the only parameter added beyond what getRequestUrl builds.
            url += "&type=user_login";
        }
        HttpApi.get(url, null, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    String msg = (String) response.get("msg");
                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                    } else if (status <= 0) {
                        errorCallback.onError(msg, status);
                    } else {
                        // A missing result throws and is reported through onError with -1.
                        String result = response.getString("result");
                        // getString hands result on as a String, so a numeric result reaches the
                        // caller as its text form.
                        successCallback.onSuccess(msg, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(e.getMessage(), -1);
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) { 
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    /**
     * Posts a withdrawal request. money stays a String and is sent exactly as the caller formatted
     * it, e.g. "100.00", without any parsing here.
     */
    public static void withdraw(String accountBank,
                                String accountName,
                                String bankName,
                                String money,
                                String verifyCode,
                                final Context context,
                                final SuccessCallback successCallback,
                                final ErrorCallback errorCallback) {
        String url = HttpApi.getRequestUrl("User", "withdrawals");
        RequestParams params = new RequestParams();
        // An empty field is left out of params rather than sent.
        if (!StringUtils.isEmpty(accountBank)) params.put("account_bank", accountBank);
        if (!StringUtils.isEmpty(accountName)) params.put("account_name", accountName);
        if (!StringUtils.isEmpty(bankName)) params.put("bank_name", bankName);
        if (!StringUtils.isEmpty(money)) params.put("money", money);
        if (!StringUtils.isEmpty(verifyCode)) params.put("verify_code", verifyCode);

        HttpApi.post(url, params, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    String msg = (String) response.get("msg");
                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                    } else if (status <= 0) {
                        errorCallback.onError(msg, status);
                    } else {
                        // On success only msg is delivered, passed both as the message and as the
                        // data argument; the reply's other fields are not read.
                        successCallback.onSuccess(msg, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    public static void getFinanceCenter(final Context context,
                                  final SuccessCallback successCallback,
                                  final ErrorCallback errorCallback) {
        String url = HttpApi.getRequestUrl("user", "financeCenter");
        RequestParams params = new RequestParams();
        // Every request to this endpoint carries version=1 as a fixed parameter.
        params.put("version", 1);
        HttpApi.get(url, params, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    String msg = (String) response.get("msg");
                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                    } else if (status <= 0) {
                        errorCallback.onError(msg, status);
                    } else {
                        JSONObject hash = response.getJSONObject("result");
                        // The whole result object is converted to a HashMap<String, Object>
                        // through its JSON text; nested objects and arrays stay as fastjson values
                        // inside it.
                        HashMap<String, Object> hashMap = JSON.parseObject(hash.toString(),new TypeReference<HashMap<String, Object>>() { });
                        successCallback.onSuccess(msg, hashMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    public static void getWithdrawalDetails(final Context context,
                                            String type,
                                            int page,
                                            final SuccessCallback successCallback,
                                            final ErrorCallback errorCallback) {
        String url = HttpApi.getRequestUrl("user", "withdrawalsDetails");
        RequestParams params = new RequestParams();
        // type and the page number are sent as given, e.g. page 2 becomes p=2. ApiCallback again
        // gets null rather than an activity, so context is not cast.
        params.put("type", type);
        params.put("p", page);
        HttpApi.get(url, params, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    String msg = (String) response.get("msg");
                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                    } else if (status <= 0) {
                        errorCallback.onError(msg, status);
                    } else {
                        // The whole reply is passed on, leaving paging and result parsing to the
                        // caller.
                        successCallback.onSuccess(msg, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    /** The withdrawals list of one tab (type) and page, as getWithdrawalDetails. */
    public static void getWithdrawList(final Context context, String type, int page,
                                       final SuccessCallback successCallback,
                                       final ErrorCallback errorCallback) {
        getWithdrawalDetails(context, type, page, successCallback, errorCallback);
    }
}
