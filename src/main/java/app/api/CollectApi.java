/*
 * Wraps the shop server's endpoints as static request methods that all go through send, which
 * builds the URL from a controller and an action, issues a GET or POST, and attaches one shared
 * reply handler. The handler reads the reply's status, runs a Parser only on success, and routes
 * the outcome to exactly one of the success callback, the error callback or a forced logout. Each
 * endpoint method differs only in its parameters and in its Parser. That Parser is either a shared
 * one (MESSAGE, RESPONSE, TEXT_MAP, PAGED_MAPS, listOf, objectOf) or an inline one that reshapes
 * the reply. No state is kept between calls.
 */
package app.api;

import android.content.Context;

import com.altaZo.mall.entity.ActivityAllBean;
import com.altaZo.mall.entity.RankingInfoBean;
import com.altaZo.mall.model.SPBrowingProduct;
import com.altaZo.mall.model.SPCategory;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.distribute.SPDistributeModel;
import com.altaZo.mall.model.distribute.SPDistributeOrder;
import com.altaZo.mall.model.distribute.SPDistributeStore;
import com.altaZo.mall.model.distribute.SPStoreGood;
import com.altaZo.mall.model.distribute.SPStoreInfo;
import com.altaZo.mall.model.distribute.SPTeamModel;
import com.altaZo.mall.model.person.SPConsigneeAddress;
import com.altaZo.mall.model.shop.SPCollect;
import com.altaZo.mall.model.shop.SPCoupon;
import com.altaZo.mall.model.shop.SPStore;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.util.AppUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;
import cz.msebera.android.httpclient.Header;
import db.ApiCallback;
import db.HttpApi;
import rd.JsonConverter;

/**
 * 地址、订单、优惠券、收藏、分销、排行、发票接口
 *
 * Every reply is {status, msg, result}: status > 0 hands the parsed result to the success callback;
 * a login error code logs the user out (calls whose screens handle it themselves get it in the error
 * callback instead); any other status goes to the error callback with the server's message. A failed
 * request passes the HTTP status, an unreadable reply -1. LoginManager and the other request classes
 * send through the same helper.
 */
public class CollectApi {

    /** Reads a successful reply into what the caller takes. */
    public interface Parser {
        /**
         * Runs only for a reply whose status is above zero; any exception it throws is reported to
         * the error callback with code -1, and the success callback is then skipped.
         */
        Object parse(JSONObject response) throws Exception;
    }

    /** Hands the reply's message only. */
    public static final Parser MESSAGE = new Parser() {
        @Override
        public Object parse(JSONObject response) {
            // optString yields an empty string, not null, when the reply carries no msg, so
            // callers always get text.
            return response.optString("msg");
        }
    };

    /** Hands the whole reply. */
    public static final Parser RESPONSE = new Parser() {
        @Override
        public Object parse(JSONObject response) {
            // The caller gets status, msg and result together and must read result itself; nothing
            // is converted.
            return response;
        }
    };

    /** Hands the "result" object as a HashMap of texts (nested objects and arrays as HashMap / ArrayList). */
    public static final Parser TEXT_MAP = new Parser() {
        @Override
        public Object parse(JSONObject response) {
            // Goes through result(), so a reply without a result object still gives an empty map
            // rather than null; with text true every leaf arrives as a String, e.g. {"count":3}
            // becomes count mapped to "3".
            return plain(result(response), true);
        }
    };

    /**
     * Sends a request. owner is the screen (Context or Fragment) a login error logs out from; with
     * loginToError the login error goes to the error callback instead.
     */
    public static void send(boolean post, String controller, String action, RequestParams params, Object owner,
                            boolean loginToError, Parser parser, SuccessCallback success, ErrorCallback error) {
        // The URL is derived by HttpApi from the controller and action pair alone; params may be
        // null, as several callers pass no parameters.
        String url = HttpApi.getRequestUrl(controller, action);
        // The owner is reduced to a Context once, before the request goes out, so a Fragment is
        // not consulted again when the reply arrives; within this handler a null context only
        // means a login error falls through to the error callback.
        ApiCallback handler = handler(contextOf(owner), loginToError, parser, success, error);
        if (post) {
            HttpApi.post(url, params, handler);
        } else {
            HttpApi.get(url, params, handler);
        }
    }

