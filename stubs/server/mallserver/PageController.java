/* Part of the mall server stand-in (see MallServer): the web pages that the app's screens open in their
 * web views under the server's base URL, as plain HTML made from the data for the user that the
 * request's token names. Pages are addressed as `index.php?m=<module>&c=<controller>&a=<action>`, in
 * the path form `/Mobile/<controller>/<action>/<key>/<value>.html`, or by path (/help.html). Where the
 * app goes on from a page, its link calls the web screen's JavaScript bridge (SPCommonWebActivity,
 * "TPshop") by the method and arguments that the bridge declares. Other requests go on to the API. */
package mallserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds HTML pages from the shared mall data and serves them for four URL contexts. Each request
 * is turned into a lowercase key (`module/controller/action`, taken from `index.php`'s m, c and a,
 * or from the second and third segments of a `/Mobile/` path, whose later segments become
 * parameter pairs) and looked up in a map of page builders; a key with no page goes to the API
 * handler. Each page is built while holding the lock on `server.data`. A `Failure` becomes a
 * notice page, so every page answer is a 200 UTF-8 response. Only the sign-in page writes data,
 * adding points and an `account_log` row.
 */
class PageController {

    /** After-sale service types, by the index the app's form sends as type. */
    private static final String[] SERVICE_TYPES = {"仅退款", "退货退款", "换货"};

    /** Points a day's sign-in gives. */
    private static final int SIGN_POINTS = 10;

    /** A page: the request (its parameters, the state) and the server's address -> the HTML. */
    interface Page {
        String html(MallServer.Request r, String host) throws MallServer.Failure;
    }

    static void register(MallServer server, HttpServer http, HttpHandler api) {
        Map<String, Page> pages = new HashMap<>();
        pages.put("mobile/order/express", PageController::express);
        pages.put("mobile/order/return_goods_index", PageController::returnGoodsIndex);
        pages.put("mobile/order/return_goods_list", PageController::returnGoodsList);
        pages.put("mobile/cart/cart4", PageController::payPage);
        pages.put("mobile/article/help", (r, host) -> articles("帮助中心", "help", r));
        pages.put("/help.html", (r, host) -> articles("帮助中心", "help", r));
        pages.put("mobile/article/joblist", (r, host) -> articles("求职招聘", "job", r));
        pages.put("mobile/article/articlelist", (r, host) -> articles("本地资讯", "news", r));
        pages.put("mobile/newjoin/index", PageController::newjoin);
        pages.put("api/distribut/qr_code", PageController::myCard);
        pages.put("api/distribut/rankings", PageController::rankings);
        pages.put("api/distribut/rebate_log", PageController::rebateLog);
        pages.put("mobile/distribut/my_store", PageController::myStore);
        pages.put("mobile/goods/goodsinfo", PageController::goodsInfo);
        pages.put("api/goods/goodscontent", (r, host) -> {
            JSONObject goods = goods(r);
            return page(goods.getString("goods_name"), GoodsController.str(goods, "goods_content"));
        });
        pages.put("mobile/activity/lottery", PageController::lottery);
        pages.put("mobile/user/reg", PageController::reg);
        pages.put("/sign.html", PageController::sign);
        HttpHandler handler = exchange -> {
            Map<String, String> params = new LinkedHashMap<>();
            MallServer.parseQuery(exchange.getRequestURI().getRawQuery(), params);
            String key = exchange.getRequestURI().getPath();
            if (key.startsWith("/Mobile/")) {
                String[] parts = key.replaceFirst("\\.html$", "").split("/");
                for (int i = 4; i + 1 < parts.length; i += 2) params.put(parts[i], parts[i + 1]);
                key = parts.length > 3 ? "mobile/" + parts[2] + "/" + parts[3] : key;
            } else if (key.equals("/index.php")) {
                key = params.get("m") + "/" + params.get("c") + "/" + params.get("a");
            }
            Page page = pages.get(key.toLowerCase());
            if (page == null) {
                api.handle(exchange);
                return;
            }
            String html;
            synchronized (server.data) {
                try {
                    html = page.html(new MallServer.Request(params, server.data), server.baseUrl());
                } catch (MallServer.Failure f) {
                    html = page("提示", "<p>" + esc(f.getMessage()) + "</p>");
                }
            }
            byte[] out = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        };
        for (String path : new String[]{"/index.php", "/Mobile/", "/help.html", "/sign.html"}) http.createContext(path, handler);
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>\n<body>\n<h1>"
                + esc(title) + "</h1>\n" + body + "</body></html>\n";
    }

