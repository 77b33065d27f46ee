/* Part of the mall server stand-in (see MallServer): the distribution actions the app calls (centre,
 * micro-store, team, commission orders and records), plus the ranking board and activity pages. */
package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class DistributeController {

    static final String[] REBATE_STATUS = {"未付款", "已付款", "等待分成", "已分成", "已取消"};

    static void register(MallServer server) {
        server.on("Distribut", "index", r -> {
            JSONObject user = r.user();
            JSONObject out = new JSONObject(true);
            JSONObject u = new JSONObject(true);
            u.put("nickname", user.getString("nickname"));
            u.put("user_money", user.getString("user_money"));
            out.put("user", u);
            out.put("store_name", user.getString("store_name"));
            out.put("store_time", user.getLongValue("store_time"));
            double sales = 0, done = 0, future = 0;
            for (JSONObject l : rebates(r.data, user)) {
                int s = l.getIntValue("status");
                if (s == 4) continue;
                sales += l.getDoubleValue("goods_price");
                if (s == 3) done += l.getDoubleValue("money");
                else future += l.getDoubleValue("money");
            }
            out.put("sales_volume", GoodsController.money(sales));
            JSONObject money = new JSONObject(true);
            money.put("achieve_money", GoodsController.money(sales));
            money.put("total_future_money", GoodsController.money(future));
            money.put("total_already_money", GoodsController.money(done));
            out.put("money", money);
            out.put("commission_info", commission(user, sales, done, future));
            return out;
        });
        server.on("Distribut", "vip_commission", r -> {
            JSONObject user = r.user();
            double sales = 0, done = 0, future = 0;
            for (JSONObject l : rebates(r.data, user)) {
                if (l.getIntValue("status") == 4) continue;
                sales += l.getDoubleValue("goods_price");
                if (l.getIntValue("status") == 3) done += l.getDoubleValue("money");
                else future += l.getDoubleValue("money");
            }
            return commission(user, sales, done, future);
        });
        server.on("Distribut", "my_store_info", r -> {
            JSONObject user = r.user();
            int had = r.data.where("shop_goods", "user_id", user.get("user_id")).size();
            int all = 0;
            for (JSONObject g : GoodsController.rows(r.data, "goods")) {
                if (g.getIntValue("is_on_sale") == 1 && GoodsController.parse(g.getString("distribut"), 0) > 0) all++;
            }
            JSONObject out = new JSONObject(true);
            out.put("wait_add", Math.max(0, all - had));
            out.put("had_add", had);
            JSONObject store = new JSONObject(true);
            store.put("store_name", user.getString("store_name"));
            store.put("store_img", user.getString("store_img"));
            out.put("store", store);
            return out;
        });
        server.on("Distribut", "store_goods", r -> {
            JSONObject user = r.user();
            List<JSONObject> list = new ArrayList<>();
            for (Object o : r.data.where("shop_goods", "user_id", user.get("user_id"))) {
                JSONObject g = r.data.find("goods", "goods_id", ((JSONObject) o).get("goods_id"));
                if (g == null) continue;
                JSONObject out = GoodsController.goodsOut(r.data, g);
                out.put("goods_price", g.getString("shop_price"));
                list.add(out);
            }
            return GoodsController.page(list, r.getInt("p", 1));
        });
        server.on("Distribut", "store", r -> {
            JSONObject user = r.user();
            JSONObject out = new JSONObject(true);
            out.put("store_name", user.getString("store_name"));
            out.put("true_name", user.getString("true_name"));
            out.put("mobile", user.getString("mobile"));
            out.put("qq", user.getString("store_qq"));
            out.put("store_img", user.getString("store_img"));
            return out;
        });
        server.on("Distribut", "store_edit", r -> {
            JSONObject user = r.user();
            String name = r.get("store_name", "").trim();
            String trueName = r.get("true_name", "").trim();
            String mobile = r.get("mobile", "").trim();
            if (name.isEmpty()) throw new MallServer.Failure(-1, "请输入店铺名称");
            if (trueName.isEmpty()) throw new MallServer.Failure(-1, "请输入真实姓名");
            if (!mobile.matches("1\\d{10}")) throw new MallServer.Failure(-1, "手机号格式错误");
            user.put("store_name", name);
            user.put("true_name", trueName);
            user.put("store_mobile", mobile);
            user.put("store_qq", r.get("qq", ""));
            if (!r.get("store_img", "").isEmpty()) user.put("store_img", "/public/upload/store_img/" + r.get("store_img"));
            if (user.getLongValue("store_time") == 0) user.put("store_time", GoodsController.now());
            return UserController.msg("保存成功");
        });
        server.on("Distribut", "lower_list", r -> {
            JSONObject user = r.user();
            List<JSONObject> team = new ArrayList<>();
            for (JSONObject u : level(r.data, user, r.getInt("level", 1))) {
                JSONObject out = new JSONObject(true);
                out.put("user_id", u.getString("user_id"));
                out.put("nickname", u.getString("nickname"));
                out.put("head_pic", u.getString("head_pic"));
                out.put("reg_time", u.getLongValue("reg_time"));
                out.put("distribut_money", u.getString("distribut_money"));
                team.add(out);
            }
            return GoodsController.page(team, r.getInt("p", 1));
        });
        server.on("Distribut", "vip_team", r -> {
            JSONObject user = r.user();
            List<JSONObject> team = new ArrayList<>();
            for (JSONObject u : level(r.data, user, 1)) {
                double spent = 0;
                for (Object o : r.data.where("orders", "user_id", u.get("user_id"))) {
                    JSONObject order = (JSONObject) o;
                    if (order.getIntValue("pay_status") == 1 && order.getIntValue("order_status") != 3) spent += order.getDoubleValue("total_amount");
                }
                JSONObject out = new JSONObject(true);
                out.put("uid", u.getString("user_id"));
                out.put("icon", CapitalController.url(server, u.getString("head_pic")));
                out.put("user_title", u.getString("nickname"));
                out.put("ctime", CapitalController.date(u.getLongValue("reg_time")));
                out.put("xiaofei_total", GoodsController.money(spent));
                out.put("xiaofei_balance", u.getString("user_money"));
                team.add(out);
            }
            return paged(team, r.getInt("page", 1), r.getInt("pageSize", 10), null);
        });
        server.on("Distribut", "order_list", r -> {
            JSONObject user = r.user();
            int status = r.getInt("status", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject l : rebates(r.data, user)) {
                int s = l.getIntValue("status");
                // tabs: 0 unpaid (0, 1), 1 paid waiting (2), 2 done (3)
                if (status == 0 && s > 1 || status == 1 && s != 2 || status == 2 && s != 3) continue;
                JSONObject out = new JSONObject(true);
                out.put("order_sn", l.getString("order_sn"));
                out.put("nickname", l.getString("nickname"));
                out.put("status_name", REBATE_STATUS[s]);
                // DistributeOrderAdapter formats the unix time itself
                out.put("create_time", l.getLongValue("create_time"));
                out.put("money", l.getString("money"));
                JSONArray goods = new JSONArray();
                for (Object o : r.data.where("order_goods", "order_id", l.get("order_id"))) {
                    JSONObject g = (JSONObject) o;
                    JSONObject item = new JSONObject(true);
                    for (String k : new String[]{"goods_id", "goods_name", "goods_price", "spec_key_name", "original_img"}) item.put(k, g.get(k));
                    JSONObject row = r.data.find("goods", "goods_id", g.get("goods_id"));
                    item.put("commission", row == null ? "0.00" : row.getString("distribut"));
                    goods.add(item);
                }
                out.put("goods", goods);
                list.add(out);
            }
            return GoodsController.page(list, r.getInt("p", 1));
        });
        server.on("Distribut", "rebate_list", r -> {
            JSONObject user = r.user();
            if (!r.get("uid", "").isEmpty()) {
                // one team member's records
                JSONObject member = r.data.find("users", "user_id", r.get("uid"));
                if (member == null || member.getIntValue("first_leader") != user.getIntValue("user_id")) throw new MallServer.Failure(-1, "该用户不是您的会员");
            }
            // the app sends the tab's type as a number: 0 all, 2 not yet shared out, 3 done, 4 cancelled
            int type = r.getInt("type", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject l : rebates(r.data, user)) {
                int s = l.getIntValue("status");
                if (!r.get("uid", "").isEmpty() && !r.get("uid").equals(l.getString("buy_user_id"))) continue;
                if (type == 2 && s > 2 || type == 3 && s != 3 || type == 4 && s != 4) continue;
                JSONObject out = new JSONObject(true);
                out.put("id", l.getString("id"));
                out.put("Badge", l.getIntValue("level") + "级");
                out.put("title", "订单 " + l.getString("order_sn"));
                out.put("money", (s == 4 ? "" : "+") + l.getString("money"));
                out.put("about", "会员 " + l.getString("nickname") + " 消费 ¥" + l.getString("goods_price"));
                out.put("status_tip", REBATE_STATUS[s]);
                out.put("create_time", CapitalController.date(l.getLongValue("create_time")));
                list.add(out);
            }
            JSONArray types = new JSONArray();
            // in the order the app fills its tabs: all, undone, already, cancel
            for (String[] t : new String[][]{{"全部", "0"}, {"未完成", "2"}, {"已完成", "3"}, {"已取消", "4"}}) {
                JSONObject m = new JSONObject(true);
                m.put("name", t[0]);
                m.put("type", t[1]);
                types.add(m);
            }
            return paged(list, r.getInt("page", 1), r.getInt("pageSize", 10), types);
        });
        server.on("Distribut", "rebate_detail", r -> {
            JSONObject user = r.user();
            JSONObject l = r.data.find("rebate_log", "id", r.require("id", "缺少记录id"));
            if (l == null || l.getIntValue("user_id") != user.getIntValue("user_id")) throw new MallServer.Failure(-1, "记录不存在");
            JSONObject out = new JSONObject(true);
            out.put("title", REBATE_STATUS[l.getIntValue("status")]);
            out.put("money", l.getString("money"));
            out.put("about", l.getIntValue("level") + "级分销佣金");
            out.put("tip1", pairs("订单编号", l.getString("order_sn"), "下单会员", l.getString("nickname"),
                    "订单金额", "¥" + l.getString("goods_price"), "分销级别", l.getIntValue("level") + "级"));
            out.put("tip2", pairs("佣金金额", "¥" + l.getString("money"), "佣金状态", REBATE_STATUS[l.getIntValue("status")]));
            out.put("tip3", pairs("生成时间", CapitalController.date(l.getLongValue("create_time")),
                    "分成时间", l.getLongValue("confirm_time") == 0 ? "--" : CapitalController.date(l.getLongValue("confirm_time"))));
            return out;
        });

        // ------------------------------------------------------------ ranking board, activity page
        server.on("Goods", "ranking", r -> {
            String goodsId = r.require("goods_id", "缺少商品id");
            JSONObject goods = r.data.find("goods", "goods_id", goodsId);
            if (goods == null) throw new MallServer.Failure(-1, "此商品不存在或者已下架");
            JSONObject board = r.data.find("rankings", "goods_id", goodsId);
            JSONObject out = board == null ? new JSONObject(true) : (JSONObject) board.clone();
            if (board == null) {
                out.put("rank_title", "热销排行榜");
                out.put("rank_title_color", "ffffff");
                out.put("tips", "根据近7天销量排行");
                out.put("role_img", "");
                out.put("role_img2", "");
                out.put("bg_color", "#e23435");
                out.put("bg_img", "");
            }
            // the on-sale goods of the same category, best sellers first
            List<JSONObject> same = new ArrayList<>();
            for (JSONObject g : GoodsController.rows(r.data, "goods")) {
                if (g.getIntValue("is_on_sale") == 1 && g.getIntValue("cat_id") == goods.getIntValue("cat_id")) same.add(g);
            }
            same.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales_sum")).reversed());
            JSONArray list = new JSONArray();
            for (JSONObject g : same.subList(0, Math.min(10, same.size()))) list.add(GoodsController.withSpecs(r.data, GoodsController.goodsOut(r.data, g)));
            out.put("goods_list", list);
            return out;
        });
        server.on("Activity", "activity_all", r -> {
            JSONObject activity = r.data.find("activities", "activity_code", r.require("activity_code", "缺少活动"));
            if (activity == null) throw new MallServer.Failure(-1, "活动不存在");
            JSONObject out = (JSONObject) activity.clone();
            // a menu entry's page: the on-sale goods of its category, page_size a page
            int cate = r.getInt("cate_id", 0);
            if (cate > 0) {
                java.util.Set<Integer> cats = GoodsController.categoryTree(r.data, cate);
                List<JSONObject> goods = new ArrayList<>();
                for (JSONObject g : GoodsController.rows(r.data, "goods")) {
                    if (g.getIntValue("is_on_sale") == 1 && cats.contains(g.getIntValue("cat_id"))) goods.add(GoodsController.goodsOut(r.data, g));
                }
                int size = Math.max(1, r.getInt("page_size", 20));
                int from = Math.min(goods.size(), (Math.max(1, r.getInt("p", 1)) - 1) * size);
                out.put("goods_list", new ArrayList<>(goods.subList(from, Math.min(goods.size(), from + size))));
            }
            return out;
        });
    }

    static List<JSONObject> rebates(MallData data, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.where("rebate_log", "user_id", user.get("user_id"))) list.add((JSONObject) o);
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("create_time")).reversed());
        return list;
    }

    /** The team members of a level: 1 invited by the user, 2 by those, 3 by those. */
    private static List<JSONObject> level(MallData data, JSONObject user, int level) {
        List<JSONObject> current = new ArrayList<>();
        current.add(user);
        for (int i = 0; i < Math.max(1, Math.min(level, 3)); i++) {
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject u : current) {
                for (Object o : data.where("users", "first_leader", u.get("user_id"))) next.add((JSONObject) o);
            }
            current = next;
        }
        return current;
    }

    private static JSONObject commission(JSONObject user, double sales, double done, double future) {
        JSONObject c = new JSONObject(true);
        c.put("title_commission_predictable", "预计佣金(元)");
        c.put("commission_predictable", GoodsController.money(done + future));
        c.put("title_sales_total", "累计销售额：");
        c.put("sales_total", GoodsController.money(sales));
        c.put("title_commission_total", "累计佣金");
        c.put("commission_total", GoodsController.money(done));
        c.put("title_commission_futrue", "待结算佣金");
        c.put("commission_futrue", GoodsController.money(future));
        c.put("title_commission", "可提现佣金");
        c.put("commission", user.getString("distribut_money"));
        c.put("title_commission_withdraw", "已提现佣金");
        c.put("commission_withdraw", "0.00");
        return c;
    }

    /** A paged list {data_list, nowPage, totalPages[, list_type]}. */
    private static JSONObject paged(List<JSONObject> list, int page, int size, JSONArray types) {
        size = Math.max(1, size);
        page = Math.max(1, page);
        int from = Math.min(list.size(), (page - 1) * size);
        JSONObject out = new JSONObject(true);
        out.put("data_list", new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
        out.put("nowPage", page);
        out.put("totalPages", Math.max(1, (list.size() + size - 1) / size));
        if (types != null) out.put("list_type", types);
        return out;
    }

    /** Rows of one pair each: name, value, name, value ... */
    private static JSONArray pairs(String... kv) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JSONObject row = new JSONObject(true);
            row.put(kv[i], kv[i + 1]);
            rows.add(row);
        }
        return rows;
    }
}
