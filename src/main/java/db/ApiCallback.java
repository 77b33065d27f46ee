/*
 * Stores the context and tag next to loopj's JSON reply handler, so subclasses can reach both when
 * the reply arrives.
 */
package db;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * Reply handler of a HttpApi request: loopj's JSON handler, with the screen that made the request
 * (may be null) and an optional tag.
 */
public class ApiCallback extends JsonHttpResponseHandler {

    protected final Context context;
    protected final Object tag;

    public ApiCallback(Context context, Object tag) {
        this.context = context;
        this.tag = tag;
    }
}
