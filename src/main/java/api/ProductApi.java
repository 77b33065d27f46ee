/*
 * Wraps the HTTP layer for goods, search, cart and checkout calls. get and post build the URL from
 * a controller and an action, and handler turns each reply into at most one call of the success or
 * error callback. Each endpoint method supplies a Parser, often a shared constant, that reads the
 * reply's result through the helpers result, resultList, resultMaps and plain. Goods-list calls
 * first flatten a ProductQuery into request parameters through pageOf, hrefOf and paramsOf. The
 * class keeps no mutable state, and the Parser constants are shared by every request.
 */
package api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.altaZo.mall.entity.SPCommonListModel;
import com.altaZo.mall.model.AdvertInfo;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.SPSpecPriceModel;
import com.altaZo.mall.model.person.SPConsigneeAddress;
import com.altaZo.mall.model.shop.FilterCategory;
import com.altaZo.mall.model.shop.SPActivity;
import com.altaZo.mall.model.shop.SPGoodsComment;
import com.altaZo.mall.model.shop.SPPromoteGood;
import com.altaZo.mall.model.shop.SPShopOrder;
import com.altaZo.mall.model.shop.SPStore;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.storage.StringUtils;
import app.util.AppUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;
import cz.msebera.android.httpclient.Header;
import db.ApiCallback;
import db.HttpApi;
import query.ProductQuery;
import rd.JsonConverter;

/**
 * 商品、购物车、下单接口
 *
 * Every reply is {status, msg, result}: status > 0 hands the parsed result to the success callback,
 * a login error code logs the user out (with no screen to return to, it goes to the error callback),
 * any other status goes to the error callback with the server's message; a failed request passes the
 * HTTP status, an unreadable reply -1.
 */
public class ProductApi {

    /** Reads a successful reply into what the caller takes. */
    public interface Parser {
        /**
         * Runs only for replies whose status is above zero. Anything it throws goes to the error
         * callback with code -1, so a parser may use throwing getters such as getJSONObject.
         */
        Object parse(JSONObject response) throws Exception;
    }

    /**
     * GET and POST differ only in the HttpApi call; both leave the URL to HttpApi.getRequestUrl
     * and the reply to handler.
     */
    public static void get(String controller, String action, RequestParams params, Context context,
                           SuccessCallback successCallback, ErrorCallback errorCallback, Parser parser) {
        HttpApi.get(HttpApi.getRequestUrl(controller, action), params, handler(context, successCallback, errorCallback, parser));
    }

    public static void post(String controller, String action, RequestParams params, Context context,
                            SuccessCallback successCallback, ErrorCallback errorCallback, Parser parser) {
        HttpApi.post(HttpApi.getRequestUrl(controller, action), params, handler(context, successCallback, errorCallback, parser));
    }

