/*
 * Builds the request for recommended goods and passes it to CollectApi.send, which decodes the
 * reply as a list of SPProduct for the success callback.
 */
package app.shop;

import android.content.Context;

import com.altaZo.mall.model.SPProduct;
import com.loopj.android.http.RequestParams;

import app.api.CollectApi;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 推荐商品列表 (sent through CollectApi.send; see there for the reply rules).
 */
public class ApplyHelper {

    /** 推荐商品: version is the recommend type ("0" for all) -> List<SPProduct> */
    public static void requestList(String version, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        // The recommend type is sent as the only request parameter, named "type".
        params.put("type", version);
        CollectApi.send(false, "Goods", "recommendGoods", params, context, false, CollectApi.listOf(SPProduct.class), success, error);
    }
}
