/*
 * Account, messaging and review endpoints, each a thin static method that fills RequestParams and
 * delegates to CollectApi.send with a Parser. login, logout, getUserInfo and checkLogin pass
 * loginToError, so a login error reaches their own error callback instead of forcing a logout. The
 * other calls log the user out on that code whenever a screen is known. Parsers are either
 * CollectApi's shared ones or inline ones that reshape the reply. Only saveMessageSettings reads
 * local state: the switch array kept in SharedPreferences.
 */
package app.api;

import android.content.Context;

import com.altaZo.mall.model.SPCommentData;
import com.altaZo.mall.model.SPCommentNum;
import com.altaZo.mall.model.SPMessageList;
import com.altaZo.mall.model.person.SPUser;
import com.altaZo.mall.model.shop.SPServiceCommentList;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 登录、注册、短信验证码、用户信息、消息、评价接口 (sent through CollectApi.send; see there for
 * the reply rules).
 */
public class LoginManager {

    /** The SharedPreferences file and key the message settings screen keeps its switches under. */
    private static final String MESSAGE_SETTINGS_KEY = "MessageSettingsEnableArray";

    /** The user of the reply's result, with the token the server gave. */
    private static final CollectApi.Parser USER = CollectApi.objectOf(SPUser.class);

    /**
     * 登录: type 1 密码登录, 2 短信验证码登录 (the code in mobileCode) -> the reply as a JSONObject,
     * the user under "result" and "multistatus" (0: one account for the name).
     */
    public static void login(String username, String password, String pushId, int type, String mobileCode,
                             Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("push_id", pushId);
        params.put("login_type", type);
        params.put("mobile_code", mobileCode);
        // loginToError is true, so a login error code on this call is handed to the error callback
        // rather than triggering a forced logout.
        CollectApi.send(true, "User", "login", params, context, true, new CollectApi.Parser() {
            @Override
            public Object parse(JSONObject response) throws Exception {
                JSONObject result = CollectApi.result(response);
                // A copy of the whole reply made from its text, so adding multistatus does not
                // change the response object the handler holds.
                JSONObject reply = new JSONObject(response.toString());
                // multistatus is lifted from result to the top level and reads 0 when absent, e.g.
                // result {multistatus:1} gives multistatus 1 in the reply.
                reply.put("multistatus", result.optInt("multistatus", 0));
                return reply;
            }
        }, success, error);
    }

    /** 退出登录: any failure (including a login error) goes to the error callback. */
    public static void logout(SuccessCallback success, ErrorCallback error) {
        // No owner is passed, so contextOf yields null and a login error could not force a logout
        // anyway; every non-success outcome reaches the error callback.
        CollectApi.send(true, "User", "logout", null, null, true, CollectApi.MESSAGE, success, error);
    }

    /**
     * 注册: bind true binds the third-party account of the session; type 1 is the SMS-only quick
     * register (no password) -> SPUser (logged in)
     */
    public static void register(String mobile, String password, String code, String pushId, String captcha,
                                boolean bind, int type, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("username", mobile);
        params.put("password", password);
        params.put("code", code);
        params.put("push_id", pushId);
        params.put("capache", captcha);
        // The boolean travels as 1 or 0.
        params.put("is_bind", bind ? 1 : 0);
        params.put("type", type);
        // USER is the shared objectOf(SPUser) parser; it holds no state, so register, bindAccount
        // and getUserInfo all use the same instance.
        CollectApi.send(true, "User", "reg", params, context, false, USER, success, error);
    }

    /**
     * 发送短信验证码. type: 1 注册, 2 找回密码, 5 更换手机, 6 支付密码, 7 登录
     */
    public static void sendSmsCode(String mobile, String type, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        // type is sent as the given text, so callers pass the codes listed above as strings, e.g.
        // "7" for login.
        params.put("type", type);
        CollectApi.send(true, "User", "send_sms_reg_code", params, context, false, CollectApi.MESSAGE, success, error);
    }

    /** 校验短信验证码 */
    public static void checkSmsCode(String code, String mobile, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("mobile", mobile);
        CollectApi.send(true, "User", "check_sms_code", params, context, false, CollectApi.MESSAGE, success, error);
    }

    /** 找回密码: the new password for the mobile, with its SMS code */
    public static void resetPassword(String mobile, String password, String code, Context context,
                                     SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("code", code);
        CollectApi.send(true, "User", "forget_password", params, context, false, CollectApi.MESSAGE, success, error);
    }

    /** 修改密码 */
    public static void modifyPassword(String oldPassword, String newPassword, Context context,
                                      SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        CollectApi.send(true, "User", "password", params, context, false, CollectApi.MESSAGE, success, error);
    }

    /** 更换手机号 */
    public static void changeMobile(String mobile, String code, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        CollectApi.send(true, "User", "change_mobile", params, context, false, CollectApi.MESSAGE, success, error);
    }

    /** 第三方账号绑定已有账号 -> SPUser (logged in) */
    public static void bindAccount(String mobile, String password, String oauth, String openid, String unionid,
                                   Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("oauth", oauth);
        params.put("openid", openid);
        params.put("unionid", unionid);
        CollectApi.send(true, "User", "bind_account", params, context, false, USER, success, error);
    }

    /** 用户信息 -> SPUser; a login error goes to the error callback */
    public static void getUserInfo(Object owner, SuccessCallback success, ErrorCallback error) {
        // owner may be a Context or a Fragment; with loginToError true the caller handles a login
        // error itself.
        CollectApi.send(false, "User", "userInfo", null, owner, true, USER, success, error);
    }

