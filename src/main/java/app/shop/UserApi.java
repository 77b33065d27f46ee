/*
 * Wraps the "user" endpoints used for account verification, withdrawals, finance data, account
 * lookup and account history. Each method builds the URL from controller and action, sends a GET
 * or POST through HttpApi with an anonymous ApiCallback, and turns the reply into one call on
 * success or error. A positive "status" means success. Most methods first test for a login error
 * code and, on a match, call AppUtils.forceLogout and return without calling either callback. What
 * success receives differs by method: a string, the whole reply, the "result" object, or HashMaps
 * built from it with fastjson.
 */
package app.shop;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import app.storage.StringUtils;
import app.util.AppUtils;

import db.HttpApi;
import db.ApiCallback;
import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UserApi {
    /**
     * Checks the current user with no request parameters; success receives the "result" value as a
     * string.
     */
    public static void verifyUser(final Context context, final SuccessCallback success, final ErrorCallback error) {
        assert success != null;
        assert error != null;

        String url = HttpApi.buildUrl("User", "verify");

        // Casting the context to SPBaseActivity throws ClassCastException for any other Context,
        // before the request is sent.
        HttpApi.get(url, null, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInt("status");
                    String message = (String) jsonObject.get("msg");

                    // The login check comes before the status test, so a login error code never
                    // reaches success or error; callers must not wait on a callback in that case.
                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        return;
                    }

                    if (status > 0) {
                        // getString throws when "result" is missing, which ends in the catch block
                        // with code -1.
                        String result = jsonObject.getString("result");

                        success.onSuccess(message, result);
                    } else {
                        error.onError(message, status);
                    }
                } catch (Exception e) {
                    // printStackTrace only logs the exception; the caller still learns of the
                    // failure through error with -1.
                    e.printStackTrace();
                    error.onError(e.getMessage(), -1);
                }
            }

            // Both failure overloads forward only the throwable's message, which may be null, and
            // the HTTP status code; transport failures never trigger forceLogout.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    /**
     * Submits a withdrawal request by POST; each of the five fields is sent only when
     * StringUtils.isBlank does not report it blank, so an omitted field is left out of the form
     * rather than sent empty.
     */
    public static void withdraw(
            String accountBank, String accountName, String bankName, String money,
            String verifyCode,
            final Context context, final SuccessCallback success, final ErrorCallback error) {
        assert success != null;
        assert error != null;

        String url = HttpApi.buildUrl("User", "withdrawals");

        RequestParams params = new RequestParams();
        // The blank checks are made per field; for example, with only money and verifyCode set,
        // the other three keys are left out of the request.
        if (!StringUtils.isBlank(accountBank)) {
            params.put("account_bank", accountBank);
        }

        if (!StringUtils.isBlank(accountName)) {
            params.put("account_name", accountName);
        }

        if (!StringUtils.isBlank(bankName)) {
            params.put("bank_name", bankName);
        }

        // money stays a String and is sent unchanged, so any number formatting is up to the
        // caller.
        if (!StringUtils.isBlank(money)) {
            params.put("money", money);
        }

        if (!StringUtils.isBlank(verifyCode)) {
            params.put("verify_code", verifyCode);
        }

        HttpApi.post(url, params, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInt("status");
                    String message = (String) jsonObject.get("msg");

                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        return;
                    }

                    if (status > 0) {
                        // The message is passed as both the message and the data, since no other
                        // part of this reply is read.
                        success.onSuccess(message, message);
                    } else {
                        error.onError(message, status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    /**
     * Loads the finance summary; the request always carries version=1, and the "result" object
     * comes back as a HashMap.
     */
    public static void getFinanceCenter(final Context context, final SuccessCallback success, final ErrorCallback error) {
        assert success != null;
        assert error != null;

        String url = HttpApi.buildUrl("user", "financeCenter");

        RequestParams params = new RequestParams();
        params.put("version", 1);

        HttpApi.get(url, params, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInt("status");
                    String message = (String) jsonObject.get("msg");

                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        return;
                    }

                    if (status > 0) {
                        // The result object is required: a missing one throws and is reported with
                        // -1. fastjson then rebuilds it as a HashMap, so nested values arrive as
                        // fastjson's map and list types rather than org.json ones.
                        JSONObject jo = jsonObject.getJSONObject("result");

                        //transfer to HashMap
                        HashMap<String, Object> params = JSON.parseObject(jo.toString(), new TypeReference<HashMap<String, Object>>() {
                        });

                        success.onSuccess(message, params);
                    } else {
                        error.onError(message, status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    //获取账号信息
    public static void getAccountInfo(final SPBaseActivity activity,
                                      String account,
                                      final SuccessCallback success,
                                      final ErrorCallback error) {
        assert success != null;
        assert error != null;

        // Looks up one account; this method takes an SPBaseActivity directly and has no
        // login-error check, so every non-positive status goes to error with that status.
        RequestParams params = new RequestParams();
        params.put("account", account);

        String url = HttpApi.buildUrl("user", "getAccountInfo");

        HttpApi.get(url, params, new ApiCallback(activity, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInt("status");
                    // The cast to String throws when "msg" is not a string, which is reported
                    // through the catch block with -1.
                    String message = (String) jsonObject.get("msg");

                    if (status > 0) {
                        // Only the "result" object is passed on; a missing or non-object result
                        // throws and is reported with -1.
                        success.onSuccess(message, jsonObject.getJSONObject("result"));
                    } else {
                        error.onError(message, status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    /**
     * Calls any "user" action named by the caller, with the caller's params, yet the reply
     * handling expects a result holding both "typemenu" and "account_log" arrays, so it suits only
     * actions that return both.
     */
    public static void requestUser(final Context context,
                                   String action,
                                   RequestParams params,
                                   final SuccessCallback success, final ErrorCallback error) {
        assert success != null;
        assert error != null;

        String url = HttpApi.buildUrl("user", action);

        HttpApi.get(url, params, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInt("status");
                    String message = (String) jsonObject.get("msg");

                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        return;
                    }

                    if (status > 0) {
                        // A result lacking either array, or holding something other than an array
                        // there, throws and ends in the catch block with -1, so neither list is
                        // ever delivered on its own.
                        JSONObject result = jsonObject.getJSONObject("result");

                        ArrayList<HashMap<String, String>> buttonArray = JSON.parseObject(
                                result.getJSONArray("typemenu").toString(),
                                new TypeReference<ArrayList<HashMap<String, String>>>() {
                                }
                        );

                        ArrayList<HashMap<String, String>> infoArray = JSON.parseObject(
                                result.getJSONArray("account_log").toString(),
                                new TypeReference<ArrayList<HashMap<String, String>>>() {
                                }
                        );

                        // The server keys are renamed for callers: "typemenu" becomes "typeMenu"
                        // and "account_log" becomes "accountLog", each a list of string maps.
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("typeMenu", buttonArray);
                        params.put("accountLog", infoArray);

                        success.onSuccess(message, params);
                    } else {
                        error.onError(message, status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    //提现明细
    public static void getWithdrawalsDetails(final Context context,
                                             String type,
                                             int page,
                                             final SuccessCallback success, final ErrorCallback error) {
        assert success != null;
        assert error != null;

        // Fetches one page of withdrawal records filtered by type; unlike most methods here,
        // ApiCallback gets null, and context is used only for forceLogout.
        String url = HttpApi.buildUrl("user", "withdrawalsDetails");
        RequestParams params = new RequestParams();
        // type and page are added without the blank checks used in withdraw, and page is sent
        // under the name "p".
        params.put("type", type);
        params.put("p", page);

        HttpApi.get(url, params, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInt("status");
                    String message = (String) jsonObject.get("msg");

                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        return;
                    }

                    if (status > 0) {
                        // The whole reply goes to success, so the caller reads the records out of
                        // it.
                        success.onSuccess(message, jsonObject);
                    } else {
                        error.onError(message, status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    //获取银行卡信息
    public static void getBankCardInfo(final Context context,
                                       final SuccessCallback success, final ErrorCallback error) {
        assert success != null;
        assert error != null;

        // Fetches the saved bank card details with no parameters; as with the withdrawal details,
        // context is used only for the forced logout and is not passed to ApiCallback.
        String url = HttpApi.buildUrl("user", "bankCardInformation");

        HttpApi.get(url, null, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInt("status");
                    String message = (String) jsonObject.get("msg");

                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        return;
                    }

                    if (status > 0) {
                        success.onSuccess(message, jsonObject);
                    } else {
                        error.onError(message, status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }
        });
    }

}
