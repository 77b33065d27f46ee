/* Part of the mall server stand-in (see MallServer): the order actions the app calls (list, cancel,
 * confirm, delete, after-sale, invoices, comments). Orders are made by CartController's submitOrder. */
package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class OrderController {

    static void register(MallServer server) {
        server.on("Order", "order_list", OrderController::orderList);
        server.on("Order", "order_detail", r -> orderOut(r.data, own(r, r.get("order_id", r.get("id", ""))), true));
        server.on("Order", "cancel_order", r -> {
            JSONObject order = own(r, r.get("order_id"));
            if (!typeOf(order).equals("WAITPAY")) throw new MallServer.Failure(-1, "该订单不能取消");
            order.put("order_status", 3);
            refund(r.data, r.user(), order, "取消订单退回");
            for (Object o : r.data.where("coupons", "order_id", order.get("order_id"))) {
                ((JSONObject) o).put("status", 0);
                ((JSONObject) o).put("order_id", 0);
            }
            return UserController.msg("订单取消成功");
        });
        server.on("Order", "order_confirm", r -> {
            JSONObject order = own(r, r.get("order_id"));
            if (!typeOf(order).equals("WAITRECEIVE")) throw new MallServer.Failure(-1, "该订单不能确认收货");
            order.put("order_status", 2);
            order.put("confirm_time", GoodsController.now());
            return UserController.msg("已确认收货");
        });
        server.on("Order", "del_order", r -> {
            JSONObject order = own(r, r.get("order_id"));
            int status = order.getIntValue("order_status");
            if (status != 2 && status != 3 && status != 4) throw new MallServer.Failure(-1, "该订单不能删除");
            order.put("deleted", 1);
            return UserController.msg("删除成功");
        });
        server.on("Order", "return_goods_status", r -> {
            returnable(r, r.require("rec_id", "缺少商品记录"));
            return UserController.msg("可以申请售后");
        });
        server.on("Order", "return_goods", r -> {
            JSONObject g = returnable(r, r.require("rec_id", "缺少商品记录"));
            String reason = r.get("reason", "").trim();
            if (reason.isEmpty()) throw new MallServer.Failure(-1, "请选择退换货原因");
            int num = r.getInt("goods_num", g.getIntValue("goods_num"));
            if (num < 1 || num > g.getIntValue("goods_num")) throw new MallServer.Failure(-1, "退换数量错误");
            JSONObject row = new JSONObject(true);
            row.put("rec_id", g.getIntValue("rec_id"));
            row.put("order_id", g.getIntValue("order_id"));
            row.put("order_sn", r.data.find("orders", "order_id", g.get("order_id")).getString("order_sn"));
            row.put("goods_id", g.getIntValue("goods_id"));
            row.put("user_id", r.user().getIntValue("user_id"));
            row.put("type", r.getInt("type", 0));
            row.put("goods_num", num);
            row.put("reason", reason);
            row.put("describe", r.get("describe", r.get("description", "")));
            JSONArray imgs = new JSONArray();
            for (int i = 0; r.params.containsKey("return_imgs[" + i + "]"); i++) imgs.add("/public/upload/return_goods/" + r.get("return_imgs[" + i + "]"));
            row.put("imgs", imgs.toJSONString());
            row.put("status", 0);
            row.put("addtime", GoodsController.now());
            r.data.insert("return_goods", "id", row);
            return UserController.msg("申请已提交，请等待审核");
        });
        server.on("Order", "return_goods_info", r -> {
            JSONObject g = returnable(r, r.require("rec_id", "缺少商品记录"));
            JSONObject out = new JSONObject(true);
            out.put("goods", g);
            out.put("refund_money", GoodsController.money(g.getDoubleValue("goods_price") * g.getIntValue("goods_num")));
            JSONObject store = r.data.find("stores", "store_id", g.get("store_id"));
            out.put("store_address", store == null ? "" : str(store, "province_name") + str(store, "city_name") + str(store, "store_address"));
            out.put("service_phone", store == null ? "" : store.getString("store_phone"));
            JSONArray reasons = new JSONArray();
            for (String reason : new String[]{"七天无理由退换货", "商品质量问题", "发错货", "商品与描述不符", "其他"}) reasons.add(reason);
            out.put("return_reason", reasons);
            return out;
        });
        server.on("Order", "invoice_info", r -> {
            JSONObject order = r.data.find("orders", "order_sn", r.require("order_sn", "缺少订单号"));
            if (order == null || order.getIntValue("user_id") != r.user().getIntValue("user_id")) throw new MallServer.Failure(-1, "订单不存在");
            JSONObject out = new JSONObject(true);
            out.put("invoice_help", "电子发票与纸质发票具有同等法律效力，可作为报销凭证。");
            out.put("invoice_tip", "发票金额为实付金额，不含优惠券、积分抵扣部分");
            out.put("invoice_identify", "纳税人识别号为15、18或20位数字与字母");
            return out;
        });
        server.on("Order", "apply_invoice", r -> {
            JSONObject order = own(r, r.get("order_id"));
            if (order.getIntValue("pay_status") != 1) throw new MallServer.Failure(-1, "订单未支付，不能申请发票");
            for (Object o : r.data.where("invoices", "order_id", order.get("order_id"))) {
                if (((JSONObject) o).getIntValue("status") != 2) throw new MallServer.Failure(-1, "该订单已申请发票");
            }
            String title = r.get("invoice_title", "").trim();
            if (title.isEmpty()) title = r.get("invoice_name", "").trim();
            if (title.isEmpty()) throw new MallServer.Failure(-1, "请填写发票抬头");
            JSONObject row = new JSONObject(true);
            row.put("order_id", order.getIntValue("order_id"));
            row.put("user_id", order.getIntValue("user_id"));
            row.put("store_id", order.getIntValue("store_id"));
            row.put("invoice_type", r.get("invoiceType", "0"));
            row.put("invoice_title", title);
            row.put("taxpayer", r.get("invoice_taxpayer", r.get("invoice_cardNum", "")));
            row.put("invoice_content", r.get("invoiceContent", "商品明细"));
            row.put("invoice_money", order.getString("total_amount"));
            row.put("status", 0);
            row.put("ctime", GoodsController.now());
            r.data.insert("invoices", "invoice_id", row);
            order.put("invoice_title", title);
            return UserController.msg("发票申请已提交");
        });
        server.on("Order", "comment_num", r -> {
            JSONObject user = r.user();
            int no = 0, had = 0;
            for (JSONObject g : commentable(r.data, user)) {
                if (g.getIntValue("is_comment") == 1) had++;
                else no++;
            }
            JSONObject out = new JSONObject(true);
            out.put("no_comment", String.valueOf(no));
            out.put("had_comment", String.valueOf(had));
            out.put("serve_comment", String.valueOf(serviceList(r.data, user).size()));
            return out;
        });
        server.on("Order", "comment_list", r -> {
            int status = r.getInt("status", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : commentable(r.data, r.user())) {
                if ((g.getIntValue("is_comment") == 1) != (status == 1)) continue;
                JSONObject out = (JSONObject) g.clone();
                JSONObject order = r.data.find("orders", "order_id", g.get("order_id"));
                out.put("order_sn", order.getString("order_sn"));
                out.put("add_time", order.getLongValue("add_time"));
                out.put("goods_thumb", g.getString("original_img"));
                list.add(out);
            }
            return GoodsController.page(list, r.getInt("p", 1));
        });
        server.on("Order", "service_comment_list", r -> GoodsController.page(serviceList(r.data, r.user()), r.getInt("p", 1)));
        server.on("Order", "add_comment", r -> {
            JSONObject user = r.user();
            JSONObject g = r.data.find("order_goods", "rec_id", r.require("rec_id", "缺少商品记录"));
            if (g == null) throw new MallServer.Failure(-1, "商品记录不存在");
            JSONObject order = own(r, g.getString("order_id"));
            int status = order.getIntValue("order_status");
            if (status != 2 && status != 4) throw new MallServer.Failure(-1, "确认收货后才能评价");
            if (g.getIntValue("is_comment") == 1) throw new MallServer.Failure(-1, "该商品已评价");
            String content = r.get("content", "").trim();
            if (content.isEmpty()) throw new MallServer.Failure(-1, "请输入评价内容");
            JSONArray images = new JSONArray();
            for (int i = 0; r.params.containsKey("comment_img_file" + i); i++) images.add("/public/upload/comment/" + r.get("comment_img_file" + i));
            JSONObject row = new JSONObject(true);
            row.put("goods_id", g.getIntValue("goods_id"));
            row.put("order_id", g.getIntValue("order_id"));
            row.put("rec_id", g.getIntValue("rec_id"));
            row.put("user_id", user.getIntValue("user_id"));
            boolean anonymous = r.getInt("is_anonymous", 0) == 1;
            row.put("nickname", anonymous ? "匿名用户" : user.getString("nickname"));
            row.put("head_pic", anonymous ? "" : user.getString("head_pic"));
            row.put("content", content);
            row.put("add_time", GoodsController.now());
            row.put("goods_rank", Math.max(1, Math.min(5, (int) Math.round(GoodsController.parse(r.get("goods_rank"), 5)))));
            row.put("spec_key_name", g.getString("spec_key_name"));
            row.put("img", images.toJSONString());
            row.put("zan_num", 0);
            row.put("reply_content", "");
            r.data.insert("comments", "comment_id", row);
            g.put("is_comment", 1);
            JSONObject goods = r.data.find("goods", "goods_id", g.get("goods_id"));
            if (goods != null) goods.put("comment_count", goods.getIntValue("comment_count") + 1);
            boolean all = true;
            for (Object o : r.data.where("order_goods", "order_id", order.get("order_id"))) {
                if (((JSONObject) o).getIntValue("is_comment") != 1) all = false;
            }
            if (all) order.put("order_status", 4);
            return UserController.msg("评价成功");
        });
        server.on("Order", "add_service_comment", r -> {
            JSONObject order = own(r, r.get("order_id"));
            int status = order.getIntValue("order_status");
            if (status != 2 && status != 4) throw new MallServer.Failure(-1, "确认收货后才能评价");
            if (order.getIntValue("service_comment") == 1) throw new MallServer.Failure(-1, "该订单已评价");
            order.put("service_comment", 1);
            order.put("describe_score", GoodsController.parse(r.get("describe_score"), 5));
            order.put("logistics_score", GoodsController.parse(r.get("logistics_score"), 5));
            order.put("seller_score", GoodsController.parse(r.get("seller_score"), 5));
            return UserController.msg("评价成功");
        });
        server.on("Order", "complaint", r -> {
            JSONObject user = r.user();
            String reason = r.get("reason", "").trim();
            String content = r.get("content", "").trim();
            if (reason.isEmpty()) throw new MallServer.Failure(-1, "请选择投诉原因");
            if (content.isEmpty()) throw new MallServer.Failure(-1, "请填写投诉内容");
            JSONObject row = new JSONObject(true);
            row.put("user_id", user.getIntValue("user_id"));
            row.put("reason", reason);
            row.put("content", content);
            row.put("mobile", r.get("mobile", user.getString("mobile")));
            row.put("status", 0);
            row.put("add_time", GoodsController.now());
            r.data.insert("complaints", "id", row);
            return UserController.msg("投诉已提交");
        });
        server.on("Order", "complaint_reason", r -> {
            r.user();
            JSONObject out = new JSONObject(true);
            JSONArray reasons = new JSONArray();
            for (JSONObject c : GoodsController.rows(r.data, "complaint_reasons")) reasons.add(c.getString("reason"));
            out.put("reason", reasons);
            JSONObject store = r.data.find("stores", "store_id", r.get("store_id", "1"));
            JSONObject connect = new JSONObject(true);
            connect.put("store_phone", store == null ? "" : store.getString("store_phone"));
            connect.put("store_qq", store == null ? "" : store.getString("store_qq"));
            connect.put("store_im_appkey", store == null ? "" : store.getString("store_im_appkey"));
            out.put("connect", connect);
            return out;
        });
    }

    private static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    /** WAITPAY, WAITSEND, WAITRECEIVE, WAITCCOMMENT (received), FINISH or CANCEL. */
    static String typeOf(JSONObject order) {
        int status = order.getIntValue("order_status");
        if (status == 3 || status == 5) return "CANCEL";
        if (status == 4) return "FINISH";
        if (status == 2) return "WAITCCOMMENT";
        if (order.getIntValue("pay_status") == 0) return "WAITPAY";
        if (order.getIntValue("shipping_status") == 0) return "WAITSEND";
        return "WAITRECEIVE";
    }

    private static String statusText(String type) {
        switch (type) {
            case "WAITPAY": return "待支付";
            case "WAITSEND": return "待发货";
            case "WAITRECEIVE": return "待收货";
            case "WAITCCOMMENT": return "待评价";
            case "FINISH": return "已完成";
            default: return "已取消";
        }
    }

    /** The logged-in user's (not deleted) order of the id, or a failure. */
    static JSONObject own(MallServer.Request r, String orderId) throws MallServer.Failure {
        JSONObject user = r.user();
        JSONObject order = orderId == null ? null : r.data.find("orders", "order_id", orderId);
        if (order == null || order.getIntValue("user_id") != user.getIntValue("user_id") || order.getIntValue("deleted") == 1) {
            throw new MallServer.Failure(-1, "订单不存在");
        }
        return order;
    }

    /** All order_goods rows of the user's orders. */
    static List<JSONObject> userGoods(MallData data, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.where("orders", "user_id", user.get("user_id"))) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("deleted") == 1) continue;
            for (Object g : data.where("order_goods", "order_id", order.get("order_id"))) list.add((JSONObject) g);
        }
        return list;
    }

    /** The goods of received or finished orders: the ones to comment on, or already commented. */
    private static List<JSONObject> commentable(MallData data, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : userGoods(data, user)) {
            JSONObject order = data.find("orders", "order_id", g.get("order_id"));
            int status = order.getIntValue("order_status");
            if (status == 2 || status == 4) list.add(g);
        }
        return list;
    }

    /** Received or finished orders whose service is not rated yet. */
    private static List<JSONObject> serviceList(MallData data, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.where("orders", "user_id", user.get("user_id"))) {
            JSONObject order = (JSONObject) o;
            int status = order.getIntValue("order_status");
            if (order.getIntValue("deleted") == 1 || status != 2 && status != 4 || order.getIntValue("service_comment") == 1) continue;
            JSONObject out = new JSONObject(true);
            out.put("order_id", order.getString("order_id"));
            out.put("order_sn", order.getString("order_sn"));
            out.put("store_id", order.getIntValue("store_id"));
            JSONObject store = data.find("stores", "store_id", order.get("store_id"));
            out.put("store_name", store == null ? "" : store.getString("store_name"));
            out.put("store_logo", store == null ? "" : store.getString("store_logo"));
            out.put("add_time", order.getLongValue("add_time"));
            list.add(out);
        }
        return list;
    }

    /** An order_goods row of the user that may go to after-sale: paid, sent or received, not applied for. */
    private static JSONObject returnable(MallServer.Request r, String recId) throws MallServer.Failure {
        JSONObject g = r.data.find("order_goods", "rec_id", recId);
        if (g == null) throw new MallServer.Failure(-1, "商品记录不存在");
        JSONObject order = own(r, g.getString("order_id"));
        String type = typeOf(order);
        if (!type.equals("WAITSEND") && !type.equals("WAITRECEIVE") && !type.equals("WAITCCOMMENT")) {
            throw new MallServer.Failure(-1, "该商品不能申请售后");
        }
        for (Object o : r.data.where("return_goods", "rec_id", recId)) {
            if (((JSONObject) o).getIntValue("status") >= 0) throw new MallServer.Failure(-1, "该商品已申请售后");
        }
        return g;
    }

    /** Gives back the balance and points a cancelled order took. */
    private static void refund(MallData data, JSONObject user, JSONObject order, String desc) {
        double money = order.getDoubleValue("user_money");
        int points = order.getIntValue("integral");
        if (money <= 0 && points <= 0) return;
        user.put("user_money", GoodsController.money(user.getDoubleValue("user_money") + money));
        user.put("pay_points", user.getIntValue("pay_points") + points);
        JSONObject log = new JSONObject(true);
        log.put("user_id", user.getIntValue("user_id"));
        log.put("user_money", GoodsController.money(money));
        log.put("pay_points", points);
        log.put("change_time", GoodsController.now());
        log.put("desc", desc);
        log.put("order_id", order.getIntValue("order_id"));
        data.insert("account_log", "log_id", log);
    }

    /** An order as SPOrder reads it: buttons, store and goods nested (the list keeps them as JSON). */
    static JSONObject orderOut(MallData data, JSONObject order, boolean detail) {
        JSONObject out = (JSONObject) order.clone();
        String type = typeOf(order);
        out.put("order_status_code", type);
        out.put("order_status_desc", statusText(type));
        JSONObject buttons = new JSONObject(true);
        buttons.put("pay_btn", type.equals("WAITPAY") ? 1 : 0);
        buttons.put("cancel_btn", type.equals("WAITPAY") ? 1 : 0);
        buttons.put("receive_btn", type.equals("WAITRECEIVE") ? 1 : 0);
        buttons.put("comment_btn", type.equals("WAITCCOMMENT") ? 1 : 0);
        buttons.put("shipping_btn", order.getIntValue("shipping_status") == 1 ? 1 : 0);
        buttons.put("return_btn", type.equals("WAITSEND") || type.equals("WAITRECEIVE") || type.equals("WAITCCOMMENT") ? 1 : 0);
        buttons.put("del_btn", order.getIntValue("order_status") == 3 || order.getIntValue("order_status") == 4 ? 1 : 0);
        out.put("buttom", buttons);
        JSONObject store = data.find("stores", "store_id", order.get("store_id"));
        JSONObject storeOut = new JSONObject(true);
        storeOut.put("store_id", order.getIntValue("store_id"));
        storeOut.put("store_name", store == null ? "" : store.getString("store_name"));
        storeOut.put("store_logo", store == null ? "" : store.getString("store_logo"));
        storeOut.put("store_phone", store == null ? "" : store.getString("store_phone"));
        storeOut.put("store_qq", store == null ? "" : store.getString("store_qq"));
        storeOut.put("store_im_appkey", store == null ? "" : store.getString("store_im_appkey"));
        out.put("store", storeOut);
        JSONArray goods = new JSONArray();
        for (Object o : data.where("order_goods", "order_id", order.get("order_id"))) {
            JSONObject g = (JSONObject) ((JSONObject) o).clone();
            g.put("goods_thumb", g.getString("original_img"));
            g.put("order_status_code", type);
            boolean applied = !data.where("return_goods", "rec_id", g.get("rec_id")).isEmpty();
            g.put("return_btn", buttons.getIntValue("return_btn") == 1 && !applied ? 1 : 0);
            goods.add(g);
        }
        out.put("goods_list", goods);
        // the list's "view invoice": the applied invoice as JSON text {invoice_title, invoice_detail}
        JSONArray applied = data.where("invoices", "order_id", order.get("order_id"));
        if (!applied.isEmpty()) {
            JSONObject invoice = (JSONObject) applied.get(0);
            JSONObject info = new JSONObject(true);
            info.put("invoice_title", invoice.getString("invoice_title"));
            info.put("invoice_detail", invoice.getString("invoice_type") + "  " + invoice.getString("invoice_content")
                    + "  ¥" + invoice.getString("invoice_money") + "  " + (invoice.getIntValue("status") == 0 ? "开票中" : "已开票"));
            out.put("invoice_info", info.toJSONString());
        }
        if (detail) {
            out.putAll(buttons);
            out.put("full_address", order.getString("address"));
            out.put("order_status_tip", type.equals("WAITPAY") ? "请尽快完成支付" : type.equals("WAITRECEIVE") ? "商品已发出，请注意查收" : "");
            out.put("give_integral", "0");
            JSONArray invoices = data.where("invoices", "order_id", order.get("order_id"));
            // the invoice's type and content as chosen (SPOrderDetailActivity: invoice_type, invoice_desc)
            out.put("invoice_type", invoices.isEmpty() ? "" : ((JSONObject) invoices.get(0)).getString("invoice_type"));
            out.put("invoice_desc", invoices.isEmpty() ? "" : ((JSONObject) invoices.get(0)).getString("invoice_content"));
            out.put("invoice_info", invoices.isEmpty() ? "" : ((JSONObject) invoices.get(0)).getString("invoice_title"));
        }
        return out;
    }

    /** The user's orders of a type ("" all), time span (stime/etime) and keyword, newest first, a page. */
    static Object orderList(MallServer.Request r) throws MallServer.Failure {
        JSONObject user = r.user();
        String type = r.get("type", "");
        long stime = (long) GoodsController.parse(r.get("stime"), 0);
        long etime = (long) GoodsController.parse(r.get("etime"), 0);
        String keyword = r.get("keyword", "").trim();
        List<JSONObject> orders = new ArrayList<>();
        for (Object o : r.data.where("orders", "user_id", user.get("user_id"))) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("deleted") == 1) continue;
            if (!type.isEmpty() && !type.equalsIgnoreCase(typeOf(order))) continue;
            long added = order.getLongValue("add_time");
            if (stime > 0 && added < stime || etime > 0 && added > etime) continue;
            if (!keyword.isEmpty() && !order.getString("order_sn").contains(keyword)) {
                boolean found = false;
                for (Object g : r.data.where("order_goods", "order_id", order.get("order_id"))) {
                    if (((JSONObject) g).getString("goods_name").contains(keyword)) found = true;
                }
                if (!found) continue;
            }
            orders.add(order);
        }
        orders.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("add_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject order : GoodsController.page(orders, r.getInt("p", 1))) list.add(orderOut(r.data, order, false));
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        JSONArray times = new JSONArray();
        long now = GoodsController.now();
        String[] names = {"近一个月", "近三个月", "近一年"};
        int[] days = {30, 90, 365};
        for (int i = 0; i < names.length; i++) {
            JSONObject t = new JSONObject(true);
            t.put("name", names[i]);
            t.put("stime", now - days[i] * 86400L);
            t.put("etime", now);
            times.add(t);
        }
        out.put("time_arr", times);
        return out;
    }
}
