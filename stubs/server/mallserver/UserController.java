/* Part of the mall server stand-in (see MallServer): the User actions the app calls. */
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;

/**
 * Registers the User, user, Goods and PosQrCode action handlers, most of which fetch the caller
 * with r.user() and change that user's row in place. Login, reg and bind_account call data.login
 * and reply with userOut, which clones the user, removes both password fields and adds cart,
 * comment and coupon counts. sendSms writes a six-digit code to sms_log, and checkSms accepts only
 * the latest matching code for that mobile if it is unused and at most 600 seconds old; it marks
 * the code used only when a type is given. Passwords are stored as md5 hex, and passwordMatches
 * accepts either the plain text or its hash. Errors are thrown as MallServer.Failure with a code:
 * -1 for ordinary rejections and -100 on the home page when a token is given but matches no user.
 */
class UserController {

    private static final Random RANDOM = new Random();

    static void register(MallServer server) {
        registerCollect(server);
        server.on("User", "login", UserController::login);
        server.on("User", "logout", r -> {
            r.user();
            r.data.logout(r.get("token"));
            return msg("退出成功");
        });
        server.on("User", "reg", UserController::reg);
        server.on("User", "send_sms_reg_code", UserController::sendSms);
        server.on("User", "check_sms_code", r -> {
            checkSms(r, r.require("mobile", "请输入手机号"), r.get("code"), null);
            return msg("验证成功");
        });
        server.on("User", "forget_password", r -> {
            String mobile = r.require("mobile", "请输入手机号");
            JSONObject user = r.data.find("users", "mobile", mobile);
            if (user == null) throw new MallServer.Failure(-1, "账号不存在");
            checkSms(r, mobile, r.get("code"), "2");
            user.put("password", md5(checkPassword(r.get("password"))));
            return msg("密码已重置，请重新登录");
        });
        server.on("User", "password", r -> {
            JSONObject user = r.user();
            if (!passwordMatches(user, r.get("old_password"))) throw new MallServer.Failure(-1, "原密码错误");
            user.put("password", md5(checkPassword(r.get("new_password"))));
            return msg("密码修改成功");
        });
        server.on("User", "change_mobile", r -> {
            JSONObject user = r.user();
            String mobile = checkMobile(r.get("mobile"));
            if (r.data.find("users", "mobile", mobile) != null) throw new MallServer.Failure(-1, "该手机号已被使用");
            checkSms(r, mobile, r.get("code"), "5");
            user.put("mobile", mobile);
            return msg("手机号更换成功");
        });
        server.on("User", "bind_account", r -> {
            JSONObject user = r.data.find("users", "mobile", r.require("mobile", "请输入手机号"));
            if (user == null || !passwordMatches(user, r.get("password"))) throw new MallServer.Failure(-1, "账号或密码错误");
            String openid = r.require("openid", "缺少第三方账号");
            JSONObject row = new JSONObject(true);
            row.put("user_id", user.getIntValue("user_id"));
            row.put("oauth", r.get("oauth", ""));
            row.put("openid", openid);
            row.put("unionid", r.get("unionid", ""));
            r.data.insert("oauth_users", "id", row);
            r.data.login(user);
            return userOut(r.data, user);
        });
        server.on("User", "userInfo", r -> withImages(server.baseUrl(), userOut(r.data, r.user())));
        server.on("User", "updateUserInfo", r -> {
            JSONObject user = r.user();
            if (r.params.containsKey("nickname") && r.get("nickname", "").trim().isEmpty()) {
                throw new MallServer.Failure(-1, "昵称不能为空");
            }
            for (String k : new String[]{"nickname", "sex", "birthday", "email"}) {
                if (r.params.containsKey(k)) user.put(k, r.get(k));
            }
            if (!r.get("head_pic", "").isEmpty()) user.put("head_pic", "/public/upload/head/" + r.get("head_pic"));
            return msg("保存成功");
        });
        server.on("User", "checkLogin", r -> {
            r.user();
            return msg("已登录");
        });
        server.on("User", "mHome_v2", r -> home(server, r));
        server.on("User", "verify", r -> {
            String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append(chars.charAt(RANDOM.nextInt(chars.length())));
            JSONObject row = new JSONObject(true);
            row.put("code", code.toString());
            row.put("type", r.get("type", ""));
            row.put("add_time", GoodsController.now());
            r.data.insert("captchas", "id", row);
            return code.toString();
        });
        server.on("User", "message_switch", r -> {
            JSONArray states = new JSONArray();
            for (String s : switches(r.user())) states.add(Integer.parseInt(s.trim()));
            return states;
        });
        server.on("User", "set_message_switch", r -> {
            JSONObject user = r.user();
            String[] states = switches(user);
            if (r.params.containsKey("settings")) {
                JSONArray all = JSON.parseArray(r.get("settings", "[]"));
                states = new String[all.size()];
                for (int i = 0; i < all.size(); i++) states[i] = Boolean.TRUE.equals(all.get(i)) || "1".equals(String.valueOf(all.get(i))) ? "1" : "0";
            } else {
                int type = r.getInt("type", -1);
                if (type < 0 || type >= states.length) throw new MallServer.Failure(-1, "消息类型错误");
                states[type] = r.getInt("enable", 0) == 1 ? "1" : "0";
            }
            user.put("message_switch", String.join(",", states));
            return msg("设置成功");
        });
        server.on("User", "cancel_account", r -> {
            JSONObject user = r.user();
            if (!"1".equals(r.get("type"))) throw new MallServer.Failure(-1, "注销类型错误");
            user.put("is_lock", 1);
            user.put("cancel_time", GoodsController.now());
            return msg("申请注销成功");
        });
        server.on("User", "bind_alipay", r -> {
            JSONObject user = r.user();
            if (r.getInt("is_deleted", 0) == 1) {
                user.put("alipay_identity", "");
                user.put("alipay_name", "");
                return msg("解绑成功");
            }
            String account = r.get("alipay_identity", "").trim();
            String name = r.get("alipay_name", "").trim();
            if (account.isEmpty() || name.isEmpty()) throw new MallServer.Failure(-1, "请填写支付宝账号和真实姓名");
            user.put("alipay_identity", account);
            user.put("alipay_name", name);
            return msg("绑定成功");
        });
        server.on("User", "paypwd", r -> {
            JSONObject user = r.user();
            String mobile = r.require("mobile", "请输入手机号");
            if (!mobile.equals(user.getString("mobile"))) throw new MallServer.Failure(-1, "手机号与账号不符");
            checkSms(r, mobile, r.get("paypwd_code"), "6");
            String pwd = r.get("new_password", "");
            if (pwd.isEmpty()) throw new MallServer.Failure(-1, "请输入支付密码");
            user.put("paypwd", pwd);
            return msg("支付密码设置成功");
        });
        server.on("user", "getMobileAccountList", r -> {
            JSONObject user = r.user();
            JSONObject out = new JSONObject(true);
            out.put("mobile", user.getString("mobile"));
            out.put("threshold", user.getString("post_threshold") == null ? "0.00" : user.getString("post_threshold"));
            JSONArray list = new JSONArray();
            for (Object o : r.data.where("users", "mobile", user.getString("mobile"))) {
                JSONObject u = (JSONObject) o;
                JSONObject a = new JSONObject(true);
                for (String k : new String[]{"user_id", "nickname", "head_pic", "mobile", "level", "level_name", "grade_img", "true_name"}) {
                    a.put(k, u.getString(k));
                }
                a.put("realname", u.getString("true_name"));
                // AccountAdapter: the account's code, pictures as absolute URLs
                a.put("vip_code", "VIP" + u.getString("user_id") + " " + u.getString("nickname"));
                a.put("head_pic", CapitalController.url(server, u.getString("head_pic")));
                a.put("grade_img", CapitalController.url(server, u.getString("grade_img")));
                a.put("selected", u.getIntValue("post_default") == 1 ? 1 : 0);
                list.add(a);
            }
            out.put("list", list);
            return out;
        });
        server.on("user", "setPostDefault", r -> {
            JSONObject user = r.user();
            JSONObject chosen = r.data.find("users", "user_id", r.require("user_ids", "请选择账号"));
            if (chosen == null || !user.getString("mobile").equals(chosen.getString("mobile"))) throw new MallServer.Failure(-1, "账号不存在");
            for (Object o : r.data.where("users", "mobile", user.getString("mobile"))) ((JSONObject) o).put("post_default", 0);
            chosen.put("post_default", 1);
            chosen.put("post_threshold", r.get("threshold", "0.00"));
            return msg("设置成功");
        });
        server.on("User", "getQRCodes", r -> {
            JSONObject user = r.user();
            JSONObject out = new JSONObject(true);
            out.put("title", "我的二维码");
            JSONArray list = new JSONArray();
            // templates as AppUtils.openToPage routes them
            list.add(qrEntry("推广码", "HG_PROMOTE_CODE"));
            list.add(qrEntry("门店消费码", "HG_STORE_CONSUMPTION_CODE_NEW"));
            list.add(qrEntry("购物券收付码", "HG_SHOP_VOUCHER_CODE"));
            out.put("list", list);
            out.put("user_id", user.getString("user_id"));
            return out;
        });
        server.on("PosQrCode", "qr_code", r -> {
            JSONObject user = r.user();
            JSONObject out = new JSONObject(true);
            out.put("binding_status", 0);
            JSONObject stores = new JSONObject(true);
            stores.put("title", "绑定门店");
            stores.put("msg", "暂未绑定门店");
            stores.put("url", "");
            out.put("binding_stores", stores);
            JSONObject qr = new JSONObject(true);
            qr.put("title", user.getString("nickname") + "的推广码");
            qr.put("subhead", "扫码注册成为会员");
            qr.put("subhead1", "好友下单您得佣金");
            qr.put("subhead2", "长按保存二维码");
            qr.put("share_link", server.baseUrl() + "/index.php?m=Mobile&c=User&a=reg&first_leader=" + user.getString("user_id"));
            qr.put("user_id", user.getString("user_id"));
            qr.put("msg", "");
            out.put("qrcode_data", qr);
            return out;
        });
        server.on("PosQrCode", "getStoreConsumptionCodeOld", r -> {
            JSONObject user = r.user();
            JSONObject out = new JSONObject(true);
            out.put("head_pic", user.getString("head_pic"));
            out.put("mobile", user.getString("mobile"));
            out.put("nickname", user.getString("nickname"));
            out.put("shareLink", "pay:" + user.getString("user_id") + ":" + user.getString("token"));
            return out;
        });
        server.on("PosQrCode", "getStoreConsumptionCode", r -> {
            JSONObject user = r.user();
            int minutes = r.getInt("duration", 5);
            JSONObject code = new JSONObject(true);
            code.put("user_id", user.getIntValue("user_id"));
            code.put("key", md5(user.getString("user_id") + System.nanoTime()).substring(0, 18));
            code.put("status", 0);
            code.put("expire_time", GoodsController.now() + minutes * 60L);
            r.data.insert("pay_codes", "id", code);
            JSONObject out = new JSONObject(true);
            out.put("getStatusTime", 3);
            out.put("getStatus_url", server.baseUrl() + "/index.php?m=Api&c=PosQrCode&a=codeStatus&key=" + code.getString("key"));
            out.put("key", code.getString("key"));
            out.put("key_shorten", code.getString("key").substring(0, 6));
            out.put("mobile", user.getString("mobile"));
            out.put("img_bar_code", code.getString("key"));
            out.put("img_share_link", code.getString("key"));
            out.put("msg", "向收银员出示此码");
            JSONArray durations = new JSONArray();
            for (int m : new int[]{5, 30, 60}) {
                JSONObject d = new JSONObject(true);
                d.put("key", String.valueOf(m));
                d.put("value", m + "分钟");
                d.put("selected", m == minutes ? 1 : 0);
                durations.add(d);
            }
            out.put("duration", durations);
            return out;
        });
        server.on("PosQrCode", "codeStatus", r -> {
            JSONObject code = r.data.find("pay_codes", "key", r.require("key", "缺少付款码"));
            if (code == null) throw new MallServer.Failure(-1, "付款码不存在");
            // -1: the app shows the message and loads a new code
            if (code.getLongValue("expire_time") < GoodsController.now()) throw new MallServer.Failure(-1, "付款码已过期");
            if (code.getIntValue("status") == 0) throw new MallServer.Failure(0, "等待付款");
            return msg("付款成功");
        });
    }