    /**
     * Builds a fresh ApiCallback for each request, so each reply is matched with the screen,
     * callbacks and parser of its own call.
     */
    private static ApiCallback handler(final Context context, final SuccessCallback successCallback,
                                       final ErrorCallback errorCallback, final Parser parser) {
        return new ApiCallback(context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Object data;
                String msg;
                int status;
                // Reading the status and parsing share one try. A missing or non-numeric status
                // makes getInt throw, and that, like a parser failure, ends in the error callback
                // with -1 and stops there.
                try {
                    status = response.getInt("status");
                    msg = response.optString("msg");
                    if (status > 0) {
                        data = parser.parse(response);
                    } else {
                        // A non-positive status never reaches the parser, so the result of a
                        // failed reply is never read.
                        data = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(e.getMessage(), -1);
                    return;
                }
                // The callbacks run outside the try, so an exception thrown by the success
                // callback is not reported back as a parse error with -1.
                if (status > 0) {
                    successCallback.onSuccess(msg, data);
                } else if (AppUtils.isLoginErrorCode(status) && context != null) {
                    // After a forced logout neither callback runs, so a screen waiting on this
                    // reply hears nothing further.
                    AppUtils.forceLogout(context);
                } else {
                    errorCallback.onError(msg, status);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // A top-level array carries no status to read, so it is always reported as a
                // format error with code -1 and never parsed.
                errorCallback.onError("数据格式错误", -1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A reply body that is not JSON at all is reported the same way.
                errorCallback.onError("数据格式错误", -1);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The error callback gets the HTTP status code and the throwable's message, which
                // may be null.
                errorCallback.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                errorCallback.onError(throwable.getMessage(), statusCode);
            }
        };
    }

    /** The screen behind the first of the given objects that is a Context or a Fragment. */
    public static Context contextOf(Object... owners) {
        // Null entries are skipped because instanceof is false for null. Example: contextOf(null,
        // fragment) returns the fragment's activity, and a Context found earlier wins over any
        // later entry. The search stops at the first Fragment even when its getActivity() gives
        // null, so later entries are then not tried.
        for (Object owner : owners) {
            if (owner instanceof Context) {
                return (Context) owner;
            }
            if (owner instanceof androidx.fragment.app.Fragment) {
                return ((androidx.fragment.app.Fragment) owner).getActivity();
            }
            if (owner instanceof android.app.Fragment) {
                return ((android.app.Fragment) owner).getActivity();
            }
        }
        return null;
    }

    /** The "result" object of a reply (an empty one when absent). */
    public static JSONObject result(JSONObject response) {
        JSONObject result = response.optJSONObject("result");
        // A result that is missing or not an object gives a fresh empty object, so callers'
        // optString and optInt calls return their defaults instead of failing.
        return result == null ? new JSONObject() : result;
    }

    /** The "result" array of a reply read into models (an empty list when absent). */
    public static <T> List<T> resultList(JSONObject response, Class<T> cls) {
        // optJSONArray is used, so a result that is missing or not an array passes null to
        // JsonConverter.toList.
        return JsonConverter.toList(response.optJSONArray("result"), cls);
    }

    /** The "result" array of a reply as maps (fastjson values; nested arrays keep their JSON text). */
    public static ArrayList<HashMap<String, Object>> resultMaps(JSONObject response) {
        JSONArray array = response.optJSONArray("result");
        if (array == null) {
            return new ArrayList<>();
        }
        // The array is written out as text and read again by fastjson, so the maps hold fastjson's
        // values rather than org.json objects.
        return JSON.parseObject(array.toString(), new TypeReference<ArrayList<HashMap<String, Object>>>() {
        });
    }

    /** A JSON value as plain Java: objects as HashMap, arrays as ArrayList, the rest as they are. */
    public static Object plain(Object value) {
        // Recurses into every value. Example: {"a":[1,null]} becomes a HashMap whose "a" is an
        // ArrayList holding 1 and null.
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.opt(i)));
            }
            return list;
        }
        // org.json marks JSON null with JSONObject.NULL. Turning that marker into Java null keeps
        // it out of the maps and lists callers read.
        return value == JSONObject.NULL ? null : value;
    }

    // ---------------------------------------------------------------- goods lists

    /** The query's page, whichever name the screen gave it (1 when unset). */
    static int pageOf(ProductQuery q) {
        // The fields are tried in this order and the first positive one wins. Example: page 0 and
        // pageNo 3 give 3; when all four are zero or negative the result is 1.
        int[] pages = {q.page, q.pageNo, q.pageNumber, q.pageIndex};
        for (int p : pages) {
            if (p > 0) return p;
        }
        return 1;
    }

    /**
     * Returns the first value that StringUtils.isEmpty does not reject, or null when every value
     * is empty, so callers test the result against null.
     */
    private static String firstSet(String... values) {
        for (String v : values) {
            if (!StringUtils.isEmpty(v)) return v;
        }
        return null;
    }

    /** The sort link the server gave ("sort=..&sort_asc=.."), whichever name the screen gave it. */
    static String hrefOf(ProductQuery q) {
        // The fields are checked in this order. The first non-empty one is taken whole, including
        // any path before the "?".
        return firstSet(q.href, q.sortHref, q.orderHref, q.requestHref, q.url);
    }

    /**
     * Puts the query's filter, sort and page into the request: a sort link's pairs win over the
     * sort field and order.
     */
    static RequestParams paramsOf(ProductQuery q) {
        RequestParams params = new RequestParams();
        // Both category fields write "id", so a positive subCategoryId replaces categoryId in the
        // request.
        if (q.categoryId > 0) params.put("id", q.categoryId);
        if (q.subCategoryId > 0) params.put("id", q.subCategoryId);
        if (q.brandId > 0) params.put("brand_id", q.brandId);
        if (!StringUtils.isEmpty(q.goodsIds)) params.put("goods_ids", q.goodsIds);
        // classID is used only when filterId is not positive. When neither is positive, filter_id
        // is left out.
        int filterId = q.filterId > 0 ? q.filterId : q.classID;
        if (filterId > 0) params.put("filter_id", filterId);
        if (!StringUtils.isEmpty(q.keyword)) params.put("q", q.keyword);
        // The first non-empty field of each group is sent unchanged as text. A missing bound
        // leaves that price limit out of the request.
        String low = firstSet(q.lowPrice, q.minPrice, q.filterLow);
        String high = firstSet(q.highPrice, q.maxPrice, q.filterHigh);
        if (low != null) params.put("start_price", low);
        if (high != null) params.put("end_price", high);
        String sortOrder = q.sortOrder;
        String sortField = firstSet(q.sortField, q.sortKey, q.orderBy, q.orderType, q.sort);
        // "order" holds the direction on some screens and the sort field on others
        if (!StringUtils.isEmpty(q.order)) {
            // Example: order "DESC" with no sortOrder sends sort_asc=DESC, while order "price"
            // with no sort field sends sort=price. A value already found in the dedicated fields
            // is never replaced by order.
            if (q.order.equalsIgnoreCase("asc") || q.order.equalsIgnoreCase("desc")) {
                sortOrder = firstSet(sortOrder, q.order);
            } else {
                sortField = firstSet(sortField, q.order);
            }
        }
        if (sortField != null) params.put("sort", sortField);
        if (!StringUtils.isEmpty(sortOrder)) params.put("sort_asc", sortOrder);
        String href = hrefOf(q);
        if (href != null) {
            // When the link has no "?", indexOf gives -1 and the whole string is split. Example:
            // "goodsList?sort=price&sort_asc=desc" yields sort=price and sort_asc=desc. Pairs with
            // no "=" or with an empty name are skipped. The link can set any key, including p,
            // which the page below then overwrites.
            for (String pair : href.substring(href.indexOf('?') + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        // Names and values are URL-decoded before use. A pair that fails to decode
                        // is printed and dropped, and the other pairs still go in.
                        params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!StringUtils.isEmpty(q.extraParam)) params.put("extra", q.extraParam);
        // Put last so the page is always present and no earlier pair can change it.
        params.put("p", pageOf(q));
        return params;
    }

    /** {product: List<SPProduct>, order: SPShopOrder, filter: List<FilterCategory>} */
    private static final Parser GOODS_LIST = new Parser() {
        @Override
        public Object parse(JSONObject response) throws Exception {
            JSONObject result = result(response);
            // The models go into a new JSONObject as plain Java values, and callers take them out
            // with get and a cast.
            JSONObject data = new JSONObject();
            data.put("product", JsonConverter.toList(result.optJSONArray("goods_list"), SPProduct.class));
            // "order" and "filter" appear only when the reply holds an object or array under those
            // keys, so screens must check for them before reading.
            if (result.optJSONObject("sort") != null) {
                data.put("order", JsonConverter.toObject(result.getJSONObject("sort"), SPShopOrder.class));
            }
            if (result.optJSONArray("filter") != null) {
                data.put("filter", JsonConverter.toList(result.getJSONArray("filter"), FilterCategory.class));
            }
            return data;
        }
    };

    /**
     * 商品列表: category / brand / goods ids, sort, price and filter of the query, one page.
     * The first two arguments are the screen (Context or Fragment) in either order.
     */
    public static void getProductList(Object owner, Object screen, ProductQuery query,
                                      SuccessCallback successCallback, ErrorCallback errorCallback) {
        get("Goods", "goodsList", paramsOf(query), contextOf(owner, screen), successCallback, errorCallback, GOODS_LIST);
    }

    /** 搜索商品: the keyword with the query's sort, price and filter; same reply as getProductList. */
    public static void searchProducts(Context context, ProductQuery query, String keyword,
                                      SuccessCallback successCallback, ErrorCallback errorCallback) {
        // paramsOf has already put the query's own keyword under "q". The argument replaces it
        // here, and a null keyword is sent as an empty string.
        RequestParams params = paramsOf(query);
        params.put("q", keyword == null ? "" : keyword);
        get("Goods", "search", params, context, successCallback, errorCallback, GOODS_LIST);
    }

    /** 猜你喜欢 (one page of the home page's goods) -> List<SPProduct> */
    public static void getProductList(int page, SuccessCallback successCallback, ErrorCallback errorCallback) {
        // Sent with a null context, so a login error code reaches the error callback instead of
        // forcing a logout.
        RequestParams params = new RequestParams();
        params.put("p", page);
        get("Index", "favourite", params, null, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                return resultList(response, SPProduct.class);
            }
        });
    }

    /** 推荐商品 -> List<SPProduct> */
    public static void getRecommendProducts(Context context, Object owner, int type,
                                            SuccessCallback successCallback, ErrorCallback errorCallback) {
        // type is sent as given, and contextOf tries the Context argument before the owner.
        RequestParams params = new RequestParams();
        params.put("type", type);
        get("Goods", "recommendGoods", params, contextOf(context, owner), successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                return resultList(response, SPProduct.class);
            }
        });
    }

    /** 分销商品列表 -> List<SPProduct> */
    public static void queryProducts(ProductQuery query, Context context,
                                     SuccessCallback successCallback, ErrorCallback errorCallback) {
        get("Goods", "distributGoods", paramsOf(query), context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                // Uses the same query mapping as the goods list but keeps only the result array as
                // products, with no sort or filter data.
                return resultList(response, SPProduct.class);
            }
        });
    }

    /** 分销商品上架到我的小店 (goods_ids) -> the server's message */
    public static void submitGoods(RequestParams params, Context context,
                                   SuccessCallback successCallback, ErrorCallback errorCallback) {
        post("Goods", "addShopGoods", params, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                // The raw result value is handed on whatever its JSON type, and a missing result
                // gives null data.
                return response.opt("result");
            }
        });
    }

    /** 积分商城 -> SPCommonListModel {products, ad} */
    public static void getIntegralProducts(int page, String keyword, Context context,
                                           SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        // A blank keyword leaves "q" out; the page is sent as given.
        if (!StringUtils.isEmpty(keyword)) params.put("q", keyword);
        get("Goods", "integralMall", params, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                return JsonConverter.toObject(result(response), SPCommonListModel.class);
            }
        });
    }

    /** 团购列表 -> SPCommonListModel {groups, ad} */
    public static void getGroupList(int page, String keyword, Context context,
                                    SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        if (!StringUtils.isEmpty(keyword)) params.put("q", keyword);
        get("Goods", "groupList", params, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                return JsonConverter.toObject(result(response), SPCommonListModel.class);
            }
        });
    }

    /** 抢购时间段 -> SPCommonListModel {flashTimes, ad} */
    public static void getFlashSaleList(Context context, SuccessCallback successCallback, ErrorCallback errorCallback) {
        get("Index", "flashSaleTimes", null, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                return JsonConverter.toObject(result(response), SPCommonListModel.class);
            }
        });
    }

    /** 推广商品 -> List<SPPromoteGood> */
    public static void getPromoteGoods(int page, Context context, SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        get("Goods", "promoteGoods", params, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                // Copied into an ArrayList so callers get that concrete type whatever resultList
                // returns.
                return new ArrayList<>(resultList(response, SPPromoteGood.class));
            }
        });
    }

    // ---------------------------------------------------------------- search

    /** 热门搜索 -> ArrayList<HashMap<String, String>> {title, titlecolor, titlebg, media_type, ad_link} */
    public static void requestHotSearch(Context context, SuccessCallback successCallback, ErrorCallback errorCallback) {
        get("Index", "hotSearch", null, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                // A missing or non-array result is parsed as "[]" and gives an empty list. Every
                // value is read as a String by fastjson.
                JSONArray array = response.optJSONArray("result");
                return JSON.parseObject(array == null ? "[]" : array.toString(),
                        new TypeReference<ArrayList<HashMap<String, String>>>() {
                        });
            }
        });
    }

    /** 搜索联想词 (key_word) -> List<String> */
    public static void requestAssociateKeywords(RequestParams params, Context context,
                                                SuccessCallback successCallback, ErrorCallback errorCallback) {
        get("Goods", "searchSuggest", params, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                return resultList(response, String.class);
            }
        });
    }

    /** 口令查商品 -> HashMap<String, String> {goods_id, goods_name, shop_price, original_img} */
    public static void queryProduct(String code, Context context, SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        // A null code is sent as an empty string so the parameter is always present.
        params.put("code", code == null ? "" : code);
        get("Goods", "queryByCode", params, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                // result() supplies {} when the reply has no result object, so the map is then
                // empty rather than null.
                return JSON.parseObject(result(response).toString(), new TypeReference<HashMap<String, String>>() {
                });
            }
        });
    }

    /** 扫码查商品: msg is the goods id, data 1 when the goods is on sale, else 0 */
    public static void checkGoodsExists(final String goodsId, final SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        get("Goods", "goodsExists", params, null, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                // The server's message is dropped and replaced by the goods id the caller passed,
                // so the success callback can tell which scan the answer belongs to.
                successCallback.onSuccess(goodsId, data);
            }
        }, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                // optInt gives 0 when result is missing or not numeric, which reads the same as
                // not on sale.
                return response.optInt("result");
            }
        });
    }

    // ---------------------------------------------------------------- goods detail

    /**
     * 商品详情 -> JSONObject whose values are models: product (SPProduct), store (SPStore), price
     * (List<SPSpecPriceModel>), comments (List<SPGoodsComment>), promotion (ArrayList of maps),
     * address (SPConsigneeAddress), goodShare (HashMap); gallery, video and store_list stay JSON; the
     * flags (explain, explainUrl, canbuy, canbuyTxt, isShowARBtn, isShowFQ, FQ_text, FQ_color) are
     * copied as they are.
     */
    public static void getProductDetail(ProductQuery query, Context context,
                                        SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("id", query.goodsId);
        // room_id is sent only when the query has one.
        if (!StringUtils.isEmpty(query.roomId)) params.put("room_id", query.roomId);
        get("Goods", "goodsInfo", params, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) throws Exception {
                JSONObject result = result(response);
                JSONObject data = new JSONObject();
                // Copying every key first lets fields without a model through untouched. The model
                // reads below then add keys or replace the raw values under the same keys.
                for (java.util.Iterator<String> keys = result.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, result.get(key));
                }
                if (result.optJSONObject("goods") != null) {
                    // The goods object is read under the new key "product", so the raw "goods"
                    // JSON also stays in the result.
                    data.put("product", JsonConverter.toObject(result.getJSONObject("goods"), SPProduct.class));
                }
                if (result.optJSONObject("store") != null) {
                    data.put("store", JsonConverter.toObject(result.getJSONObject("store"), SPStore.class));
                }
                if (result.optJSONArray("price") != null) {
                    data.put("price", JsonConverter.toList(result.getJSONArray("price"), SPSpecPriceModel.class));
                }
                if (result.optJSONArray("comments") != null) {
                    data.put("comments", JsonConverter.toList(result.getJSONArray("comments"), SPGoodsComment.class));
                }
                if (result.optJSONArray("promotion") != null) {
                    data.put("promotion", JSON.parseObject(result.getJSONArray("promotion").toString(),
                            new TypeReference<ArrayList<HashMap<String, Object>>>() {
                            }));
                }
                if (result.optJSONObject("address") != null) {
                    data.put("address", JsonConverter.toObject(result.getJSONObject("address"), SPConsigneeAddress.class));
                }
                if (result.optJSONObject("goodShare") != null) {
                    data.put("goodShare", JSON.parseObject(result.getJSONObject("goodShare").toString(),
                            new TypeReference<HashMap<String, String>>() {
                            }));
                }
                return data;
            }
        });
    }

    /** 商品活动信息 (goods_id, prom_type) -> SPActivity */
    public static void requestPromotion(String goodsId, int promType, Object owner, Context context,
                                        SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        // Both values are sent as given, and the context argument is tried before owner.
        params.put("prom_type", promType);
        get("Goods", "goodsActivity", params, contextOf(context, owner), successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                return JsonConverter.toObject(result(response), SPActivity.class);
            }
        });
    }

    /** 运费 (goods_id, region_id) -> Double: the fee, 0 for free shipping, -1 when not delivered there (msg says why) */
    public static void requestDispatchFee(RequestParams params, Context context, Object owner,
                                          final SuccessCallback successCallback, ErrorCallback errorCallback) {
        get("Goods", "dispatching", params, contextOf(context, owner), successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                // optDouble returns the -1 default when result is missing or not a number, so a
                // malformed fee reads the same as an address that is not delivered to.
                return response.optDouble("result", -1);
            }
        });
    }

    /** 商品分享小程序码的 access token -> String */
    public static void getShareQrCode(Context context, SuccessCallback successCallback, ErrorCallback errorCallback) {
        get("Goods", "shareQrCode", null, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                // optString gives an empty string when result is missing.
                return response.optString("result");
            }
        });
    }

    // ---------------------------------------------------------------- cart

    /**
     * 购物车列表; cartJson (the rows' cartID, goodsNum, selected) carries the screen's edits, null
     * none -> JSONObject {stores: List<SPStore>, num, totalFee, cutFee, weight}
     */
    public static void getShopCartList(Context context, Object owner, JSONArray cartJson,
                                       SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        // With a null cartJson the cart_form_data parameter is left out entirely.
        if (cartJson != null) params.put("cart_form_data", cartJson.toString());
        post("Cart", "cartList", params, contextOf(context, owner), successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) throws Exception {
                JSONObject result = result(response);
                JSONObject data = new JSONObject();
                // Raw keys such as num and totalFee are copied first. The store list also stays
                // under storeList as JSON, while its models go under "stores".
                for (java.util.Iterator<String> keys = result.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, result.get(key));
                }
                JSONArray stores = result.optJSONArray("storeList");
                // An empty or missing store list leaves "stores" unset, so an empty cart has no
                // "stores" key rather than an empty list.
                if (stores != null && stores.length() > 0) {
                    data.put("stores", JsonConverter.toList(stores, SPStore.class));
                }
                return data;
            }
        });
    }

    /** 删除购物车商品 (cart ids joined by ",") -> the cart's goods count left */
    public static void deleteCartProducts(Context context, Object owner, String cartIds,
                                          SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("cart_ids", cartIds);
        post("Cart", "delCart", params, contextOf(context, owner), successCallback, errorCallback, CART_COUNT);
    }

    /** 加入购物车 (再次购买) -> the cart's goods count */
    public static void submitOrderProduct(String goodsId, String itemId, String goodsNum, Context context,
                                          SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        // An empty item id is sent as "0". goods_num is passed through as text.
        params.put("item_id", StringUtils.isEmpty(itemId) ? "0" : itemId);
        params.put("goods_num", goodsNum);
        post("Cart", "addCart", params, context, successCallback, errorCallback, CART_COUNT);
    }

    /** The cart's goods count that a cart change answers with. */
    public static final Parser CART_COUNT = new Parser() {
        @Override
        public Object parse(JSONObject response) {
            // A missing result gives {} first and optInt gives 0 when cart_num is absent, so this
            // parser itself never throws.
            return result(response).optInt("cart_num");
        }
    };

    // ---------------------------------------------------------------- checkout

    /** The confirm page's data: consigneeAddress, storeList / store and orderPrompt read into models. */
    private static final Parser CONFIRM = new Parser() {
        @Override
        public Object parse(JSONObject response) throws Exception {
            JSONObject result = result(response);
            JSONObject data = new JSONObject();
            for (java.util.Iterator<String> keys = result.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, result.get(key));
            }
            // Removing the raw address first means a consigneeAddress that is not a JSON object,
            // such as an empty array, ends up absent instead of being passed on raw.
            data.remove("consigneeAddress");
            if (result.optJSONObject("consigneeAddress") != null) {
                data.put("consigneeAddress", JsonConverter.toObject(result.getJSONObject("consigneeAddress"), SPConsigneeAddress.class));
            }
            if (result.optJSONArray("storeList") != null) {
                // storeList and store are each read only when present, so this one parser serves
                // both the cart confirm page and the integral confirm page.
                data.put("storeList", JsonConverter.toList(result.getJSONArray("storeList"), SPStore.class));
            }
            if (result.optJSONObject("store") != null) {
                data.put("store", JsonConverter.toObject(result.getJSONObject("store"), SPStore.class));
            }
            if (result.optJSONObject("orderPrompt") != null) {
                data.put("orderPrompt", JsonConverter.toObject(result.getJSONObject("orderPrompt"), AdvertInfo.class));
            }
            return data;
        }
    };

    /**
     * 确认订单 (the cart's selected goods, or action=buy_now with goods_id/item_id/goods_num; address_id)
     * -> JSONObject {consigneeAddress, totalPrice, userInfo, storeList, orderPrompt, tipsAddress_*, invoice*}
     */
    public static void getConfirmData(RequestParams params, Context context,
                                      SuccessCallback successCallback, ErrorCallback errorCallback) {
        post("Cart", "confirmOrder", params, context, successCallback, errorCallback, CONFIRM);
    }

    /** 积分商品确认订单 -> JSONObject {consigneeAddress, totalPrice, userInfo, store} */
    public static void getIntegralConfirmData(RequestParams params, Context context,
                                              SuccessCallback successCallback, ErrorCallback errorCallback) {
        post("Cart", "integralConfirm", params, context, successCallback, errorCallback, CONFIRM);
    }

    /** 订单价格 (act=order_price) -> JSONObject {pay_price_list, goods_list, order_amount, ...} */
    public static void getOrderPrice(RequestParams params, Context context,
                                     SuccessCallback successCallback, ErrorCallback errorCallback) {
        // Same endpoint as submitOrder; the act value in params decides the reply's shape, and
        // here the result object is returned as it is.
        post("Cart", "submitOrder", params, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                return result(response);
            }
        });
    }

    /** 提交订单 (act=submit_order) -> JSONObject {result: order id, orderID: order id, activityTip} */
    public static void submitOrder(RequestParams params, Context context,
                                   SuccessCallback successCallback, ErrorCallback errorCallback) {
        post("Cart", "submitOrder", params, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) throws Exception {
                JSONObject result = result(response);
                JSONObject data = new JSONObject();
                // The id is put under two keys, and both hold an empty string when order_id is
                // missing.
                data.put("result", result.optString("order_id"));
                data.put("orderID", result.optString("order_id"));
                // activityTip is passed on as raw JSON and only when it is an object.
                if (result.optJSONObject("activityTip") != null) {
                    data.put("activityTip", result.getJSONObject("activityTip"));
                }
                return data;
            }
        });
    }

    /** 积分兑换: the price (JSONObject {total_integral, ...}), or with act=submit_order the new order's id (String) */
    public static void integralOrder(RequestParams params, Context context,
                                     SuccessCallback successCallback, ErrorCallback errorCallback) {
        post("Cart", "integralOrder", params, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                Object result = response.opt("result");
                if (result instanceof JSONObject) {
                    JSONObject object = (JSONObject) result;
                    // An object with total_integral is the price reply and is returned whole. Any
                    // other object is taken as a submitted order and gives order_id, or an empty
                    // string when that is missing.
                    return object.has("total_integral") ? object : object.optString("order_id");
                }
                // A result that is not an object is passed on as its text, and a missing one gives
                // an empty string.
                return result == null ? "" : result.toString();
            }
        });
    }

    /** 订单应付金额 -> String[] {amount still to pay, the pay-success page's link} */
    public static void getOrderPayInfo(String orderId, Context context,
                                       SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        get("Cart", "orderPayInfo", params, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                JSONObject result = result(response);
                // order_amount defaults to "0" and callback_url to an empty string when missing.
                return new String[]{result.optString("order_amount", "0"), result.optString("callback_url")};
            }
        });
    }

    /**
     * 支付页订单信息 (orderid, orderType) -> HashMap {order: {order_sn, order_amount, ...}, callbackUrl,
     * activityTip, tips: {time, title}, payment: [{payCode, name, ...}]}
     */
    public static void getOrderDetail(RequestParams params, Context context,
                                      SuccessCallback successCallback, ErrorCallback errorCallback) {
        get("Cart", "payInfo", params, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                // plain turns the whole result into HashMap and ArrayList values, so the screen
                // reads the nested order, tips and payment data without org.json types.
                return plain(result(response));
            }
        });
    }

    /** 去支付 (orderid, orderType, payCode) -> HashMap {payType, payCode, pay (the pay data as JSON text)} */
    public static void pay(RequestParams params, Context context, SuccessCallback successCallback, ErrorCallback errorCallback) {
        post("Cart", "pay", params, context, successCallback, errorCallback, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                JSONObject result = result(response);
                HashMap<String, Object> data = new HashMap<>();
                // payType and payCode default to empty strings when missing.
                data.put("payType", result.optString("payType"));
                data.put("payCode", result.optString("payCode"));
                // A JSON object or array becomes its JSON text through toString, and a string
                // stays unchanged.
                data.put("pay", String.valueOf(result.opt("pay")));
                return data;
            }
        });
    }
}
