/*
 * Builds the RequestParams for the two cart endpoints and posts them through ProductApi, with
 * CART_COUNT as the reply parser. The other methods take no part in building a request and hand
 * their arguments straight to ProductApi, so their parameters and replies follow it.
 */
package request;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import api.ProductApi;
import callback.ErrorCallback;
import callback.SuccessCallback;
import query.ProductQuery;

/**
 * 购物车接口: adding goods, changing a row's quantity; and the goods-page requests the cart screens
 * share with ProductApi (goods list, freight, promotion). Replies as ProductApi describes.
 */
public class CartRequests {

    /** 加入购物车 (item id 0 or below: the goods has no spec) -> the cart's goods count */
    public static void addCart(String goodsId, int itemId, int goodsNum, Context context,
                               SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        // Negative item ids are sent as 0, so -1 and 0 both mean the goods has no spec.
        params.put("item_id", Math.max(itemId, 0));
        params.put("goods_num", goodsNum);
        ProductApi.post("Cart", "addCart", params, context, successCallback, errorCallback, ProductApi.CART_COUNT);
    }

    /** 修改购物车商品数量 -> the cart's goods count */
    public static void updateGoodsNum(String cartId, int memberId, int goodsNum, Context context,
                                      SuccessCallback successCallback, ErrorCallback errorCallback) {
        // Always uses reset 1, so goodsNum replaces the row's quantity: 3 sets the row to 3 and
        // does not add 3.
        updateGoodsNumByCartId(String.valueOf(memberId), cartId, goodsNum, 1, context, successCallback, errorCallback);
    }

    /** 修改购物车商品数量: reset 1 sets the quantity, 0 adds to it -> the cart's goods count */
    public static void updateGoodsNumByCartId(String memberId, String cartId, int goodsNum, int reset, Context context,
                                              SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("cart_id", cartId);
        params.put("goods_num", goodsNum);
        // With reset 0, a row holding 2 and goodsNum 1 becomes 3; with reset 1, it becomes 1.
        params.put("reset", reset);
        ProductApi.post("Cart", "changeNum", params, context, successCallback, errorCallback, ProductApi.CART_COUNT);
    }

    /** 商品列表, as ProductApi.getProductList */
    public static void fetchProducts(Object owner, Object screen, ProductQuery query,
                                     SuccessCallback successCallback, ErrorCallback errorCallback) {
        ProductApi.getProductList(owner, screen, query, successCallback, errorCallback);
    }

    /** 运费, as ProductApi.requestDispatchFee -> Double */
    public static void getFreight(RequestParams params, Context context, Object owner,
                                  SuccessCallback successCallback, ErrorCallback errorCallback) {
        ProductApi.requestDispatchFee(params, context, owner, successCallback, errorCallback);
    }

    /** 商品活动信息, as ProductApi.requestPromotion -> SPActivity */
    public static void getGoodsActivity(String goodsId, int promType, Object owner, Context context,
                                        SuccessCallback successCallback, ErrorCallback errorCallback) {
        ProductApi.requestPromotion(goodsId, promType, owner, context, successCallback, errorCallback);
    }
}