    /** Collects, followed stores, browsing history, merchant application. */
    private static void registerCollect(MallServer server) {
        server.on("Goods", "collect_goods", r -> {
            JSONObject user = r.user();
            JSONObject goods = r.data.find("goods", "goods_id", r.require("goods_id", "缺少商品id"));
            if (goods == null) throw new MallServer.Failure(-1, "此商品不存在或者已下架");
            for (Object o : r.data.where("goods_collect", "user_id", user.get("user_id"))) {
                JSONObject c = (JSONObject) o;
                if (c.getString("goods_id").equals(goods.getString("goods_id"))) {
                    r.data.table("goods_collect").remove(c);
                    goods.put("collect_sum", Math.max(0, goods.getIntValue("collect_sum") - 1));
                    return msg("取消收藏成功");
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("user_id", user.getIntValue("user_id"));
            row.put("goods_id", goods.getIntValue("goods_id"));
            row.put("add_time", GoodsController.now());
            r.data.insert("goods_collect", "collect_id", row);
            goods.put("collect_sum", goods.getIntValue("collect_sum") + 1);
            return msg("收藏成功");
        });
        server.on("User", "collect_goods_list", r -> {
            java.util.List<JSONObject> list = new java.util.ArrayList<>();
            for (Object o : r.data.where("goods_collect", "user_id", r.user().get("user_id"))) {
                JSONObject c = (JSONObject) o;
                JSONObject goods = r.data.find("goods", "goods_id", c.get("goods_id"));
                if (goods == null) continue;
                JSONObject out = GoodsController.goodsOut(r.data, goods);
                out.put("collect_id", c.getString("collect_id"));
                out.put("add_time", c.getLongValue("add_time"));
                out.put("is_on_sale", goods.getIntValue("is_on_sale"));
                list.add(0, out);
            }
            return GoodsController.page(list, r.getInt("p", 1));
        });
        server.on("User", "collect_store_list", r -> {
            java.util.List<JSONObject> list = new java.util.ArrayList<>();
            for (Object o : r.data.where("store_collect", "user_id", r.user().get("user_id"))) {
                JSONObject store = r.data.find("stores", "store_id", ((JSONObject) o).get("store_id"));
                if (store == null) continue;
                JSONObject out = (JSONObject) store.clone();
                out.put("is_collect", 1);
                list.add(0, out);
            }
            return GoodsController.page(list, r.getInt("p", 1));
        });
        server.on("User", "visit_log", r -> {
            java.util.List<JSONObject> visits = new java.util.ArrayList<>();
            for (Object o : r.data.where("visit_log", "user_id", r.user().get("user_id"))) visits.add((JSONObject) o);
            visits.sort((a, b) -> Long.compare(b.getLongValue("visittime"), a.getLongValue("visittime")));
            java.util.Map<String, JSONArray> days = new java.util.LinkedHashMap<>();
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
            for (JSONObject v : GoodsController.page(visits, r.getInt("p", 1))) {
                JSONObject goods = r.data.find("goods", "goods_id", v.get("goods_id"));
                if (goods == null) continue;
                JSONObject item = GoodsController.goodsOut(r.data, goods);
                item.put("visit_id", v.getString("visit_id"));
                item.put("visittime", v.getLongValue("visittime"));
                days.computeIfAbsent(day.format(new java.util.Date(v.getLongValue("visittime") * 1000)), k -> new JSONArray()).add(item);
            }
            JSONArray out = new JSONArray();
            for (java.util.Map.Entry<String, JSONArray> e : days.entrySet()) {
                JSONObject d = new JSONObject(true);
                d.put("date", e.getKey());
                d.put("visit", e.getValue());
                out.add(d);
            }
            return out;
        });
        server.on("User", "store_apply", r -> {
            JSONObject user = r.user();
            for (String[] f : new String[][]{{"store_name", "请填写店铺名称"}, {"contacts_name", "请填写联系人"},
                    {"contacts_mobile", "请填写联系电话"}, {"seller_name", "请填写店铺登录名"},
                    {"business_licence_number", "请填写营业执照号"}, {"legal_person", "请填写法人姓名"}}) {
                if (r.get(f[0], "").trim().isEmpty()) throw new MallServer.Failure(-1, f[1]);
            }
            for (Object o : r.data.where("store_apply", "user_id", user.get("user_id"))) {
                if (((JSONObject) o).getIntValue("apply_state") == 0) throw new MallServer.Failure(-1, "您已提交过申请，请等待审核");
            }
            JSONObject row = new JSONObject(true);
            row.put("user_id", user.getIntValue("user_id"));
            for (String k : new String[]{"store_name", "contacts_name", "contacts_mobile", "seller_name", "store_type", "sc_id",
                    "province_id", "city_id", "district", "company_address", "business_date_start", "business_date_end",
                    "business_licence_number", "legal_person", "business_licence_cert"}) {
                row.put(k, r.get(k, ""));
            }
            if (!r.get("business_licence_cert", "").isEmpty()) row.put("business_licence_cert", "/public/upload/licence/" + r.get("business_licence_cert"));
            row.put("apply_state", 0);
            row.put("add_time", GoodsController.now());
            r.data.insert("store_apply", "id", row);
            return msg("申请已提交，请等待审核");
        });
    }

    // ---------------------------------------------------------------- login, register, sms

    static Object login(MallServer.Request r) throws MallServer.Failure {
        String name = r.require("username", "请输入手机号");
        JSONObject user = r.data.find("users", "mobile", name);
        if (user == null) throw new MallServer.Failure(-1, "账号不存在");
        if (user.getIntValue("is_lock") == 1) throw new MallServer.Failure(-1, "账号已注销");
        if (r.getInt("login_type", 1) == 2) {
            checkSms(r, name, r.get("mobile_code"), "7");
        } else if (!passwordMatches(user, r.get("password"))) {
            throw new MallServer.Failure(-1, "账号或密码错误");
        }
        if (!r.get("push_id", "").isEmpty()) user.put("push_id", r.get("push_id"));
        r.data.login(user);
        return userOut(r.data, user);
    }

    static Object reg(MallServer.Request r) throws MallServer.Failure {
        String mobile = checkMobile(r.get("username"));
        if (r.data.find("users", "mobile", mobile) != null) throw new MallServer.Failure(-1, "该手机号已注册");
        checkSms(r, mobile, r.get("code"), "1");
        String password = r.get("password", "");
        if (r.getInt("type", -1) != 1) checkPassword(password);
        JSONObject user = new JSONObject(true);
        user.put("mobile", mobile);
        user.put("nickname", mobile.substring(0, 3) + "****" + mobile.substring(7));
        user.put("password", password.isEmpty() ? "" : md5(password));
        user.put("paypwd", "");
        user.put("head_pic", "");
        user.put("sex", "0");
        user.put("birthday", "");
        user.put("email", "");
        user.put("level", 1);
        user.put("level_name", "注册会员");
        user.put("grade_img", "/public/upload/grade/1.png");
        user.put("user_money", "0.00");
        user.put("frozen_money", "0.00");
        user.put("pay_points", 0);
        user.put("total_points", 0);
        user.put("distribut_money", "0.00");
        user.put("first_leader", 0);
        user.put("is_distribut", 0);
        user.put("reg_time", GoodsController.now());
        user.put("push_id", r.get("push_id", ""));
        user.put("message_switch", "1,1,1,1,1");
        user.put("is_lock", 0);
        r.data.insert("users", "user_id", user);
        r.data.login(user);
        return userOut(r.data, user);
    }

    /** SMS type 1 needs a new number; 2 (find password), 7 (login) an existing one. */
    static Object sendSms(MallServer.Request r) throws MallServer.Failure {
        String mobile = checkMobile(r.get("mobile"));
        String type = r.get("type", "1");
        boolean exists = r.data.find("users", "mobile", mobile) != null;
        if (type.equals("1") && exists) throw new MallServer.Failure(-1, "该手机号已注册");
        if ((type.equals("2") || type.equals("7")) && !exists) throw new MallServer.Failure(-1, "账号不存在");
        if (type.equals("5") && exists) throw new MallServer.Failure(-1, "该手机号已被使用");
        JSONObject row = new JSONObject(true);
        row.put("mobile", mobile);
        row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        row.put("type", type);
        row.put("add_time", GoodsController.now());
        row.put("used", 0);
        r.data.insert("sms_log", "id", row);
        return msg("验证码已发送");
    }

    /** The latest unused code sent to the mobile (of the type, when given) must be the one given. */
    static void checkSms(MallServer.Request r, String mobile, String code, String type) throws MallServer.Failure {
        if (code == null || code.trim().isEmpty()) throw new MallServer.Failure(-1, "请输入短信验证码");
        JSONObject latest = null;
        for (Object o : r.data.where("sms_log", "mobile", mobile)) {
            JSONObject s = (JSONObject) o;
            if (type == null || type.equals(s.getString("type"))) latest = s;
        }
        if (latest == null || latest.getIntValue("used") == 1 || !latest.getString("code").equals(code.trim())) {
            throw new MallServer.Failure(-1, "短信验证码错误");
        }
        if (GoodsController.now() - latest.getLongValue("add_time") > 600) throw new MallServer.Failure(-1, "短信验证码已过期");
        if (type != null) latest.put("used", 1);
    }

    static String checkMobile(String mobile) throws MallServer.Failure {
        if (mobile == null || !mobile.trim().matches("1\\d{10}")) throw new MallServer.Failure(-1, "手机号格式错误");
        return mobile.trim();
    }

    static String checkPassword(String password) throws MallServer.Failure {
        if (password == null || password.length() < 6) throw new MallServer.Failure(-1, "密码不能少于6位");
        return password;
    }

    /** The password as typed, or its md5 (the app may send either), against the stored md5. */
    static boolean passwordMatches(JSONObject user, String password) {
        String stored = user.getString("password");
        if (password == null || password.isEmpty() || stored == null || stored.isEmpty()) return false;
        return stored.equalsIgnoreCase(md5(password)) || stored.equalsIgnoreCase(password);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- user out, home page

    /** A result whose "msg" becomes the reply's message. */
    static JSONObject msg(String text) {
        JSONObject out = new JSONObject(true);
        out.put("msg", text);
        return out;
    }

    private static String[] switches(JSONObject user) {
        String s = user.getString("message_switch");
        return (s == null || s.isEmpty() ? "1,1,1,1,1" : s).split(",");
    }

    /** The user as SPUser reads it (no password), with the cart and comment counts. */
    static JSONObject userOut(MallData data, JSONObject user) {
        JSONObject out = (JSONObject) user.clone();
        out.remove("password");
        out.remove("paypwd");
        out.put("has_paypwd", user.getString("paypwd") == null || user.getString("paypwd").isEmpty() ? 0 : 1);
        int cart = 0;
        for (Object o : data.where("carts", "user_id", user.get("user_id"))) cart += ((JSONObject) o).getIntValue("goods_num");
        out.put("cart_count", cart);
        int commented = 0, uncommented = 0;
        for (JSONObject g : OrderController.userGoods(data, user)) {
            JSONObject order = data.find("orders", "order_id", g.get("order_id"));
            if (order == null || order.getIntValue("order_status") != 2 && order.getIntValue("order_status") != 4) continue;
            if (g.getIntValue("is_comment") == 1) commented++;
            else uncommented++;
        }
        out.put("comment_count", commented);
        out.put("uncomment_count", uncommented);
        out.put("service_count", 0);
        int coupons = 0;
        for (Object o : data.where("coupons", "user_id", user.get("user_id"))) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("status") == 0 && c.getLongValue("use_end_time") > GoodsController.now()) coupons++;
        }
        out.put("coupon_count", coupons);
        out.put("lymall_coupon", String.valueOf(user.getIntValue("pay_points")));
        return out;
    }

    private static JSONObject qrEntry(String name, String activity) {
        JSONObject e = new JSONObject(true);
        e.put("name", name);
        e.put("title", name);
        e.put("icon", "/public/upload/icon/qrcode.png");
        JSONObject entry = new JSONObject(true);
        entry.put("template", activity);
        entry.put("query", new JSONObject());
        e.put("entry", entry);
        return e;
    }

    /** The user's avatar and grade icon as absolute URLs (the app shows them as given). */
    private static JSONObject withImages(String base, JSONObject user) {
        for (String k : new String[]{"head_pic", "grade_img"}) {
            String path = user.getString(k);
            if (path != null && path.startsWith("/")) user.put(k, base + path);
        }
        return user;
    }

    /** An entry the person page opens: template is the app's page code (HG_...), icon an absolute URL. */
    private static JSONObject link(String base, String name, String template, Object num, String icon) {
        JSONObject e = new JSONObject(true);
        e.put("name", name);
        e.put("ad_name", name);
        if (num != null) e.put("num", num);
        e.put("icon", base + (icon != null ? icon : "/public/upload/icon/" + template.toLowerCase() + ".png"));
        e.put("format", "101");
        JSONObject entry = new JSONObject(true);
        entry.put("template", template);
        entry.put("query", new JSONObject(true));
        e.put("entry", entry);
        return e;
    }

    /** The person page: user_info and order counts when logged in, funds, banners and service entries. */
    static Object home(MallServer server, MallServer.Request r) throws MallServer.Failure {
        String base = server.baseUrl();
        JSONObject user = r.data.userByToken(r.get("token"));
        if (user == null && !r.get("token", "").isEmpty()) throw new MallServer.Failure(-100, "请先登录");
        JSONObject out = new JSONObject(true);
        JSONArray funds = new JSONArray();
        if (user != null) {
            JSONObject info = withImages(base, userOut(r.data, user));
            out.put("user_info", info);
            int waitPay = 0, waitSend = 0, waitReceive = 0;
            for (Object o : r.data.where("orders", "user_id", user.get("user_id"))) {
                JSONObject order = (JSONObject) o;
                if (order.getIntValue("deleted") == 1) continue;
                String type = OrderController.typeOf(order);
                if (type.equals("WAITPAY")) waitPay++;
                if (type.equals("WAITSEND")) waitSend++;
                if (type.equals("WAITRECEIVE")) waitReceive++;
            }
            JSONObject counts = new JSONObject(true);
            counts.put("waitPay", String.valueOf(waitPay));
            counts.put("waitSend", String.valueOf(waitSend));
            counts.put("waitReceive", String.valueOf(waitReceive));
            counts.put("uncomment_count", String.valueOf(info.getIntValue("uncomment_count")));
            counts.put("return_count", String.valueOf(r.data.where("return_goods", "user_id", user.get("user_id")).size()));
            out.put("order", counts);
        }
        // the four fund boxes, in the order the page shows them
        Object[][] fundRows = {{"余额", "HG_MY_BALANCE", user == null ? null : user.getString("user_money")},
                {"积分", "HG_MY_BALANCE", user == null ? null : user.getIntValue("pay_points")},
                {"优惠券", "HG_MY_COUPON", user == null ? null : userOut(r.data, user).getIntValue("coupon_count")},
                {"佣金", "HG_D_CENTER", user == null ? null : user.getString("distribut_money")}};
        for (Object[] f : fundRows) funds.add(link(base, (String) f[0], (String) f[1], f[2] == null ? "0" : f[2], null));
        out.put("funds", funds);
        JSONArray banners = new JSONArray();
        for (JSONObject ad : GoodsController.rows(r.data, "ads")) {
            if (ad.getIntValue("pid") != 4 || ad.getIntValue("media_type") != 4) continue; // the category ads
            JSONObject banner = link(base, ad.getString("ad_name"), "HG_GOODS_SEARCH", null, ad.getString("ad_code"));
            banner.getJSONObject("entry").getJSONObject("query").put("c", ad.getString("ad_link"));
            banners.add(banner);
        }
        out.put("mbanner_new", banners);
        JSONArray services = new JSONArray();
        for (String[] s : new String[][]{{"商品收藏", "HG_GOODS_COLLECT"}, {"店铺关注", "HG_STORE_FOCUS"},
                {"浏览记录", "HG_BROWSE_TRACK"}, {"分销中心", "HG_D_CENTER"}, {"帮助中心", "HG_URL"}}) {
            services.add(link(base, s[0], s[1], null, null));
        }
        services.getJSONObject(4).getJSONObject("entry").getJSONObject("query").put("Url", base + "/help.html");
        out.put("service_module", services);
        JSONObject sign = link(base, "签到", "HG_URL", null, null);
        sign.getJSONObject("entry").getJSONObject("query").put("Url", base + "/sign.html");
        out.put("promote_btn", sign);
        out.put("top_ad", new JSONArray());
        out.put("promise", new JSONArray());
        out.put("UserNewRegisterPrivilege", new JSONArray());
        return out;
    }
}
