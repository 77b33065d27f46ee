/*
 * Fetches one level of child regions from the server's Index/getRegion endpoint and posts the
 * parsed list to the Handler given at construction. The caller fills pickers level by level: it
 * starts with loadProvinces, which is the level-1 request with parent "0", and then calls
 * loadRegions again with the picked region's id and the next level. The context is used only for
 * toasts and for the request callback, and the handler only as the message target.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.altaZo.mall.model.person.SPRegionModel;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import cz.msebera.android.httpclient.Header;
import db.ApiCallback;
import db.HttpApi;
import rd.JsonConverter;

/**
 * Loads the region tree one level at a time (level 1 province, 2 city, 3 district, 4 town) and
 * hands each list to the screen's Handler: Message.what is the level loaded, Message.obj a
 * List&lt;SPRegionModel&gt;. A failed load is shown as a toast and sends nothing.
 */
public class RegionPresenter {

    private final Context context;
    private final Handler handler;

    public RegionPresenter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void loadProvinces() {
        loadRegions("0", 1);
    }

    /**
     * @param parentId the region whose children are wanted ("0" for the provinces)
     * @param level    the level of the children
     */
    public void loadRegions(String parentId, final int level) {
        // parent_id and level are sent as query parameters. The level is also reused as
        // Message.what, so the receiver tells replies apart by the level it asked for:
        // loadRegions("12", 2) arrives as what == 2.
        RequestParams params = new RequestParams();
        params.put("parent_id", parentId);
        params.put("level", level);
        HttpApi.get(HttpApi.getRequestUrl("Index", "getRegion"), params, new ApiCallback(context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int status = response.getInt("status");
                    // A status of 0 or below is a refusal from the server. Its msg is toasted and
                    // no message is sent, so the screen keeps the list it already had.
                    if (status <= 0) {
                        ToastUtils.showToast(context, response.optString("msg"));
                        return;
                    }
                    JSONArray result = response.optJSONArray("result");
                    // A missing result array becomes an empty list, so the handler still gets a
                    // message holding zero regions rather than none at all.
                    List<SPRegionModel> regions = JsonConverter.toList(result == null ? new JSONArray() : result,
                            SPRegionModel.class);
                    Message message = handler.obtainMessage(level, regions);
                    handler.sendMessage(message);
                } catch (Exception e) {
                    ToastUtils.showToast(context, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both failure overloads toast the throwable's message, or the fixed network-error
                // text when there is no throwable.
                ToastUtils.showToast(context, throwable == null ? "网络异常" : throwable.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtils.showToast(context, throwable == null ? "网络异常" : throwable.getMessage());
            }
        });
    }
}
