/*
 * Sends every GET and form POST through one shared AsyncHttpClient that is built on first use.
 * Before sending, it adds the logged-in user's session fields to each parameter set. URLs are
 * built by getRequestUrl; get, post and request differ only in the HTTP method they use.
 */
package db;

import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import app.util.HttpCookieConfig;

/**
 * The mall's HTTP API: `BASE_URL + "Api&c=<controller>&a=<action>"` on SPMobileConstants' base URL.
 * Requests carry the logged-in user's user_id and token; cookies are kept by HttpCookieConfig.
 */
public class HttpApi {

    /**
     * Created on the first call to client(); that method is synchronized, so two threads cannot
     * build two clients with separate cookie stores.
     */
    private static AsyncHttpClient client;

    private static synchronized AsyncHttpClient client() {
        if (client == null) {
            client = new AsyncHttpClient() {
                // each request gets its own context over the client's one (which holds the cookies):
                // requests that run at once on one shared context take each other's connection
                // ("Connection has been shut down")
                @Override
                protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
                        HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
                    // A BasicHttpContext with a parent looks up attributes it lacks in that
                    // parent, so the shared cookie store is still seen while per-request
                    // attributes stay separate.
                    return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
                }
            };
            // The cookie store is bound once, when the single client is created.
            HttpCookieConfig.initCookieStore(client);
        }
        return client;
    }

    public static String getRequestUrl(String controller, String action) {
        // Names are joined without encoding: controller "Cart" and action "addCart" give BASE_URL
        // + "Api&c=Cart&a=addCart".
        return SPMobileConstants.BASE_URL + "Api&c=" + controller + "&a=" + action;
    }

    public static String buildUrl(String controller, String action) {
        return getRequestUrl(controller, action);
    }

    public static void get(String url, RequestParams params, ApiCallback callback) {
        client().get(url, withSession(params), callback);
    }

    public static void post(String url, RequestParams params, ApiCallback callback) {
        client().post(url, withSession(params), callback);
    }

    /** A form POST, as post. */
    public static void request(String url, RequestParams params, ApiCallback callback) {
        post(url, params, callback);
    }

    /**
     * The given params object is changed in place and returned; null becomes a new empty set. A
     * user_id or token the caller set is kept. With no app instance or no login user, nothing is
     * added.
     */
    private static RequestParams withSession(RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        LyApplicationLike app = LyApplicationLike.getInstance();
        SPUser user = app == null ? null : app.getLoginUser();
        if (user != null) {
            if (!params.has("user_id")) params.put("user_id", user.getUserID());
            if (!params.has("token")) params.put("token", user.getToken());
        }
        return params;
    }
}
