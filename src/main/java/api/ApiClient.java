/*
 * Static entry points for the store endpoints. Each one builds RequestParams and calls
 * ProductApi.get or post with the "Store" controller and an action name. It passes a
 * ProductApi.Parser that turns the JSON reply into the object handed to successCallback. Most
 * parsers take ProductApi.result(response) and convert it with JsonConverter or fastjson;
 * getStoreProducts instead assembles a JSONObject from several parts. Nothing is returned
 * directly: results and errors arrive only through the callbacks.
 */
package api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.altaZo.mall.entity.SPCommonListModel;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.SPStoreGoodsClass;
import com.altaZo.mall.model.shop.FilterCategory;
import com.altaZo.mall.model.shop.SPShopOrder;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.model.shop.StoreMapInfo;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import callback.ErrorCallback;
import callback.SuccessCallback;
import query.ProductQuery;
import rd.JsonConverter;

/**
 * 店铺接口: store street, brand street, store home and about, the store's goods and goods classes,
 * following a store, the stores on the map. Replies as ProductApi describes.
 */
public class ApiClient {

    /** 品牌街 -> SPCommonListModel {brands, products, ad} */
    public static void requestBrandStreet(int page, Context context,
                                          SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        // The page number is sent as given, with no lower bound checked here.
        params.put("p", page);
        ProductApi.get("Store", "brandStreet", params, context, successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                return JsonConverter.toObject(ProductApi.result(response), SPCommonListModel.class);
            }
        });
    }

    /**
     * 店铺街: stores selling the goods (when given) or of the store class, nearest first when
     * regionMode is 1 (the location LyApplicationLike holds) -> SPCommonListModel {stores, storeClasses, ad}
     */
    public static void requestStoreStreet(String goodsId, int page, int pageSize, int storeClassId, int regionMode,
                                          Context context, SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        // A null or empty goods id is left out entirely rather than sent empty.
        if (goodsId != null && goodsId.length() > 0) params.put("goods_id", goodsId);
        params.put("p", page);
        params.put("size", pageSize);
        // A class id of 0 or below means no class filter, and the key is omitted.
        if (storeClassId > 0) params.put("sc_id", storeClassId);
        // region_mode is sent on every call, whatever its value.
        params.put("region_mode", regionMode);
        com.altaZo.mall.global.LyApplicationLike app = com.altaZo.mall.global.LyApplicationLike.getInstance();
        String[] location = app == null ? null : app.getLocation();
        // Coordinates are sent only when the location has at least two entries, read as longitude
        // then latitude; otherwise the request carries no lng or lat.
        if (location != null && location.length >= 2) {
            params.put("lng", location[0]);
            params.put("lat", location[1]);
        }
        ProductApi.get("Store", "storeStreet", params, context, successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                return JsonConverter.toObject(ProductApi.result(response), SPCommonListModel.class);
            }
        });
    }

    /** 店铺首页 (store_id, goods_id) -> SPStore (adlist, recommend_goods, header, dialog, is_collect, counts) */
    public static void getStoreDetail(RequestParams params, Context context,
                                      SuccessCallback successCallback, ErrorCallback errorCallback) {
        // The caller's params are passed through unchanged, so the caller must set store_id and,
        // when needed, goods_id.
        ProductApi.get("Store", "index", params, context, successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                return JsonConverter.toObject(ProductApi.result(response), SPStore.class);
            }
        });
    }

    /** 店铺详情 -> SPStore */
    public static void getStoreInfo(String storeId, Context context,
                                    SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("store_id", storeId);
        ProductApi.get("Store", "about", params, context, successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                return JsonConverter.toObject(ProductApi.result(response), SPStore.class);
            }
        });
    }

    /** 店铺商品分类 -> List<SPStoreGoodsClass> (with their children) */
    public static void getGoodsClasses(int storeId, Context context,
                                       SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("store_id", storeId);
        ProductApi.get("Store", "storeGoodsClass", params, context, successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                // Copying into a new ArrayList means the callback gets an ArrayList whatever list
                // type resultList returns.
                return new ArrayList<>(ProductApi.resultList(response, SPStoreGoodsClass.class));
            }
        });
    }

    /**
     * 关注 / 取消关注店铺: msg is "关注成功" when the store is now followed, "已取消关注" when no longer.
     * The first two arguments are the screen (Fragment or Context) in either order.
     */
    public static void toggleStoreFollow(Object owner, Context context, int storeId,
                                         SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("store_id", storeId);
        // contextOf picks the Context out of the screen and context arguments, so callers may pass
        // a Fragment in either slot.
        ProductApi.post("Store", "collectStore", params, ProductApi.contextOf(context, owner), successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                // The success value is the int is_collect; optInt gives 0 when the field is absent
                // or not a number.
                return ProductApi.result(response).optInt("is_collect");
            }
        });
    }

    /**
     * 店铺商品 (store id, sort link or field, keyword, price, class filter, page) -> JSONObject
     * {products: List<SPProduct>, shopOrder: SPShopOrder, filter: List<FilterCategory>}
     */
    public static void getStoreProducts(ProductQuery query, Object owner, Context context,
                                        SuccessCallback successCallback, ErrorCallback errorCallback) {
        // Starts from the shared query params that ProductApi.paramsOf builds from the query.
        RequestParams params = ProductApi.paramsOf(query);
        // The first positive value of storeId, shopId, listType and productID becomes store_id.
        // For example, storeId 0 and shopId 12 send store_id 12; if none is positive, this loop
        // adds nothing.
        int[] ids = {query.storeId, query.shopId, query.listType, query.productID};
        for (int id : ids) {
            if (id > 0) {
                params.put("store_id", id);
                break;
            }
        }
        ProductApi.get("Store", "storeGoods", params, ProductApi.contextOf(context, owner), successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) throws Exception {
                JSONObject result = ProductApi.result(response);
                JSONObject data = new JSONObject();
                // The products key is put on every reply, but shopOrder and filter are added only
                // when the reply has them, so callers must check for those two.
                data.put("products", JsonConverter.toList(result.optJSONArray("goods_list"), SPProduct.class));
                // The opt call guards the get call below, so getJSONObject cannot throw for a
                // missing sort.
                if (result.optJSONObject("sort") != null) {
                    data.put("shopOrder", JsonConverter.toObject(result.getJSONObject("sort"), SPShopOrder.class));
                }
                if (result.optJSONArray("filter") != null) {
                    data.put("filter", JsonConverter.toList(result.getJSONArray("filter"), FilterCategory.class));
                }
                return data;
            }
        });
    }

    /** 地图上的门店 (lng_centre, lat_centre, level, province_id, city_id, rating, store_name) -> StoreMapInfo */
    public static void fetchStoreMap(Context context, RequestParams params,
                                     SuccessCallback successCallback, ErrorCallback errorCallback) {
        ProductApi.get("Store", "storeMap", params, context, successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                return JsonConverter.toObject(ProductApi.result(response), StoreMapInfo.class);
            }
        });
    }

    /** 门店筛选项 -> HashMap {region: [{id, name, cities}], star: [{id, name}]} */
    public static void fetchFilterData(Context context, SuccessCallback successCallback, ErrorCallback errorCallback) {
        // This endpoint takes no parameters, so null params are passed.
        ProductApi.get("Store", "storeFilter", null, context, successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                // The org.json result is turned into text so that fastjson can parse it into the
                // nested HashMap shape. The anonymous TypeReference subclass keeps that generic
                // type at runtime.
                return JSON.parseObject(ProductApi.result(response).toString(),
                        new TypeReference<HashMap<String, ArrayList<HashMap<String, Object>>>>() {
                        });
            }
        });
    }
}
