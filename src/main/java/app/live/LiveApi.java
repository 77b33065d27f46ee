/*
 * Sends GET requests to the "lives" endpoints and turns each JSON reply into exactly one call on
 * the caller's SuccessCallback or ErrorCallback. Every method takes the same path: build the URL
 * from the controller and action names, fill RequestParams, and hand an anonymous ApiCallback to
 * HttpApi.get. The callback reads "msg" and "status" and treats a status above zero as success. A
 * non-positive status or a parse exception is reported with code -1, while transport failures
 * carry the HTTP status code. No state is shared between calls, so they can be made in any order.
 */
package app.live;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import db.HttpApi;
import db.ApiCallback;
import callback.ErrorCallback;
import callback.SuccessCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static wrappers over the live-room endpoints. Each call passes a null activity and null second
 * argument to ApiCallback, so no screen is bound to the request here.
 */
public class LiveApi {
    /**
     * Requests the menu list with no parameters; on success the caller receives the whole reply
     * object, not just its result.
     */
    public static void getMenus(final SuccessCallback success, final ErrorCallback error) {
        // These asserts run only when assertions are enabled; otherwise a null callback shows up
        // as a NullPointerException only once a reply or failure arrives.
        assert success != null;
        assert error != null;
        String url = HttpApi.buildUrl("lives", "getmenus");
        RequestParams params = new RequestParams();
        HttpApi.get(url, params, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    // getString and getInt throw when "msg" or "status" is missing or can't be
                    // converted, which sends the reply to the catch block instead of either
                    // branch.
                    String message = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");

                    // Any positive status counts as success, for example 1; zero and negative
                    // values go to error with code -1, so the server's own status is not passed
                    // on.
                    if (status > 0) {
                        success.onSuccess(message, jsonObject);
                    } else {
                        error.onError(message, -1);
                    }
                } catch (Exception e) {
                    // Parse problems are reported with code -1, the same code as a server-side
                    // rejection, so callers cannot tell the two apart by code alone.
                    error.onError(e.getMessage(), -1);
                }
            }

            // The three failure overloads cover a text, array or object error body; each ignores
            // the body and forwards only the throwable's message, which may be null, together with
            // the HTTP status code.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    /**
     * Fetches one page of the live index; type is added as given and p is sent unchanged, so page
     * numbering follows whatever the server expects.
     */
    public static void getIndex(Object type, int p, final SuccessCallback success, final ErrorCallback error) {
        assert success != null;
        assert error != null;
        String url = HttpApi.buildUrl("lives", "index");
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", p);
        // Same reply handling as getMenus: a status above zero passes the whole reply, anything
        // else reports -1.
        HttpApi.get(url, params, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    String message = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");

                    if (status > 0) {
                        success.onSuccess(message, jsonObject);
                    } else {
                        error.onError(message, -1);
                    }
                } catch (Exception e) {
                    error.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    /**
     * Fetches one room's details; unlike the other methods here, it hands the success callback
     * only the "result" object.
     */
    public static void getRoomInfo(Object room_id, final SuccessCallback success, final ErrorCallback error) {
        assert success != null;
        assert error != null;
        String url = HttpApi.buildUrl("lives", "info");
        RequestParams params = new RequestParams();
        params.put("room_id", room_id);
        HttpApi.get(url, params, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    String message = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");

                    if (status > 0) {
                        // A missing or non-object "result" makes getJSONObject throw, so that
                        // reply is reported through the catch block with code -1.
                        if (jsonObject.getJSONObject("result") != null) {
                            success.onSuccess(message, jsonObject.getJSONObject("result"));
                        }
                    } else {
                        error.onError(message, -1);
                    }
                } catch (Exception e) {
                    error.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    /**
     * [getRoomGoodsList 直播商品列表]
     */
    public static void getRoomGoodsList(Object room_id, final SuccessCallback success, final ErrorCallback error) {
        assert success != null;
        assert error != null;
        String url = HttpApi.buildUrl("lives", "getRoomGoodsList");
        RequestParams params = new RequestParams();
        params.put("room_id", room_id);
        // The whole reply goes to success, so the caller must read the goods list out of it.
        HttpApi.get(url, params, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    String message = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");

                    if (status > 0) {
                        success.onSuccess(message, jsonObject);
                    } else {
                        error.onError(message, -1);
                    }
                } catch (Exception e) {
                    error.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }
        });
    }

    /**
     * Sends a like count for a room as a GET request; room_id and count are ints here, unlike the
     * Object room_id of the other room calls.
     */
    public static void setLikes(int room_id, int count, final SuccessCallback success, final ErrorCallback error) {
        assert success != null;
        assert error != null;
        String url = HttpApi.buildUrl("lives", "setlikes");
        RequestParams params = new RequestParams();
        params.put("room_id", room_id);
        params.put("count", count);
        HttpApi.get(url, params, new ApiCallback(null, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                try {
                    String message = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");

                    if (status > 0) {
                        // Success hands back the whole reply; the count is not echoed or compared
                        // on the client.
                        success.onSuccess(message, jsonObject);
                    } else {
                        error.onError(message, -1);
                    }
                } catch (Exception e) {
                    error.onError(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }
        });
    }
}
