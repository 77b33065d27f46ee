/*
 * Builds the launch and home page requests on top of ProductApi. Each method fills optional
 * RequestParams, picks a Context from the caller's screen objects through ProductApi.contextOf,
 * and calls ProductApi.get with an anonymous Parser that turns the reply's result into the model
 * the screen takes. No state is kept between calls, so the methods can be called in any order, and
 * ProductApi's handler decides which single callback each request ends in.
 */
package api;

import android.content.Context;

import com.altaZo.mall.entity.SPCommonListModel;
import com.altaZo.mall.entity.SPHomeCommonListModel;
import com.altaZo.mall.model.AdvertInfo;
import com.altaZo.mall.model.SPProduct;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;

import callback.ErrorCallback;
import callback.SuccessCallback;
import rd.JsonConverter;

/**
 * 首页与启动配置接口: splash adverts, the app's settings, the home page, its goods, flash-sale
 * times and choice sections. The activity / fragment arguments only give the request a screen.
 * Replies as ProductApi describes.
 */
public class ConfigLoader {

    /** 启动页广告 -> ArrayList<AdvertInfo> */
    public static void loadAdverts(SuccessCallback successCallback, ErrorCallback errorCallback) {
        // With a null context, a login error code reaches the error callback instead of forcing a
        // logout. Copying into a new ArrayList gives callers that concrete type, whatever List
        // resultList returns.
        ProductApi.get("Index", "launchAdverts", null, null, successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                return new ArrayList<>(ProductApi.resultList(response, AdvertInfo.class));
            }
        });
    }

    /** 应用配置 -> SPCommonListModel {serviceConfigs} */
    public static void loadRemoteConfig(Context context, SuccessCallback successCallback, ErrorCallback errorCallback) {
        ProductApi.get("Index", "getConfig", null, context, successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                // result() hands over an empty object when the reply has no result object, so the
                // model is read from {} rather than the parse failing.
                return JsonConverter.toObject(ProductApi.result(response), SPCommonListModel.class);
            }
        });
    }

    /**
     * 首页数据 (type 0 first load, 1 refresh) -> SPCommonListModel {banner_new, news, ads, homeIcons,
     * hotSearch, flashSales, lives, advertInfos, skin}
     */
    public static void loadHome(Object activity, Object fragment, int type,
                                SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // The activity is tried before the fragment. A fragment not attached to an activity yields
        // a null context, and then login errors reach the error callback instead of logging the
        // user out.
        ProductApi.get("Index", "home", params, ProductApi.contextOf(activity, fragment), successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                return JsonConverter.toObject(ProductApi.result(response), SPCommonListModel.class);
            }
        });
    }

    /** 首页数据 read into SPHomeCommonListModel (the screen that keeps its banners as ToPageBean) */
    public static void fetchHomeData(Object activity, Object fragment, int type,
                                     SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // Same endpoint and parameters as loadHome; only the model the result is read into
        // differs, so the two must stay in step if the request changes.
        ProductApi.get("Index", "home", params, ProductApi.contextOf(activity, fragment), successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                return JsonConverter.toObject(ProductApi.result(response), SPHomeCommonListModel.class);
            }
        });
    }

    /** 首页猜你喜欢, one page -> ArrayList<SPProduct> */
    public static void loadProducts(Object fragment, int page, SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        // The page number is passed through unchecked. ProductApi.getProductList(int, ...) sends
        // the same request but hands back resultList's List with a null context.
        params.put("p", page);
        ProductApi.get("Index", "favourite", params, ProductApi.contextOf(fragment), successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                return new ArrayList<>(ProductApi.resultList(response, SPProduct.class));
            }
        });
    }

    /** 抢购时间段及其商品 -> ArrayList<HashMap<String, Object>> {time, txt, img, media_type, adLink, goods} */
    public static void loadLootTimes(Object fragment, SuccessCallback successCallback, ErrorCallback errorCallback) {
        ProductApi.get("Index", "lootTimes", null, ProductApi.contextOf(fragment), successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                // Each element becomes a HashMap through fastjson, and a missing result array
                // gives an empty list rather than an error.
                return ProductApi.resultMaps(response);
            }
        });
    }

    /** 精选 -> ArrayList<HashMap<String, Object>> {title, title_icon, title_icon_bg, type, media_type, ad_link, goods} */
    public static void loadChoicenGoods(Object fragment, SuccessCallback successCallback, ErrorCallback errorCallback) {
        ProductApi.get("Index", "choicen", null, ProductApi.contextOf(fragment), successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                return ProductApi.resultMaps(response);
            }
        });
    }
}