    static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A list item of the texts that are not empty, escaped and joined by spaces. */
    private static String item(Object... parts) {
        return "<li>" + line(parts) + "</li>\n";
    }

    private static String line(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            if (part != null && !String.valueOf(part).isEmpty()) text.append(text.length() > 0 ? " " : "").append(esc(part));
        }
        return text.toString();
    }

    private static List<JSONObject> rows(Iterable<?> rows, String newestFirst) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : rows) list.add((JSONObject) o);
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue(newestFirst)).reversed());
        return list;
    }

    private static JSONObject goods(MallServer.Request r) throws MallServer.Failure {
        JSONObject goods = r.data.find("goods", "goods_id", r.get("id"));
        if (goods == null) throw new MallServer.Failure(-1, "商品不存在");
        return goods;
    }

    // ------------------------------------------------------------------ orders

    /** The order's tracking steps: made, paid, the shipping notices sent about it, received. */
    static String express(MallServer.Request r, String host) throws MallServer.Failure {
        JSONObject order = OrderController.own(r, r.get("order_id"));
        List<JSONObject> steps = new ArrayList<>();
        for (Object[] s : new Object[][]{{"add_time", "订单已提交"}, {"pay_time", "订单已付款"}, {"confirm_time", "已签收"}}) {
            if (order.getLongValue((String) s[0]) > 0) steps.add(new JSONObject().fluentPut("add_time", order.get(s[0])).fluentPut("title", s[1]));
        }
        for (Object o : r.data.where("messages", "order_id", order.get("order_id"))) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("user_id") == order.getIntValue("user_id")) steps.add(new JSONObject().fluentPut("add_time", m.get("add_time"))
                    .fluentPut("title", m.getString("title") + "：" + m.getString("description")));
        }
        StringBuilder body = new StringBuilder("<p>订单号：" + esc(order.getString("order_sn")) + "</p>\n<p>配送方式："
                + esc(order.getString("shipping_name")) + "</p>\n<ul>\n");
        for (JSONObject s : rows(steps, "add_time")) body.append(item(CapitalController.date(s.getLongValue("add_time")), s.getString("title")));
        return page("物流信息", body + "</ul>\n");
    }

    /** The order's goods, each with its after-sale link while it may still go to after-sale. */
    static String returnGoodsIndex(MallServer.Request r, String host) throws MallServer.Failure {
        JSONObject order = OrderController.own(r, r.get("order_id"));
        String type = OrderController.typeOf(order);
        boolean open = type.equals("WAITSEND") || type.equals("WAITRECEIVE") || type.equals("WAITCCOMMENT");
        StringBuilder body = new StringBuilder("<p>订单号：" + esc(order.getString("order_sn")) + "</p>\n<ul>\n");
        for (Object o : r.data.where("order_goods", "order_id", order.get("order_id"))) {
            JSONObject g = (JSONObject) o;
            boolean applied = false;
            for (Object a : r.data.where("return_goods", "rec_id", g.get("rec_id"))) applied |= ((JSONObject) a).getIntValue("status") >= 0;
            body.append("<li>").append(line(g.getString("goods_name"), g.getString("spec_key_name"), "x" + g.getString("goods_num"),
                    "¥" + g.getString("goods_price"))).append(" ").append(applied ? "已申请售后" : !open ? "不能申请售后"
                    : "<a href=\"javascript:TPshop.apply_return(" + g.getIntValue("rec_id") + ")\">申请售后</a>").append("</li>\n");
        }
        return page("申请售后", body + "</ul>\n");
    }

    /** The user's after-sale requests, newest first. */
    static String returnGoodsList(MallServer.Request r, String host) throws MallServer.Failure {
        JSONObject user = r.user();
        StringBuilder body = new StringBuilder("<ul>\n");
        for (JSONObject row : rows(r.data.where("return_goods", "user_id", user.get("user_id")), "addtime")) {
            JSONObject g = r.data.find("order_goods", "rec_id", row.get("rec_id"));
            int status = row.getIntValue("status");
            body.append(item(CapitalController.date(row.getLongValue("addtime")), "订单" + row.getString("order_sn"),
                    g == null ? "" : g.getString("goods_name"), "x" + row.getString("goods_num"), SERVICE_TYPES[row.getIntValue("type")],
                    row.getString("reason"), status == 0 ? "待审核" : status > 0 ? "已处理" : "已取消"));
        }
        return page("退换货", body.length() == 5 ? "<p>暂无退换货申请</p>\n" : body + "</ul>\n");
    }

    /** The pay page of an order: what is due and whether it is paid. */
    static String payPage(MallServer.Request r, String host) throws MallServer.Failure {
        JSONObject order = OrderController.own(r, r.get("order_id"));
        return page("订单支付", "<p>订单号：" + esc(order.getString("order_sn")) + "</p>\n<p>应付金额：¥" + esc(order.getString("order_amount"))
                + "</p>\n<p>" + (order.getIntValue("pay_status") == 1 ? "已支付" : order.getIntValue("order_status") == 3 ? "已取消" : "待支付") + "</p>\n");
    }

    // ------------------------------------------------------------------ articles, sign-in, merchants

    static String articles(String title, String cat, MallServer.Request r) {
        StringBuilder body = new StringBuilder();
        for (JSONObject a : rows(r.data.where("articles", "cat", cat), "add_time")) {
            body.append("<h2>").append(esc(a.getString("title"))).append("</h2>\n<p>").append(esc(a.getString("content"))).append("</p>\n");
        }
        return page(title, body.length() == 0 ? "<p>暂无内容</p>\n" : body.toString());
    }

    /** The user's points and today's sign-in; `act=sign` signs in once a day for SIGN_POINTS points. */
    static String sign(MallServer.Request r, String host) throws MallServer.Failure {
        JSONObject user = r.user();
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        boolean signed = false;
        for (Object o : r.data.where("account_log", "user_id", user.get("user_id"))) {
            signed |= "签到".equals(((JSONObject) o).getString("desc")) && ((JSONObject) o).getLongValue("change_time") >= today;
        }
        if (!signed && "sign".equals(r.get("act"))) {
            user.put("pay_points", user.getIntValue("pay_points") + SIGN_POINTS);
            JSONObject log = new JSONObject(true);
            log.put("user_id", user.getIntValue("user_id"));
            log.put("user_money", "0.00");
            log.put("pay_points", SIGN_POINTS);
            log.put("change_time", GoodsController.now());
            log.put("desc", "签到");
            log.put("order_id", 0);
            r.data.insert("account_log", "log_id", log);
            signed = true;
        }
        return page("签到", "<p>我的积分：" + user.getIntValue("pay_points") + "</p>\n<p>" + (signed ? "今日已签到"
                : "<a href=\"/sign.html?act=sign&amp;token=" + esc(r.get("token")) + "\">签到领" + SIGN_POINTS + "积分</a>") + "</p>\n");
    }

    /** Merchant sign-up: the store classes one may open, the stores in, and the user's application. */
    static String newjoin(MallServer.Request r, String host) {
        StringBuilder classes = new StringBuilder();
        for (JSONObject c : GoodsController.rows(r.data, "store_classes")) classes.append(classes.length() > 0 ? "、" : "").append(esc(c.getString("sc_name")));
        String body = "<p>已入驻店铺：" + r.data.table("stores").size() + "家</p>\n<p>可经营类目：" + classes + "</p>\n";
        JSONObject user = GoodsController.userOrNull(r);
        for (Object o : r.data.where("store_apply", "user_id", user == null ? null : user.get("user_id"))) {
            JSONObject apply = (JSONObject) o;
            body += "<p>我的申请：" + esc(apply.getString("store_name")) + " " + (apply.getIntValue("apply_state") == 0 ? "审核中" : "已审核") + "</p>\n";
        }
        return page("商家入驻", body);
    }

    // ------------------------------------------------------------------ distribution

    /** My card: the user's shop, its share link, and the way on to the shop screen. */
    static String myCard(MallServer.Request r, String host) throws MallServer.Failure {
        JSONObject user = r.user();
        return page("我的名片", "<p>" + esc(user.getString("store_name")) + "</p>\n<p>店主：" + esc(user.getString("nickname")) + " "
                + esc(user.getString("mobile")) + "</p>\n<p>分享链接：" + esc(host + "/index.php?m=Mobile&c=Distribut&a=my_store&first_leader="
                + user.getString("user_id")) + "</p>\n<p><a href=\"javascript:TPshop.gotoDistributeStore()\">进入我的小店</a></p>\n");
    }

    /** The distributors by the commission they have earned (cancelled rebates left out), and the user's place. */
    static String rankings(MallServer.Request r, String host) throws MallServer.Failure {
        JSONObject user = r.user();
        List<JSONObject> board = new ArrayList<>();
        for (JSONObject u : GoodsController.rows(r.data, "users")) {
            if (u.getIntValue("is_distribut") != 1) continue;
            double earned = 0;
            for (Object o : r.data.where("rebate_log", "user_id", u.get("user_id"))) {
                if (((JSONObject) o).getIntValue("status") != 4) earned += ((JSONObject) o).getDoubleValue("money");
            }
            board.add(new JSONObject().fluentPut("user_id", u.get("user_id")).fluentPut("nickname", u.get("nickname")).fluentPut("earned", earned));
        }
        board.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("earned")).reversed());
        StringBuilder body = new StringBuilder("<ol>\n");
        int place = 0;
        for (int i = 0; i < board.size(); i++) {
            if (board.get(i).getIntValue("user_id") == user.getIntValue("user_id")) place = i + 1;
            body.append(item(board.get(i).getString("nickname"), "¥" + GoodsController.money(board.get(i).getDoubleValue("earned"))));
        }
        return page("分销排行榜", "<p>我的排名：第" + place + "名</p>\n" + body + "</ol>\n");
    }

    /** The user's rebates, newest first. */
    static String rebateLog(MallServer.Request r, String host) throws MallServer.Failure {
        StringBuilder body = new StringBuilder("<ul>\n");
        for (JSONObject l : DistributeController.rebates(r.data, r.user())) {
            body.append(item(CapitalController.date(l.getLongValue("create_time")), "订单" + l.getString("order_sn"), "会员" + l.getString("nickname"),
                    "消费¥" + l.getString("goods_price"), "佣金¥" + l.getString("money"), DistributeController.REBATE_STATUS[l.getIntValue("status")]));
        }
        return page("分成明细", body.length() == 5 ? "<p>暂无分成记录</p>\n" : body + "</ul>\n");
    }

    /** The shop that a distributor shares (first_leader): its name and goods. Shared to browsers: no bridge. */
    static String myStore(MallServer.Request r, String host) throws MallServer.Failure {
        JSONObject owner = r.data.find("users", "user_id", r.get("first_leader"));
        if (owner == null || GoodsController.str(owner, "store_name").isEmpty()) throw new MallServer.Failure(-1, "店铺不存在");
        StringBuilder body = new StringBuilder("<p>店主：" + esc(owner.getString("nickname")) + "</p>\n<ul>\n");
        for (Object o : r.data.where("shop_goods", "user_id", owner.get("user_id"))) {
            JSONObject g = r.data.find("goods", "goods_id", ((JSONObject) o).get("goods_id"));
            if (g != null && g.getIntValue("is_on_sale") == 1) body.append(item(g.getString("goods_name"), "¥" + g.getString("shop_price")));
        }
        return page(owner.getString("store_name"), body + "</ul>\n");
    }

    /** A goods' share page: name, price and its description. Shared to browsers: no bridge. */
    static String goodsInfo(MallServer.Request r, String host) throws MallServer.Failure {
        JSONObject goods = goods(r);
        JSONObject leader = r.data.find("users", "user_id", r.get("first_leader"));
        return page(goods.getString("goods_name"), (leader == null ? "" : "<p>" + esc(leader.getString("nickname")) + " 向您推荐</p>\n")
                + "<p>" + esc(GoodsController.str(goods, "goods_remark")) + "</p>\n<p>¥" + esc(goods.getString("shop_price")) + "</p>\n"
                + GoodsController.str(goods, "goods_content") + "\n");
    }

    // ------------------------------------------------------------------ pay success, invitations

    /** The lottery that an order from service_configs' lottery_amount on takes part in: the user's chances. */
    static String lottery(MallServer.Request r, String host) throws MallServer.Failure {
        JSONObject user = r.user();
        JSONObject amount = r.data.find("service_configs", "name", "lottery_amount");
        if (amount == null) throw new MallServer.Failure(-1, "活动已结束");
        int chances = 0;
        for (Object o : r.data.where("orders", "user_id", user.get("user_id"))) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("pay_status") == 1 && order.getIntValue("order_status") != 3
                    && order.getDoubleValue("total_amount") >= GoodsController.parse(amount.getString("value"), Double.MAX_VALUE)) chances++;
        }
        return page("幸运抽奖", "<p>订单满" + esc(amount.getString("value")) + "元即可参与抽奖</p>\n<p>您有" + chances + "次抽奖机会</p>\n");
    }

    /** The invitation that a promote code's share link opens: who invites, to which mall. */
    static String reg(MallServer.Request r, String host) throws MallServer.Failure {
        JSONObject leader = r.data.find("users", "user_id", r.get("first_leader"));
        if (leader == null) throw new MallServer.Failure(-1, "邀请人不存在");
        JSONObject mall = r.data.find("service_configs", "name", "store_name");
        return page("注册", "<p>" + esc(leader.getString("nickname")) + " 邀请您注册" + esc(mall == null ? "" : mall.getString("value"))
                + "</p>\n");
    }
}