    /** 修改用户信息 (nickname, sex, birthday, email, head_pic file) */
    public static void updateUserInfo(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        CollectApi.send(true, "User", "updateUserInfo", params, context, false, CollectApi.MESSAGE, success, error);
    }

    /** 是否登录: a login error goes to the error callback */
    public static void checkLogin(Context context, SuccessCallback success, ErrorCallback error) {
        // Only the message is returned; a success means the server accepted the session, and a
        // login error arrives in the error callback.
        CollectApi.send(false, "User", "checkLogin", null, context, true, CollectApi.MESSAGE, success, error);
    }

    /** 消息列表 (type, p) -> ArrayList<SPMessageList> */
    public static void getMessageList(int type, int page, Object owner, Context context,
                                      SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", page);
        // A passed context wins over owner; a Fragment owner is used only when context is null.
        CollectApi.send(false, "Message", "message_list", params, context != null ? context : owner, false,
                CollectApi.listOf(SPMessageList.class), success, error);
    }

    /** 某类消息的一页 (type, p) -> JSONObject {title, list, nowPage, totalPages} */
    public static void getMessagePage(int type, int page, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", page);
        CollectApi.send(false, "Message", "type_message_list", params, context, false, new CollectApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                // Returns the result object as it is, which is empty when absent.
                return CollectApi.result(response);
            }
        }, success, error);
    }

    /** 消息开关 -> boolean[] in the order of the settings screen's items */
    public static void loadMessageSettings(Context context, SuccessCallback success, ErrorCallback error) {
        CollectApi.send(false, "User", "message_switch", null, context, false, new CollectApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                // optJSONArray gives null for a missing or non-array result, which yields an empty
                // boolean array.
                JSONArray array = response.optJSONArray("result");
                boolean[] states = new boolean[array == null ? 0 : array.length()];
                for (int i = 0; i < states.length; i++) {
                    // An entry counts as on when it reads as 1 or as true, so [1, 0, true, "x"]
                    // gives {true, false, true, false}.
                    states[i] = array.optInt(i) == 1 || array.optBoolean(i);
                }
                return states;
            }
        }, success, error);
    }

    /** 保存全部消息开关: the switches the settings screen keeps on this device */
    public static void saveMessageSettings(Context context, SuccessCallback success, ErrorCallback error) {
        // The same name serves as both the SharedPreferences file and the key; when nothing was
        // saved, the text "[]" is sent. context must not be null, since it is dereferenced before
        // the request.
        String saved = context.getSharedPreferences(MESSAGE_SETTINGS_KEY, Context.MODE_PRIVATE)
                .getString(MESSAGE_SETTINGS_KEY, "[]");
        RequestParams params = new RequestParams();
        // The stored text goes out unparsed as a single settings parameter.
        params.put("settings", saved);
        CollectApi.send(true, "User", "set_message_switch", params, context, false, CollectApi.MESSAGE, success, error);
    }

    /** 设置一个消息开关: type is the item's index, enable 1 on / 0 off */
    public static void updateMessageSetting(int type, int enable, Context context, SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("enable", enable);
        // Same action as saveMessageSettings, but sends type and enable instead of settings.
        CollectApi.send(true, "User", "set_message_switch", params, context, false, CollectApi.MESSAGE, success, error);
    }

    /** 待评价 / 已评价 / 服务评价数量 -> SPCommentNum */
    public static void requestCommentNum(Context context, SuccessCallback success, ErrorCallback error) {
        // objectOf hands the result object, empty when absent, to the converter.
        CollectApi.send(false, "Order", "comment_num", null, context, false, CollectApi.objectOf(SPCommentNum.class), success, error);
    }

    /** 商品评价列表: type 0 待评价, 1 已评价 -> ArrayList<SPCommentData> */
    public static void getCommentList(int page, int type, Object owner, Context context,
                                      SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        // The type argument is sent under the key status.
        params.put("status", type);
        CollectApi.send(false, "Order", "comment_list", params, context != null ? context : owner, false,
                CollectApi.listOf(SPCommentData.class), success, error);
    }

    /** 服务评价 (orders whose service is to be rated) -> ArrayList<SPServiceCommentList> */
    public static void getServiceCommentList(int page, Object owner, Context context,
                                             SuccessCallback success, ErrorCallback error) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        // A passed context wins over owner, as in the other paged lists.
        CollectApi.send(false, "Order", "service_comment_list", params, context != null ? context : owner, false,
                CollectApi.listOf(SPServiceCommentList.class), success, error);
    }

    /** 发表商品评价 (order_id, rec_id, goods_id, goods_rank, content, is_anonymous, scores, comment_img_file<i>) */
    public static void addComment(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        CollectApi.send(true, "Order", "add_comment", params, context, false, CollectApi.MESSAGE, success, error);
    }

    /** 服务评价 (order_id, describe_score, logistics_score, seller_score) */
    public static void addServiceComment(RequestParams params, Context context, SuccessCallback success, ErrorCallback error) {
        CollectApi.send(true, "Order", "add_service_comment", params, context, false, CollectApi.MESSAGE, success, error);
    }

    /** 投诉原因 -> the result JSONObject {reason: [..], connect: {store_phone, store_qq, store_im_appkey}} */
    public static void requireLogin(Context context, SuccessCallback success, ErrorCallback error) {
        // GET with no parameters; the raw result object is returned, empty when absent.
        CollectApi.send(false, "Order", "complaint_reason", null, context, false, new CollectApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                return CollectApi.result(response);
            }
        }, success, error);
    }
}
