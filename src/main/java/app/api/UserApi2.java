/*
 * Wraps a set of server endpoints as static calls that each send one request and translate the
 * JSON reply into one of two caller-supplied callbacks. Every method builds its own anonymous
 * ApiCallback, so no state is shared between calls and they can be issued in any order. On a
 * parsed reply, most methods treat a positive "status" as success and hand the whole response
 * object to success, otherwise passing "msg" to error. Two methods skip that check, and one tests
 * for a "result" key instead. Transport failures from any of the three onFailure overloads go to
 * error with the throwable's message and the HTTP status code.
 */
package app.api;

import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.RequestParams;

import db.ApiCallback;
import callback.ErrorCallback;
import db.HttpApi;
import callback.SuccessCallback;

import cz.msebera.android.httpclient.Header;

/**
 * Holds only static methods and no fields. Each path dereferences one of the two callbacks passed
 * in, so both must be non-null for that path to complete.
 */
public class UserApi2 {

    /**
     * Posts with no parameters to the user/getMobileAccountList route. The caller receives the raw
     * JSONObject, not a parsed list, so it must read the account data out of the response itself.
     */
    public static void loadMobileAccounts(final SuccessCallback success, final ErrorCallback error) {
        HttpApi.post(HttpApi.buildUrl("user", "getMobileAccountList"), null, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // getString and getInt throw JSONException when "msg" or "status" is missing
                    // or of the wrong type, which drops into the catch below instead of reaching
                    // either branch.
                    String msg = response.getString("msg");
                    int status = response.getInt("status");
                    // Any positive status counts as success, e.g. 1 or 2. Zero and negative values
                    // go to error with the fixed code -1, so the server's own status value is not
                    // passed on.
                    if (status > 0) {
                        success.onSuccess(msg, response);
                    } else {
                        error.onError(msg, -1);
                    }
                } catch (Exception e) {
                    success.onSuccess(e.getMessage(), -1);
                }
            }

            // JsonHttpResponseHandler uses this overload when the error body could not be parsed
            // as JSON. Only the throwable's message is reported; responseString is not forwarded.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // getMessage() can return null for exceptions built without a message, and error
                // then receives null as its text.
                error.onError(throwable.getMessage(), statusCode);
            }

            // The JSONArray and JSONObject overloads cover error bodies that did parse as JSON. In
            // both, the parsed body is ignored, and only the message and HTTP status code reach
            // error.
            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONArray errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONObject errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * Posts to the PosQrCode/qr_code route and decides success by whether the reply contains a
     * "result" key, not by "status". A reply with status 0 that still carries a result therefore
     * reaches success.
     */
    public static void loadQrCode(final SuccessCallback success, final ErrorCallback error) {
        HttpApi.post(HttpApi.buildUrl("PosQrCode", "qr_code"), null, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Only "msg" is required here; a reply without it throws before the result
                    // check is made.
                    String msg = response.getString("msg");

                    // has() is true even when the key holds JSON null, so
                    // {"msg":"x","result":null} is treated as success.
                    if (response.has("result")) {
                        success.onSuccess(msg, response);
                    } else {
                        error.onError(msg, -1);
                    }
                } catch (Exception e) {
                    success.onSuccess(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONArray errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONObject errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * Posts to the User/getQRCodes route with the same status > 0 rule as loadMobileAccounts,
     * handing the whole response to success.
     */
    public static void loadQrCodes(final SuccessCallback success, final ErrorCallback error) {
        HttpApi.post(HttpApi.buildUrl("User", "getQRCodes"), null, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String msg = response.getString("msg");
                    int status = response.getInt("status");

                    if (status > 0) {
                        success.onSuccess(msg, response);
                    } else {
                        error.onError(msg, -1);
                    }
                } catch (Exception e) {
                    success.onSuccess(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONArray errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONObject errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * Never checks "status": any reply with a "msg" field goes to success, so a server-side
     * refusal also reaches success and the caller must inspect the response. error is reached only
     * through the onFailure overloads.
     */
    public static void loadStoreConsumptionCodeOld(final SuccessCallback success, final ErrorCallback error) {
        HttpApi.post(HttpApi.buildUrl("PosQrCode", "getStoreConsumptionCodeOld"), null, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String msg = response.getString("msg");
                    // The response is forwarded whole, including any status and result fields,
                    // without inspection.
                    success.onSuccess(msg, response);
                } catch (Exception e) {
                    success.onSuccess(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONArray errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONObject errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * Posts to a caller-built URL with no parameters. Like loadStoreConsumptionCodeOld, it
     * forwards every reply that has "msg" to success without a status check.
     */
    public static void loadUrlData(String url, final SuccessCallback success, final ErrorCallback error) {
        HttpApi.post(url, null, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String msg = response.getString("msg");
                    success.onSuccess(msg, response);
                } catch (Exception e) {
                    success.onSuccess(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONArray errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONObject errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * This method and setPostDefault are the only ones here that send RequestParams. The params go
     * to HttpApi.post unchanged, and the reply follows the status > 0 rule.
     */
    public static void loadStoreConsumptionCode(RequestParams params, final SuccessCallback success, final ErrorCallback error) {
        HttpApi.post(HttpApi.buildUrl("PosQrCode", "getStoreConsumptionCode"), params, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String msg = response.getString("msg");
                    int status = response.getInt("status");

                    if (status > 0) {
                        success.onSuccess(msg, response);
                    } else {
                        error.onError(msg, -1);
                    }
                } catch (Exception e) {
                    success.onSuccess(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONArray errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONObject errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * Targets the same User/mHome_v2 route as loadHome, but goes through HttpApi.request rather
     * than HttpApi.post and reports a non-positive status to error as -1.
     */
    public static void loadHomeV2(final SuccessCallback success, final ErrorCallback error) {
        HttpApi.request(HttpApi.buildUrl("User", "mHome_v2"), null, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String msg = response.getString("msg");
                    int status = response.getInt("status");
                    if (status > 0) {
                        success.onSuccess(msg, response);
                    } else {
                        error.onError(msg, -1);
                    }
                } catch (Exception e) {
                    success.onSuccess(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONArray errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONObject errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * Differs from loadHomeV2 in two ways: it posts, and it passes the server's status itself to
     * error. A reply with status -2 therefore reaches error as -2 rather than -1.
     */
    public static void loadHome(final SuccessCallback success, final ErrorCallback error) {
        HttpApi.post(HttpApi.buildUrl("User", "mHome_v2"), null, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String msg = response.getString("msg");
                    int status = response.getInt("status");
                    if (status > 0) {
                        success.onSuccess(msg, response);
                    } else {
                        error.onError(msg, status);
                    }
                } catch (Exception e) {
                    success.onSuccess(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONArray errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONObject errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }
        });
    }

    /**
     * Sends params to the user/setPostDefault route through HttpApi.request. A positive status
     * hands the response to success; anything else gives error the message and -1.
     */
    public static void setPostDefault(RequestParams params, final SuccessCallback success, final ErrorCallback error) {
        HttpApi.request(HttpApi.buildUrl("user", "setPostDefault"), params, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String msg = response.getString("msg");
                    int status = response.getInt("status");

                    if (status > 0) {
                        success.onSuccess(msg, response);
                    } else {
                        error.onError(msg, -1);
                    }
                } catch (Exception e) {
                    success.onSuccess(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONArray errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArr, Throwable e, JSONObject errorResponse) {
                error.onError(e.getMessage(), statusCode);
            }
        });
    }
}
