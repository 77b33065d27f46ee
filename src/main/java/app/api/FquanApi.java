/*
 * Wraps the cash-coupon endpoints in static methods that each build a URL with
 * HttpApi.getRequestUrl, send the request through HttpApi, and turn the JSON reply into at most
 * one callback. Every reply is read the same way: the integer status and the string msg are taken
 * first, a positive status means success, and a zero or negative one goes to errorCallback with
 * that status as its code. The two read calls also check for a login error code and then call
 * AppUtils.forceLogout instead of either callback. Transport failures reach errorCallback with the
 * HTTP status code, and parse errors reach it with -1.
 */
package app.api;

import android.content.Context;

import com.altaZo.mall.activity.common.SPBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import db.ApiCallback;
import callback.ErrorCallback;
import db.HttpApi;
import callback.SuccessCallback;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.RequestParams;

/**
 * 现金券-接口
 *
 */
public class FquanApi {
    /**
     * 领取现金券
     *
     */
    public static void addFquan(final Context context,
                                RequestParams extralparams,
                                final SuccessCallback successCallback,
                                final ErrorCallback errorCallback) {
    	
         // Posts the caller's params to the Fquan addFquan endpoint. The context is cast to
         // SPBaseActivity for ApiCallback, so it must be an activity of that type or the cast
         // throws before any request is sent.
         HttpApi.post(HttpApi.getRequestUrl("Fquan", "addFquan"), extralparams, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    // status must be readable as an int and msg must be a JSON string. A missing
                    // field or a wrong type throws, and the catch reports it through onError
                    // with code -1.
                    String msg = (String) response.get("msg");
                    // No login error check is made here: any status of 0 or below, e.g. 0, goes
                    // straight to onError(msg, 0).
                    if (status <= 0) {
                        errorCallback.onError(msg, status);
                        return;
                    }
                    // The whole reply object, not just its result, is handed to the caller along
                    // with msg.
                    successCallback.onSuccess(msg, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(e.getMessage(), -1);
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // HTTP-level failures pass the HTTP status code as the error code, so a caller
                // sees them through the same onError as server-side status errors.
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) { 
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    /**
     * 现金券商品列表
     *
     */
    public static void getGoodList(final Context context,
                                   RequestParams extralparams,
                                   final SuccessCallback successCallback,
                                   final ErrorCallback errorCallback) {
        // Fetches the coupon goods list with GET, passing the caller's params through to HttpApi,
        // and on success hands the whole reply to the caller.
        HttpApi.get(HttpApi.getRequestUrl("Fquan", "goodlist"), extralparams, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    String msg = (String) response.get("msg");
                    // A login error code is checked before anything else and ends in forceLogout
                    // with no callback at all. Otherwise a reply needs both a positive status and
                    // a result key: status 1 without result still goes to onError(msg, 1).
                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                    } else if (status <= 0 || !response.has("result")) {
                        errorCallback.onError(msg, status);
                    } else {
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

    /**
     * 现金券首页
     *
     */
    public static void getFquanIndex(final Context context,
                                   RequestParams extralparams,
                                   final SuccessCallback successCallback,
                                   final ErrorCallback errorCallback) {
        // Loads the coupon home page. Unlike the other two calls, it reshapes result into a
        // HashMap with fixed keys before calling successCallback, so the caller receives that map
        // and not the raw JSON.
        HttpApi.get(HttpApi.getRequestUrl("fquan", "index"), extralparams, new ApiCallback((SPBaseActivity) context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    String msg = (String) response.get("msg");
                    if (AppUtils.isLoginErrorCode(status)) {
                        AppUtils.forceLogout(context);
                    } else if (status <= 0 || !response.has("result")) {
                        errorCallback.onError(msg, status);
                    } else {
                        JSONObject result = response.getJSONObject("result");
                        // Each of the six keys is put into the map whether or not the server sent
                        // it, with an empty map, an empty list, an empty string or 1 as its
                        // default, so absence never shows up as a missing key.
                        HashMap<String, Object> hashMap = new HashMap();

                        // 主题开关
                        if (result.has("theme_switch")) {
                            // theme_switch and good_header are converted through their JSON text
                            // into HashMap<String, String> with fastjson, so their values are read
                            // as strings.
                            JSONObject r = result.getJSONObject("theme_switch");
                            hashMap.put("theme_switch", JSON.parseObject(r.toString(),
                                    new TypeReference<HashMap<String, String>>() { }));
                        } else {
                            hashMap.put("theme_switch", new HashMap<>());
                        }

                        // header
                        if (result.has("good_header")) {
                            JSONObject r = result.getJSONObject("good_header");
                            hashMap.put("good_header", JSON.parseObject(r.toString(),
                                    new TypeReference<HashMap<String, String>>() { }));
                        } else {
                            hashMap.put("good_header", new HashMap<>());
                        }

                        // middle_menu
                        if (result.has("middle_menu")) {
                            JSONArray array = result.getJSONArray("middle_menu");
                            // middle_menu and adlist are arrays, parsed into lists of maps whose
                            // values keep their JSON types as Object. A key that is present with a
                            // non-array value makes getJSONArray throw, which ends in onError with
                            // -1.
                            hashMap.put("middle_menu", JSON.parseObject(array.toString(),
                                    new TypeReference<ArrayList<HashMap<String, Object>>>() { }));
                        } else {
                            hashMap.put("middle_menu", new ArrayList<HashMap<String, Object>>());
                        }

                        // ad
                        if (result.has("adlist")) {
                            JSONArray array = result.getJSONArray("adlist");
                            hashMap.put("adlist", JSON.parseObject(array.toString(),
                                    new TypeReference<ArrayList<HashMap<String, Object>>>() { }));
                        } else {
                            hashMap.put("adlist", new ArrayList<HashMap<String, Object>>());
                        }

                        // mainbtn
                        String mainbtn = "";
                        // mainbtn stays the empty string when absent; when present, getString
                        // returns it as text.
                        if (result.has("mainbtn")) {
                            mainbtn = result.getString("mainbtn");
                        }
                        hashMap.put("mainbtn", mainbtn);

                        // total page
                        Object pageCount = 1;
                        // total_pages keeps whatever type the server sent, a number or a string,
                        // so the caller cannot assume an Integer; without the key it is the
                        // Integer 1.
                        if (result.has("total_pages")) {
                            pageCount = result.get("total_pages");
                        }
                        hashMap.put("total_pages", pageCount);

                        // Only the built map is passed on; any other fields of result are dropped.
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
}
