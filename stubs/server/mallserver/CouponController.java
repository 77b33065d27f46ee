/* Part of the mall server stand-in (see MallServer): the coupon actions the app calls (coupon centre,
 * receiving, my coupons, experience coupons). */
package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class CouponController {

    static void register(MallServer server) {
        server.on("Activity", "coupon_center_cat", r -> {
            JSONArray cats = new JSONArray();
            JSONObject all = new JSONObject(true);
            all.put("id", 0);
            all.put("name", "精选");
            cats.add(all);
            for (JSONObject c : GoodsController.rows(r.data, "categories")) {
                if (c.getIntValue("parent_id") != 0) continue;
                JSONObject cat = new JSONObject(true);
                cat.put("id", c.getIntValue("id"));
                cat.put("name", c.getString("name"));
                cat.put("image", c.getString("image"));
                cats.add(cat);
            }
            return cats;
        });
        server.on("Activity", "coupon_center", r -> {
            JSONObject user = r.data.userByToken(r.get("token"));
            int cat = r.getInt("cat_id", 0);
            long now = GoodsController.now();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : GoodsController.rows(r.data, "coupon_types")) {
                if (cat != 0 && t.getIntValue("cat_id") != cat) continue;
                if (t.getLongValue("use_end_time") < now) continue;
                JSONObject out = typeOut(r.data, t);
                out.put("isget", user != null && received(r.data, user, t) ? 1 : 0);
                list.add(out);
            }
            return GoodsController.page(list, r.getInt("p", 1));
        });
        server.on("Activity", "get_coupon", r -> {
            JSONObject user = r.user();
            JSONObject type = r.data.find("coupon_types", "id", r.require("coupon_id", "缺少优惠券id"));
            if (type == null || type.getLongValue("use_end_time") < GoodsController.now()) throw new MallServer.Failure(-1, "优惠券不存在或已过期");
            if (received(r.data, user, type)) throw new MallServer.Failure(-1, "您已领取过该优惠券");
            if (type.getIntValue("send_num") >= type.getIntValue("createnum")) throw new MallServer.Failure(-1, "优惠券已被领完");
            JSONObject row = new JSONObject(true);
            row.put("cid", type.getIntValue("id"));
            row.put("user_id", user.getIntValue("user_id"));
            for (String k : new String[]{"store_id", "name", "money", "condition", "use_start_time", "use_end_time"}) row.put(k, type.get(k));
            row.put("status", 0);
            row.put("order_id", 0);
            row.put("add_time", GoodsController.now());
            r.data.insert("coupons", "id", row);
            type.put("send_num", type.getIntValue("send_num") + 1);
            return UserController.msg("领取成功");
        });
        server.on("User", "getCouponList", r -> {
            JSONObject user = r.user();
            int type = r.getInt("type", 0);
            int storeId = r.getInt("store_id", 0);
            double money = GoodsController.parse(r.get("money"), 0);
            long now = GoodsController.now();
            List<JSONObject> list = new ArrayList<>();
            for (Object o : r.data.where("coupons", "user_id", user.get("user_id"))) {
                JSONObject c = (JSONObject) o;
                boolean expired = c.getLongValue("use_end_time") < now;
                int state = c.getIntValue("status") == 1 ? 1 : expired ? 2 : 0;
                if (state != type) continue;
                // for an order: the unused coupons of that store (or of all stores) the amount reaches
                if (storeId > 0 && (c.getIntValue("store_id") != 0 && c.getIntValue("store_id") != storeId)) continue;
                if (money > 0 && c.getDoubleValue("condition") > money) continue;
                list.add(couponOut(r.data, c));
            }
            return GoodsController.page(list, r.getInt("p", 1));
        });
        server.on("User", "experience_coupon", r -> {
            JSONObject user = r.user();
            int type = r.getInt("type", 0);
            JSONArray list = new JSONArray();
            for (Object o : r.data.where("exp_coupons", "user_id", user.get("user_id"))) {
                JSONObject c = (JSONObject) o;
                if (c.getIntValue("status") == type) list.add(c);
            }
            JSONObject out = new JSONObject(true);
            out.put("result", list);
            out.put("openTitleRightButter", "使用说明");
            return out;
        });
    }

    private static boolean received(MallData data, JSONObject user, JSONObject type) {
        for (Object o : data.where("coupons", "user_id", user.get("user_id"))) {
            if (((JSONObject) o).getIntValue("cid") == type.getIntValue("id")) return true;
        }
        return false;
    }

    private static String storeName(MallData data, int storeId) {
        JSONObject store = data.find("stores", "store_id", storeId);
        return storeId == 0 || store == null ? "全平台" : store.getString("store_name");
    }

    private static String date(long t) {
        return new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date(t * 1000));
    }

    /** A coupon of the centre as SPCoupon reads it. */
    static JSONObject typeOut(MallData data, JSONObject t) {
        JSONObject out = new JSONObject(true);
        for (String k : new String[]{"id", "name", "money", "condition", "createnum", "send_num", "store_id", "image"}) out.put(k, t.get(k));
        out.put("title", "满" + t.getString("condition") + "减" + t.getString("money"));
        out.put("limit_store", storeName(data, t.getIntValue("store_id")));
        out.put("use_end_time", date(t.getLongValue("use_end_time")));
        out.put("use_time", date(t.getLongValue("use_start_time")) + "-" + date(t.getLongValue("use_end_time")));
        return out;
    }

    /** A user's coupon as SPCoupon reads it (id is the user's coupon id). */
    static JSONObject couponOut(MallData data, JSONObject c) {
        JSONObject out = new JSONObject(true);
        for (String k : new String[]{"id", "name", "money", "condition", "store_id", "status", "order_id"}) out.put(k, c.get(k));
        JSONObject type = data.find("coupon_types", "id", c.get("cid"));
        out.put("image", type == null ? "" : type.getString("image"));
        out.put("title", "满" + c.getString("condition") + "减" + c.getString("money"));
        out.put("limit_store", storeName(data, c.getIntValue("store_id")));
        // my coupons (CouponAdapter3) format these unix times themselves
        out.put("use_end_time", c.getString("use_end_time"));
        out.put("use_time", c.getString("use_start_time"));
        JSONObject show = new JSONObject(true);
        show.put("field_1", c.getIntValue("store_id") == 0 ? "平台券" : "店铺券");
        show.put("field_2", "¥" + c.getString("money"));
        out.put("coupon_show", show);
        return out;
    }
}
