/*
 * Wraps the "Fquan" endpoints: one POST that submits parameters built by the caller, and two GETs
 * that read goods and index data. Each method casts the given Context to SPBaseActivity for
 * ApiCallback, so any other Context throws ClassCastException before the request starts. Replies
 * are split on "status": a positive value goes to success, anything else goes to error with the
 * server's status, and parse exceptions use -1. The two GET methods first check for a login error
 * code; on a match they force a logout and call neither callback.
 */
package app.shop;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import app.util.AppUtils;

import db.HttpApi;
import db.ApiCallback;
import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FquanApi {
    /**
     * Posts the caller's params as given; this method does no login-error check, so a
     * login-failure status is routed by its sign like any other status.
     */
    public static void addFquan(final Context context, RequestParams params, final SuccessCallback success, final ErrorCallback error) {
        assert success != null;
        assert error != null;

        String url = HttpApi.buildUrl("Fquan", "addFquan");

        HttpApi.post(url, params, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInt("status");
                    // The cast to String throws ClassCastException when "msg" is not a string, for
                    // example a number, which ends in the catch block with -1.
                    String message = (String) jsonObject.get("msg");
                    if (status > 0) {
                        success.onSuccess(message, jsonObject);
                    } else {
                        // Unlike the live calls, the server's status itself is passed as the error
                        // code, so callers can tell rejection codes apart from parse failures,
                        // which use -1.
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

    // 获取商品列表
    public static void getGoodList(final Context context, RequestParams params, final SuccessCallback success, final ErrorCallback error) {
        assert success != null;
        assert error != null;

        String url = HttpApi.buildUrl("Fquan", "goodlist");
        HttpApi.get(url, params, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    int status = jsonObject.getInt("status");
                    String message = (String) jsonObject.get("msg");

                    // The login check runs before the status test; when it matches, forceLogout is
                    // called and the method returns without calling success or error, so a caller
                    // waiting on either callback gets neither.
                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                        return;
                    }

                    // A positive status without a "result" key is treated as an error and reported
                    // with that positive status as the code.
                    if (status > 0 && jsonObject.has("result")) {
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

    /**
     * Fetches the index screen data and reshapes its result into a HashMap, so callers receive
     * plain Java collections instead of org.json objects.
     */
    public static void getFquanIndex(final Context context, RequestParams params, final SuccessCallback success, final ErrorCallback error) {
        assert success != null;
        assert error != null;

        String url = HttpApi.buildUrl("fquan", "index");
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

                    if (status > 0 && jsonObject.has("result")) {
                        JSONObject data = jsonObject.getJSONObject("result");
                        // This local map shadows the request params and is what the success
                        // callback receives; it always gets the six keys below, each with a
                        // default when the server leaves that key out.
                        HashMap<String, Object> params = new HashMap<>();

                        // A key that is present but holds a different JSON type, or JSON null,
                        // makes getJSONObject or getJSONArray throw, so the whole call fails with
                        // -1 instead of using the default.
                        params.put("theme_switch",
                                !data.has("theme_switch") ? new HashMap<String, String>() :
                                        JSON.parseObject(data.getJSONObject("theme_switch").toString(),
                                                new TypeReference<HashMap<String, String>>() {
                                                }));

                        params.put("good_header",
                                !data.has("good_header") ? new HashMap<String, String>() :
                                        JSON.parseObject(data.getJSONObject("good_header").toString(),
                                                new TypeReference<HashMap<String, String>>() {
                                                }));

                        params.put("middle_menu",
                                !data.has("middle_menu") ? new ArrayList<HashMap<String, Object>>() :
                                        (ArrayList<HashMap<String, Object>>) JSON.parseObject(
                                                data.getJSONArray("middle_menu").toString(),
                                                new TypeReference<ArrayList<HashMap<String, Object>>>() {
                                                }));

                        params.put("adlist",
                                !data.has("adlist") ? new ArrayList<HashMap<String, Object>>() :
                                        (ArrayList<HashMap<String, Object>>) JSON.parseObject(
                                                data.getJSONArray("adlist").toString(),
                                                new TypeReference<ArrayList<HashMap<String, Object>>>() {
                                                }));

                        params.put("mainbtn", !data.has("mainbtn") ? "" : data.getString("mainbtn"));
                        // total_pages keeps whatever type the server sent, such as an Integer or a
                        // String, while the default is the Integer 1; for example, a result
                        // holding only "mainbtn":"x" yields two empty maps, two empty lists, "x"
                        // and 1.
                        params.put("total_pages", data.has("total_pages") ? data.get("total_pages") : 1);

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
}
