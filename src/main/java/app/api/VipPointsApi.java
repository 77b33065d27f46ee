/*
 * Calls VipJifen endpoints, or a caller-given URL, and turns each JSON reply into plain Java maps,
 * lists or a status number before invoking the caller's callbacks. Each method casts the given
 * Context to SPBaseActivity for its ApiCallback, so a context of another type throws
 * ClassCastException before any request is sent. On a reply, every handler first checks the status
 * with AppUtils.isLoginErrorCode. A login error triggers AppUtils.forceLogout and returns without
 * calling either callback. Exceptions while reading a reply are printed and reported to
 * errorCallback with -1, and transport failures reach it with the HTTP status code.
 */
package app.api;

import android.app.Activity;
import android.content.Context;

import com.altaZo.mall.activity.common.SPBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import com.loopj.android.http.RequestParams;

import db.ApiCallback;
import callback.ErrorCallback;
import db.HttpApi;
import callback.SuccessCallback;

import cz.msebera.android.httpclient.Header;

/**
 * Stateless. fastjson's JSON.parseObject with a TypeReference converts org.json fragments by
 * re-reading their string form, which is why toString() is called before each parse.
 */
public class VipPointsApi {

    /**
     * Posts the caller's params to VipJifen/getTransferLog. On a positive status, it flattens the
     * "result" object into a map with the keys nowPage, totalPages and data_list.
     */
    public static void loadTransferLog(RequestParams params, final Context context, final SuccessCallback callback, final ErrorCallback errorCallback) {
        HttpApi.post(HttpApi.buildUrl("VipJifen", "getTransferLog"), params, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Uses a cast rather than getString, so a non-string msg such as JSON null
                    // throws ClassCastException, which the catch below turns into an errorCallback
                    // call with -1.
                    String msg = (String) response.get("msg");
                    int status = response.getInt("status");

                    // Checked before the status split, so a login error code never reaches either
                    // callback. The caller gets no notification and only the forced logout
                    // happens.
                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        return;
                    }

                    if (status > 0) {
                        JSONObject resultJo = response.getJSONObject("result");
                        // data_list is re-serialised and parsed by fastjson into a list in which
                        // each array element becomes one HashMap of its fields.
                        ArrayList<HashMap<String, Object>> dataList = JSON.parseObject(resultJo.getJSONArray("data_list").toString(), new TypeReference<ArrayList<HashMap<String, Object>>>() {
                        });

                        // nowPage and totalPages are required integers. If either is missing or
                        // not numeric, getInt throws and the reply goes to errorCallback with -1
                        // even though its status was positive.
                        Map<String, Object> result = new HashMap<>();
                        result.put("nowPage", resultJo.getInt("nowPage"));
                        result.put("totalPages", resultJo.getInt("totalPages"));
                        result.put("data_list", dataList);

                        callback.onSuccess(msg, result);
                    } else {
                        // Unlike the -1 used for exceptions, the server's status is passed through
                        // here, e.g. 0 or a negative code that isAppUtils.isLoginErrorCode did not
                        // match.
                        errorCallback.onError(msg, status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(e.getMessage(), -1);
                }
            }

            // All three failure overloads ignore the response body and pass the throwable's
            // message, which can be null, together with the HTTP status code.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * Requires status to be exactly 1, unlike loadTransferLog's status > 0; a status of 2 goes to
     * errorCallback with -1. The success map holds payStatus as an int and tip as a string, both
     * read from the top level of the reply, not from "result".
     */
    public static void loadPayType(final Context context, final SuccessCallback callback, final ErrorCallback errorCallback) {
        HttpApi.post(HttpApi.buildUrl("VipJifen", "GetPayType"), null, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String msg = (String) response.get("msg");
                    int status = response.getInt("status");

                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        return;
                    }

                    if (status == 1) {
                        Map<String, Object> result = new HashMap<>();
                        result.put("payStatus", response.getInt("payStatus"));
                        result.put("tip", response.getString("tip"));

                        callback.onSuccess(msg, result);
                    } else {
                        errorCallback.onError(msg, -1);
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
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * Reports every non-login reply as success, passing the integer status as the data argument. A
     * status of 0 therefore arrives as callback.onSuccess(msg, 0), and callers must branch on that
     * number.
     */
    public static void requestUrl(String url, final Context context, final SuccessCallback callback, final ErrorCallback errorCallback) {
        // the url is requested as given
        HttpApi.post(url, null, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String msg = (String) response.get("msg");
                    int status = response.getInt("status");

                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        return;
                    }

                    // The status is autoboxed to Integer to fit the callback's data argument.
                    callback.onSuccess(msg, status);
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
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * After logging out on a login error, this handler also finishes the passed context as an
     * Activity, which no other method here does.
     */
    public static void loadRecentContacts(final Context context, final SuccessCallback callback, final ErrorCallback errorCallback) {
        HttpApi.post(HttpApi.buildUrl("VipJifen", "recentContacts"), null, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String msg = (String) response.get("msg");
                    int status = response.getInt("status");

                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        ((Activity) context).finish();
                        return;
                    }

                    // Starts as an empty list, so a reply without "result" still reaches success
                    // with an empty list rather than null. The status is not consulted beyond the
                    // login check.
                    ArrayList<HashMap<String, String>> result = new ArrayList<>();
                    if (response.has("result")) {
                        // getJSONArray throws when "result" exists but is not an array, for
                        // example JSON null, which sends the reply to errorCallback with -1.
                        result = JSON.parseObject(response.getJSONArray("result").toString(), new TypeReference<ArrayList<HashMap<String, String>>>() {
                        });
                    }

                    callback.onSuccess(msg, result);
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
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * Always hands the outcome to callback, with the server status stored under "status" in the
     * map, and the caller decides from that value. For example, a reply of
     * {"status":0,"msg":"..."} yields the map {status=0}.
     */
    public static void doTransfer(RequestParams params, final Context context, final SuccessCallback callback, final ErrorCallback errorCallback) {
        HttpApi.post(HttpApi.buildUrl("VipJifen", "doTransfer"), params, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String msg = (String) response.get("msg");
                    int status = response.getInt("status");

                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        return;
                    }

                    Map<String, Object> result = new HashMap<>();
                    result.put("status", status);

                    // jifen is added only when a result object is present, so callers must handle
                    // the key being absent. A result present without a jifen field throws and goes
                    // to errorCallback.
                    if (response.has("result")) {
                        JSONObject resultJo = response.getJSONObject("result");
                        result.put("jifen", resultJo.getString("jifen"));
                    }

                    callback.onSuccess(msg, result);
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
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * Uses the caller's action as the method segment after VipJifen in HttpApi.buildUrl. On status
     * 1, the "result" object is parsed into a HashMap<String, String> for the callback.
     */
    public static void requestAction(String action, final Context context, final SuccessCallback callback, final ErrorCallback errorCallback) {
        HttpApi.post(HttpApi.buildUrl("VipJifen", action), null, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String msg = (String) response.get("msg");
                    int status = response.getInt("status");

                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        return;
                    }

                    if (status == 1) {
                        // getJSONObject throws when status is 1 but "result" is missing or not an
                        // object, which turns an accepted reply into errorCallback with -1.
                        JSONObject resultJo = response.getJSONObject("result");
                        callback.onSuccess(msg, JSON.parseObject(resultJo.toString(), new TypeReference<HashMap<String, String>>() {
                        }));
                    } else {
                        // Other non-login statuses are passed through unchanged, e.g. 0 gives
                        // errorCallback(msg, 0).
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
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * Like requestUrl, but splits on status exactly 1: a status of 1 goes to callback with the
     * number 1 as data. Any other non-login status goes to errorCallback with that status, e.g. 0
     * gives errorCallback(msg, 0).
     */
    public static void requestUrlResult(String url, final Context context, final SuccessCallback callback, final ErrorCallback errorCallback) {
        // the url is requested as given
        HttpApi.post(url, null, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String msg = (String) response.get("msg");
                    int status = response.getInt("status");

                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        return;
                    }

                    if (status == 1) {
                        callback.onSuccess(msg, status);
                    } else {
                        errorCallback.onError(msg, status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(e.getMessage(), -1);
                }
            }

            // Here the code passed is the HTTP status, not the server's "status" field. The same
            // errorCallback can therefore receive values from both sources, such as 500 from this
            // path or 0 from the branch above.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                errorCallback.onError(e.getMessage(), statusCode);
            }
        });
    }
}