    private static ApiCallback handler(final Context context, final boolean loginToError, final Parser parser,
                                       final SuccessCallback success, final ErrorCallback error) {
        return new ApiCallback(context, null) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int status;
                String msg;
                // data stays null unless the parser ran, so it carries meaning only on the success
                // path.
                Object data = null;
                try {
                    // getInt throws when status is missing or not numeric; that lands in the catch
                    // below and is reported as -1, like a parser failure.
                    status = response.getInt("status");
                    msg = response.optString("msg");
                    // Parsing happens inside the try so that a malformed result is reported as an
                    // error instead of reaching the success callback with half-read data.
                    if (status > 0) {
                        data = parser.parse(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reports the exception's message with code -1 and returns, so neither the
                    // success callback nor the logout below runs.
                    error.onError(e.getMessage(), -1);
                    return;
                }
                // The branch is decided outside the try, so an exception thrown by a callback is
                // not caught here and mistaken for a parsing failure.
                if (status > 0) {
                    success.onSuccess(msg, data);
                } else if (AppUtils.isLoginErrorCode(status) && !loginToError && context != null) {
                    // Logs out only when the caller did not set loginToError and a screen is
                    // known; in this branch neither callback is invoked, so the calling code gets
                    // no reply at all.
                    AppUtils.forceLogout(context);
                } else {
                    // Any other non-positive status reaches the error callback with the server's
                    // message and code, e.g. status 0 gives error(msg, 0); a login error also ends
                    // here when loginToError is set or the context is null.
                    error.onError(msg, status);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // Every endpoint here expects an object at the top level, so a bare array is
                // treated as a format error with code -1.
                error.onError("数据格式错误", -1);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // All three failure overloads report the same way: the throwable's message and the
                // HTTP status, whatever error body came with it.
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                error.onError(throwable.getMessage(), statusCode);
            }
        };
    }

    /** The screen behind a Context or Fragment, else null. */
    public static Context contextOf(Object owner) {
        // Checked first, so an Activity or any other Context is used as it is.
        if (owner instanceof Context) {
            return (Context) owner;
        }
        // Both Fragment families are accepted; getActivity returns null for a fragment not
        // attached to an activity, which then behaves like having no owner.
        if (owner instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) owner).getActivity();
        }
        if (owner instanceof android.app.Fragment) {
            return ((android.app.Fragment) owner).getActivity();
        }
        // Any other owner, including null, gives null, which keeps login errors on the error path.
        return null;
    }

    /** The "result" object of a reply (an empty one when absent). */
    public static JSONObject result(JSONObject response) {
        // optJSONObject gives null when result is missing or is not an object, e.g. an array or a
        // string.
        JSONObject result = response.optJSONObject("result");
        // The empty fallback lets every parser call opt methods without null checks; objectOf then
        // hands an empty object to the converter.
        return result == null ? new JSONObject() : result;
    }

    /** Reads the "result" array into models. */
    public static <T> Parser listOf(final Class<T> cls) {
        return new Parser() {
            @Override
            public Object parse(JSONObject response) {
                // No fallback is applied here, unlike result(): a missing or non-array result
                // reaches JsonConverter.toList as null.
                return JsonConverter.toList(response.optJSONArray("result"), cls);
            }
        };
    }

    /** Reads the "result" object into a model. */
    public static <T> Parser objectOf(final Class<T> cls) {
        return new Parser() {
            @Override
            public Object parse(JSONObject response) {
                // Uses result(), so the converter always receives an object, which is empty when
                // the reply had none.
                return JsonConverter.toObject(result(response), cls);
            }
        };
    }

    /**
     * A JSON value as plain Java: objects as HashMap, arrays as ArrayList; with text, other values
     * as their text (null stays null).
     */
    public static Object plain(Object value, boolean text) {
        // Recurses through objects and arrays, so nested structures become HashMap and ArrayList
        // all the way down, e.g. {"a":[1,{"b":null}]} with text true gives a mapped to ["1",
        // {b=null}].
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            // Keys are copied one by one into a HashMap, so the server's key order is not kept.
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.opt(key), text));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.opt(i), text));
            }
            return list;
        }
        // JSON null is checked before the text conversion, so it stays null instead of turning
        // into text.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        // With text false, numbers and booleans keep the types org.json parsed them into; with
        // text true, 2.5 becomes "2.5" and true becomes "true".
        return text ? value.toString() : value;
    }

    /** A paged list: "data_list" as text maps with the Integer "nowPage" and "totalPages" (and "list_type"). */
    private static final Parser PAGED_MAPS = new Parser() {
        @Override
        public Object parse(JSONObject response) {
            JSONObject result = result(response);
            HashMap<String, Object> map = new HashMap<>();
            // A missing data_list becomes an empty list, so pagers can iterate without a null
            // check; optJSONArray is called twice, once to test and once to read.
            map.put("data_list", plain(result.optJSONArray("data_list") == null ? new JSONArray() : result.optJSONArray("data_list"), true));
            // Both page numbers default to 1, so a reply without them reads as page 1 of 1, and
            // both stay Integer rather than text.
            map.put("nowPage", result.optInt("nowPage", 1));
            map.put("totalPages", result.optInt("totalPages", 1));
            // list_type is added only when the key is present; if it is present but not an array,
            // optJSONArray yields null and the map holds a null entry.
            if (result.has("list_type")) {
                map.put("list_type", plain(result.optJSONArray("list_type"), true));
            }
            return map;
        }
    };

    // ---------------------------------------------------------------- addresses

    /** 收货地址列表 -> ArrayList<SPConsigneeAddress> */
    public static void getAddressList(Context context, SuccessCallback success, ErrorCallback error) {
        // GET with no parameters; the list is built from the result array.
        send(false, "User", "getAddressList", null, context, false, listOf(SPConsigneeAddress.class), success, error);
    }

    /** 新增或编辑 (address_id set) 收货地址 */
    public static void saveAddress(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        send(true, "User", "addAddress", params, context, false, MESSAGE, success, error);
    }

    public static void deleteAddress(String addressId, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("id", addressId);
        // The address goes under the key id, and only the server's message comes back.
        send(true, "User", "del_address", params, context, false, MESSAGE, success, error);
    }

    // ---------------------------------------------------------------- orders

    /**
     * 订单列表 (type, p, stime, etime, keyword) -> the reply as a JSONObject with the order array under
     * "result" and the time filters under "time_arr".
     */
    public static void getOrderList(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        // Rebuilds a reply of the usual shape, so callers reading status, msg and result keep
        // working, with the result's list moved to result and time_arr lifted to the top level.
        send(false, "Order", "order_list", params, context, false, new Parser() {
            @Override
            public Object parse(JSONObject response) throws Exception {
                JSONObject result = result(response);
                JSONObject reply = new JSONObject();
                // status is known to be positive here, since parsers run only on success.
                reply.put("status", response.getInt("status"));
                reply.put("msg", response.optString("msg"));
                // has() checks presence only; if list is present but not an array, getJSONArray
                // throws and the caller gets the error callback with -1.
                reply.put("result", result.has("list") ? result.getJSONArray("list") : new JSONArray());
                reply.put("time_arr", result.has("time_arr") ? result.getJSONArray("time_arr") : new JSONArray());
                return reply;
            }
        }, success, error);
    }

    public static void confirmReceipt(String orderId, Context context, SuccessCallback success, ErrorCallback error) {
        // confirmReceipt, cancelOrder and deleteOrder share orderParams and differ only in the
        // action; all are POSTs returning the server message.
        send(true, "Order", "order_confirm", orderParams(orderId), context, false, MESSAGE, success, error);
    }

    public static void cancelOrder(String orderId, Context context, SuccessCallback success, ErrorCallback error) {
        send(true, "Order", "cancel_order", orderParams(orderId), context, false, MESSAGE, success, error);
    }

    public static void deleteOrder(String orderId, Context context, SuccessCallback success, ErrorCallback error) {
        send(true, "Order", "del_order", orderParams(orderId), context, false, MESSAGE, success, error);
    }

    private static RequestParams orderParams(String orderId) {
        // A fresh RequestParams per call, so one request's parameters never mix with another's.
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        return params;
    }

    /** 申请售后前检查该商品能否退换 */
    public static void checkApplyReturn(int recId, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        // Only the message is returned, so the answer is told by which callback runs, success or
        // error.
        send(false, "Order", "return_goods_status", params, context, false, MESSAGE, success, error);
    }

    /** 订单详情 -> the order as a JSONObject (buttons, store and goods_list nested) */
    public static void getOrderDetail(String orderId, Context context, SuccessCallback success, ErrorCallback error) {
        send(false, "Order", "order_detail", orderParams(orderId), context, false, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                // Hands the raw result object, which is empty when absent; callers read the nested
                // fields themselves.
                return result(response);
            }
        }, success, error);
    }

    /** 售后申请页: the goods of the record, refund amount, reasons -> JSONObject */
    public static void getReturnGoodsInfo(String recId, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        send(false, "Order", "return_goods_info", params, context, false, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                return result(response);
            }
        }, success, error);
    }

    /** 提交售后申请 (rec_id, type, reason, describe, goods_num, return_imgs[i]) */
    public static void submitReturnGoods(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        send(true, "Order", "return_goods", params, context, false, MESSAGE, success, error);
    }

    /** 发票须知 -> HashMap<String,String> (invoice_help, invoice_tip, invoice_identify) */
    public static void getInvoiceInfo(String orderSn, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("order_sn", orderSn);
        // TEXT_MAP turns every value, numbers included, into text.
        send(false, "Order", "invoice_info", params, context, false, TEXT_MAP, success, error);
    }

    public static void applyInvoice(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        send(true, "Order", "apply_invoice", params, context, false, MESSAGE, success, error);
    }

    // ---------------------------------------------------------------- coupons

    /** 领券中心的分类 -> List<SPCategory> */
    public static void fetchCoupons(Context context, SuccessCallback success, ErrorCallback error) {
        // No parameters; the categories come from the result array.
        send(false, "Activity", "coupon_center_cat", null, context, false, listOf(SPCategory.class), success, error);
    }

    /** 领券中心 -> List<SPCoupon> (isget 1 = already received) */
    public static void getCouponCenterList(int page, int categoryId, Object owner, Context context,
                                           SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        params.put("cat_id", categoryId);
        // A passed context takes priority over owner; owner is consulted only when context is
        // null, so a Fragment owner matters only for callers that pass no context.
        send(false, "Activity", "coupon_center", params, context != null ? context : owner, false, listOf(SPCoupon.class), success, error);
    }

    public static void obtainCoupon(String couponId, Object owner, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("coupon_id", couponId);
        send(true, "Activity", "get_coupon", params, context != null ? context : owner, false, MESSAGE, success, error);
    }

    /**
     * 我的优惠券: type 0 unused, 1 used, 2 expired; with a store id and an order amount, the unused
     * coupons usable for that order -> List<SPCoupon>
     */
    public static void getCouponList(int type, int storeId, double orderMoney, int page, Context context, Object owner,
                                     SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("store_id", storeId);
        // The amount goes as text via String.valueOf, e.g. 99.5 as "99.5" and 100 as "100.0";
        // store_id and money are always sent, whatever the type.
        params.put("money", String.valueOf(orderMoney));
        params.put("p", page);
        send(false, "User", "getCouponList", params, context != null ? context : owner, false, listOf(SPCoupon.class), success, error);
    }

    /** 体验券 -> HashMap {result: ArrayList<HashMap<String,String>>, openTitleRightButter} */
    public static void getExperienceCouponList(int type, Object owner, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // TEXT_MAP yields a HashMap of the whole result object, so the coupon array arrives as an
        // ArrayList of text maps under the result's own keys.
        send(false, "User", "experience_coupon", params, context != null ? context : owner, false, TEXT_MAP, success, error);
    }

    // ---------------------------------------------------------------- collect, ranking, activity

    /** 收藏 / 取消收藏商品: the message is 收藏成功 or 取消收藏成功; a login error goes to the error callback */
    public static void toggleGoodsCollect(Object owner, String goodsId, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        // loginToError is true: when the user is signed out, the login code reaches the error
        // callback instead of forcing a logout, so the caller can react itself.
        send(true, "Goods", "collect_goods", params, context != null ? context : owner, true, MESSAGE, success, error);
    }

    /** 排行榜 -> JSONObject {infoBean: RankingInfoBean, product: List<SPProduct>} */
    public static void getRankingInfo(Object owner, String goodsId, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        send(false, "Goods", "ranking", params, context != null ? context : owner, false, new Parser() {
            @Override
            public Object parse(JSONObject response) throws Exception {
                // Reparsing the result's text builds a separate object, so removing goods_list
                // below leaves the reply untouched.
                JSONObject result = new JSONObject(result(response).toString());
                JSONArray goods = result.optJSONArray("goods_list");
                // goods_list is taken out before Gson reads the rest, so RankingInfoBean is filled
                // from the remaining fields while the goods go through JsonConverter as SPProduct.
                result.remove("goods_list");
                JSONObject data = new JSONObject();
                // Gson throws on data that does not fit the bean, which the handler reports as
                // error -1.
                data.put("infoBean", new Gson().fromJson(result.toString(), RankingInfoBean.class));
                data.put("product", JsonConverter.toList(goods, SPProduct.class));
                return data;
            }
        }, success, error);
    }

    /** 活动专题 (p, page_size, activity_code) -> JSONObject {infoBean: ActivityAllBean} */
    public static void getActivityAllInfo(Object owner, RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        send(false, "Activity", "activity_all", params, context != null ? context : owner, false, new Parser() {
            @Override
            public Object parse(JSONObject response) throws Exception {
                JSONObject data = new JSONObject();
                // Unlike the ranking parser, this gives Gson the whole result, goods_list
                // included.
                data.put("infoBean", new Gson().fromJson(result(response).toString(), ActivityAllBean.class));
                // a menu entry's page of goods (MenuListFragment), when the request names one
                if (result(response).has("goods_list")) {
                    data.put("product", JsonConverter.toList(result(response).optJSONArray("goods_list"), SPProduct.class));
                }
                return data;
            }
        }, success, error);
    }

    /** 商品收藏列表 -> List<SPCollect> */
    public static void getGoodsCollectList(int page, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        // One page per call via p; getStoreCollectList and getVisitLog follow the same pattern
        // with their own model classes.
        send(false, "User", "collect_goods_list", params, context, false, listOf(SPCollect.class), success, error);
    }

    /** 关注的店铺 -> List<SPStore> */
    public static void getStoreCollectList(int page, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        send(false, "User", "collect_store_list", params, context, false, listOf(SPStore.class), success, error);
    }

    /** 浏览记录, by day -> List<SPBrowingProduct> */
    public static void getVisitLog(int page, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        send(false, "User", "visit_log", params, context, false, listOf(SPBrowingProduct.class), success, error);
    }

    /** 提交投诉 (reason, content, mobile) */
    public static void submitComplaint(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        send(true, "Order", "complaint", params, context, false, MESSAGE, success, error);
    }

    // ---------------------------------------------------------------- pay password

    /** 设置支付密码 (mobile, paypwd_code, new_password) */
    public static void setPayPassword(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        send(true, "User", "paypwd", params, context, false, MESSAGE, success, error);
    }

    /** 余额充值 (account, remark) -> the recharge order's id (paid on the pay page) */
    public static void recharge(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        send(true, "User", "recharge", params, context, false, new Parser() {
            @Override
            public Object parse(JSONObject response) {
                // optString gives an empty string when order_id is missing, so the caller always
                // receives text.
                return result(response).optString("order_id");
            }
        }, success, error);
    }

    /** 商家入驻申请 */
    public static void applyMerchant(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        send(true, "User", "store_apply", params, context, false, MESSAGE, success, error);
    }

    // ---------------------------------------------------------------- distribution

    /** 分销中心 -> SPDistributeModel */
    public static void getDistributeInfo(Context context, SuccessCallback success, ErrorCallback error) {
        // objectOf converts the result object into the model; the object is empty when the reply
        // had none.
        send(false, "Distribut", "index", null, context, false, objectOf(SPDistributeModel.class), success, error);
    }

    /** VIP 佣金 -> HashMap<String,String> */
    public static void getVipCommissionInfo(Context context, SuccessCallback success, ErrorCallback error) {
        // TEXT_MAP delivers every field of the result as text.
        send(false, "Distribut", "vip_commission", null, context, false, TEXT_MAP, success, error);
    }

    /** 我的微店 -> SPStoreInfo */
    public static void getStoreInfo(Context context, SuccessCallback success, ErrorCallback error) {
        send(false, "Distribut", "my_store_info", null, context, false, objectOf(SPStoreInfo.class), success, error);
    }

    /** 微店商品 (p) -> List<SPStoreGood> */
    public static void getGoodsList(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        send(false, "Distribut", "store_goods", params, context, false, listOf(SPStoreGood.class), success, error);
    }

    /** 微店设置 -> SPDistributeStore */
    public static void loadStore(Context context, SuccessCallback success, ErrorCallback error) {
        send(false, "Distribut", "store", null, context, false, objectOf(SPDistributeStore.class), success, error);
    }

    /** 保存微店设置 (store_name, true_name, mobile, qq, store_img) */
    public static void saveStore(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        send(true, "Distribut", "store_edit", params, context, false, MESSAGE, success, error);
    }

    /** 我的客户 (level, p) -> List<SPTeamModel> */
    public static void getTeamList(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        send(false, "Distribut", "lower_list", params, context, false, listOf(SPTeamModel.class), success, error);
    }

    /** VIP 团队 (page, pageSize) -> HashMap {data_list, nowPage, totalPages} */
    public static void getVipTeamList(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        // PAGED_MAPS gives data_list as text maps with Integer page numbers, each defaulting to 1.
        send(false, "Distribut", "vip_team", params, context, false, PAGED_MAPS, success, error);
    }

    /** 分销订单 (status, p) -> List<SPDistributeOrder> */
    public static void getDistributeOrders(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        send(false, "Distribut", "order_list", params, context, false, listOf(SPDistributeOrder.class), success, error);
    }

    /** 佣金明细 (type, page, pageSize, uid) -> HashMap {list_type, data_list, nowPage, totalPages} */
    public static void getBrokerageDetailList(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        // Uses the same parser as the VIP team list; list_type appears in the map only when the
        // server sends it.
        send(false, "Distribut", "rebate_list", params, context, false, PAGED_MAPS, success, error);
    }

    /** 佣金记录详情 (id) -> HashMap {title, money, about, tip1..tip3: lists of one-pair maps} */
    public static void getBrokerageDetail(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        // TEXT_MAP keeps the nested tip lists as ArrayLists of HashMaps with text values.
        send(false, "Distribut", "rebate_detail", params, context, false, TEXT_MAP, success, error);
    }
}
