/*
 * Gives an AsyncHttpClient a persistent cookie store bound to the application context, so cookies
 * survive across requests and launches.
 */
package app.util;

import com.altaZo.mall.global.LyApplicationLike;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

public class HttpCookieConfig {

    public static void initCookieStore(AsyncHttpClient client){
    	PersistentCookieStore httpCookie = new PersistentCookieStore(LyApplicationLike.getInstance().getApplication());
    	client.setCookieStore(httpCookie);
    }
}
