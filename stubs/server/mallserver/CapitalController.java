/* Part of the mall server stand-in (see MallServer): the money actions the app calls (balance and
 * points logs, finance centre, withdrawals, top-up, points transfer and pay codes). */
package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CapitalController {

    static void register(MallServer server) {
        server.on("user", "bankCardInformation", r -> {
            Map<String, JSONObject> cards = new LinkedHashMap<>();
            for (JSONObject w : withdrawals(r.data, r.user())) {
                JSONObject card = new JSONObject(true);
                card.put("bank_card", w.getString("bank_card"));
                card.put("realname", w.getString("realname"));
                card.put("bank_name", w.getString("bank_name"));
                cards.putIfAbsent(w.getString("bank_card"), card);
            }
            return new ArrayList<>(cards.values());
        });
        server.on("user", "getAccountInfo", r -> {
            JSONObject me = r.user();
            JSONObject other = account(r.data, r.require("account", "请输入对方账号"));
            if (other.getIntValue("user_id") == me.getIntValue("user_id")) throw new MallServer.Failure(-1, "不能转赠给自己");
            JSONObject out = new JSONObject(true);
            out.put("user", contact(other));
            JSONObject store = r.data.find("stores", "store_id", 1);
            JSONObject connect = new JSONObject(true);
            connect.put("store_phone", store == null ? "" : store.getString("store_phone"));
            connect.put("store_qq", store == null ? "" : store.getString("store_qq"));
            connect.put("store_im_appkey", store == null ? "" : store.getString("store_im_appkey"));
            out.put("connect", connect);
            return out;
        });
        server.on("user", "accountDetails", r -> accountLog(r, "user_money"));
        server.on("user", "pointsList", r -> accountLog(r, "pay_points"));
        server.on("user", "financeCenter", r -> {
            JSONObject user = r.user();
            JSONObject out = new JSONObject(true);
            out.put("available_balance_tip", "可用余额(元)");
            out.put("available_balance", user.getString("user_money"));
            out.put("freeze_balance", "冻结金额 " + user.getString("frozen_money"));
            JSONObject middle = new JSONObject(true);
            middle.put("left", textBalance("累计佣金", user.getString("distribut_money")));
            middle.put("right", textBalance("可用积分", String.valueOf(user.getIntValue("pay_points"))));
            out.put("middle_modules", middle);
            JSONArray modules = new JSONArray();
            modules.add(module("充值", "com.altaZo.mall.activity.person.catipal.SPTopUpActivity_"));
            modules.add(module("提现", "com.altaZo.mall.activity.person.catipal.SPWithdrawActivity_"));
            modules.add(module("余额明细", "com.altaZo.mall.activity.person.catipal.AccountDetailActivity_"));
            modules.add(module("提现记录", "com.altaZo.mall.activity.person.catipal.WithdrawQueryActivity"));
            out.put("modules", modules);
            return out;
        });
        server.on("User", "withdrawals", r -> {
            JSONObject user = r.user();
            String code = r.get("verify_code", "");
            if (code.isEmpty() || r.data.find("captchas", "code", code.toUpperCase()) == null) throw new MallServer.Failure(-1, "图形验证码错误");
            String card = r.get("account_bank", "").trim();
            String name = r.get("account_name", "").trim();
            String bank = r.get("bank_name", "").trim();
            if (card.isEmpty() || name.isEmpty() || bank.isEmpty()) throw new MallServer.Failure(-1, "请完整填写收款账户");
            double money = GoodsController.parse(r.get("money"), 0);
            if (money < 1) throw new MallServer.Failure(-1, "提现金额不能小于1元");
            if (money > user.getDoubleValue("user_money") + 1e-9) throw new MallServer.Failure(-1, "可用余额不足");
            user.put("user_money", GoodsController.money(user.getDoubleValue("user_money") - money));
            user.put("frozen_money", GoodsController.money(user.getDoubleValue("frozen_money") + money));
            JSONObject row = new JSONObject(true);
            row.put("user_id", user.getIntValue("user_id"));
            row.put("money", GoodsController.money(money));
            row.put("bank_name", bank);
            row.put("bank_card", card);
            row.put("realname", name);
            row.put("status", 0);
            row.put("create_time", GoodsController.now());
            row.put("remark", "");
            row.put("taxfee", "0.00");
            r.data.insert("withdrawals", "id", row);
            log(r.data, user, -money, 0, "申请提现", 0);
            return UserController.msg("提现申请已提交");
        });
        server.on("user", "withdrawalsDetails", r -> {
            String type = r.get("type", "all");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject w : withdrawals(r.data, r.user())) {
                if (type.equals("all") || type.equals(w.getString("status"))) list.add(withdrawalOut(w));
            }
            JSONObject out = new JSONObject(true);
            JSONArray menu = new JSONArray();
            for (String[] t : new String[][]{{"全部", "all"}, {"审核中", "0"}, {"已打款", "2"}, {"已拒绝", "-1"}}) {
                JSONObject m = new JSONObject(true);
                m.put("text", t[0]);
                m.put("type", t[1]);
                menu.add(m);
            }
            out.put("typemenu", menu);
            out.put("withdrawals_log", GoodsController.page(list, r.getInt("p", 1)));
            return out;
        });
        server.on("User", "recharge", r -> {
            JSONObject user = r.user();
            double money = GoodsController.parse(r.get("account", r.get("money")), 0);
            if (money <= 0) throw new MallServer.Failure(-1, "请输入充值金额");
            JSONObject row = new JSONObject(true);
            row.put("user_id", user.getIntValue("user_id"));
            row.put("order_sn", "recharge" + System.currentTimeMillis());
            row.put("account", GoodsController.money(money));
            row.put("pay_code", r.get("pay_code", r.get("payCode", "")));
            row.put("pay_status", 0);
            row.put("ctime", GoodsController.now());
            r.data.insert("recharge", "order_id", row);
            // paid through the Alipay / WeChat stand-ins, which answer unpaid: the balance does not move here
            JSONObject out = new JSONObject(true);
            out.put("order_id", row.getString("order_id"));
            out.put("order_sn", row.getString("order_sn"));
            out.put("account", row.getString("account"));
            return out;
        });

        // ------------------------------------------------------------ points (VipJifen)
        server.on("VipJifen", "getTransferLog", r -> {
            JSONObject user = r.user();
            int type = r.getInt("type", 0);
            int size = Math.max(1, r.getInt("pageSize", 10));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : GoodsController.rows(r.data, "jifen_transfer")) {
                boolean out = t.getIntValue("from_user") == user.getIntValue("user_id");
                boolean in = t.getIntValue("to_user") == user.getIntValue("user_id");
                if (!out && !in || type == 1 && !out || type == 2 && !in) continue;
                JSONObject other = r.data.find("users", "user_id", out ? t.get("to_user") : t.get("from_user"));
                JSONObject row = new JSONObject(true);
                row.put("id", t.getString("id"));
                row.put("title", (out ? "转赠给 " : "来自 ") + (other == null ? "" : other.getString("nickname")));
                row.put("jifen", (out ? "-" : "+") + t.getIntValue("jifen"));
                row.put("money", row.getString("jifen"));
                row.put("account", other == null ? "" : other.getString("mobile"));
                row.put("time", date(t.getLongValue("add_time")));
                row.put("remark", t.getString("remark"));
                list.add(row);
            }
            list.sort(Comparator.comparing((JSONObject o) -> o.getString("time")).reversed());
            int page = Math.max(1, r.getInt("page", r.getInt("p", 1)));
            int total = Math.max(1, (list.size() + size - 1) / size);
            JSONObject out = new JSONObject(true);
            out.put("nowPage", page);
            out.put("totalPages", total);
            int from = Math.min(list.size(), (page - 1) * size);
            out.put("data_list", new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
            return out;
        });
        server.on("VipJifen", "GetPayType", r -> {
            JSONObject user = r.user();
            boolean hasPwd = user.getString("paypwd") != null && !user.getString("paypwd").isEmpty();
            JSONObject out = new JSONObject(true);
            out.put("payStatus", hasPwd ? 1 : 0);
            out.put("tip", hasPwd ? "请输入支付密码" : "请先设置支付密码");
            JSONObject reply = new JSONObject(true);
            reply.put("_top", out);
            return reply;
        });
        server.on("VipJifen", "recentContacts", r -> {
            JSONObject user = r.user();
            Map<String, JSONObject> contacts = new LinkedHashMap<>();
            for (JSONObject t : GoodsController.rows(r.data, "jifen_transfer")) {
                if (t.getIntValue("from_user") != user.getIntValue("user_id")) continue;
                JSONObject other = r.data.find("users", "user_id", t.get("to_user"));
                if (other != null) contacts.putIfAbsent(other.getString("user_id"), contact(other));
            }
            return new ArrayList<>(contacts.values());
        });
        server.on("VipJifen", "doTransfer", r -> {
            JSONObject user = r.user();
            int jifen = (int) GoodsController.parse(r.get("jifen"), 0);
            if (jifen <= 0) throw new MallServer.Failure(-1, "请输入转赠积分");
            if (jifen > user.getIntValue("pay_points")) throw new MallServer.Failure(-1, "积分不足");
            JSONObject other = account(r.data, r.require("inLyNickName", "请输入对方账号"));
            if (other.getIntValue("user_id") == user.getIntValue("user_id")) throw new MallServer.Failure(-1, "不能转赠给自己");
            if (r.getInt("payType", 0) == 1) {
                String pwd = r.get("payPassword", "");
                String stored = user.getString("paypwd");
                if (stored == null || stored.isEmpty()) throw new MallServer.Failure(-4, "请先设置支付密码");
                if (!pwd.equals(stored) && !pwd.equalsIgnoreCase(UserController.md5(stored))) throw new MallServer.Failure(-5, "支付密码错误");
            }
            user.put("pay_points", user.getIntValue("pay_points") - jifen);
            other.put("pay_points", other.getIntValue("pay_points") + jifen);
            JSONObject row = new JSONObject(true);
            row.put("from_user", user.getIntValue("user_id"));
            row.put("to_user", other.getIntValue("user_id"));
            row.put("jifen", jifen);
            row.put("add_time", GoodsController.now());
            row.put("remark", "转赠积分");
            r.data.insert("jifen_transfer", "id", row);
            log(r.data, user, 0, -jifen, "积分转赠", 0);
            log(r.data, other, 0, jifen, "收到转赠积分", 0);
            JSONObject out = new JSONObject(true);
            out.put("jifen", String.valueOf(user.getIntValue("pay_points")));
            out.put("msg", "转赠成功");
            return out;
        });
        server.on("VipJifen", "qrcodePay", r -> payCode(server, r, "pay"));
        server.on("VipJifen", "qrcodeCollect", r -> payCode(server, r, "collect"));
        server.on("VipJifen", "qrcodeStatus", r -> {
            JSONObject code = r.data.find("jifen_codes", "key", r.require("key", "缺少二维码"));
            if (code == null) throw new MallServer.Failure(-1, "二维码不存在");
            String set = r.get("status", "");
            if (!set.isEmpty()) {
                code.put("status", Integer.parseInt(set));
                return UserController.msg("ok");
            }
            int status = code.getIntValue("status");
            if (status == 2) throw new MallServer.Failure(2, "扫码成功");
            if (status == 3) throw new MallServer.Failure(3, "获取失败");
            return UserController.msg("等待扫码");
        });
    }

    /** A user by mobile or user id. */
    private static JSONObject account(MallData data, String account) throws MallServer.Failure {
        JSONObject user = data.find("users", "mobile", account.trim());
        if (user == null) user = data.find("users", "user_id", account.trim());
        if (user == null) throw new MallServer.Failure(-1, "用户不存在");
        return user;
    }

    private static JSONObject contact(JSONObject u) {
        JSONObject c = new JSONObject(true);
        c.put("user_id", u.getString("user_id"));
        c.put("nickname", u.getString("nickname"));
        c.put("head_pic", u.getString("head_pic"));
        c.put("mobile", u.getString("mobile"));
        c.put("account", u.getString("mobile"));
        c.put("username", u.getString("mobile"));
        c.put("realname", u.getString("true_name") == null || u.getString("true_name").isEmpty() ? u.getString("nickname") : u.getString("true_name"));
        return c;
    }

    static String date(long t) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(t * 1000));
    }

    private static JSONObject textBalance(String text, String balance) {
        JSONObject o = new JSONObject(true);
        o.put("text", text);
        o.put("balance", balance);
        return o;
    }

    private static JSONObject module(String title, String activity) {
        JSONObject m = new JSONObject(true);
        m.put("title", title);
        m.put("name", title);
        m.put("icon", "/public/upload/icon/capital.png");
        JSONObject android = new JSONObject(true);
        android.put("activity", activity);
        android.put("extra", new JSONArray());
        m.put("androidJson", android.toJSONString());
        return m;
    }

    /** Adds an account_log row and returns it. */
    static JSONObject log(MallData data, JSONObject user, double money, int points, String desc, int orderId) {
        JSONObject log = new JSONObject(true);
        log.put("user_id", user.getIntValue("user_id"));
        log.put("user_money", GoodsController.money(money));
        log.put("pay_points", points);
        log.put("change_time", GoodsController.now());
        log.put("desc", desc);
        log.put("order_id", orderId);
        return data.insert("account_log", "log_id", log);
    }

    /** The balance (user_money) or points (pay_points) log: type all / plus / minus, page. */
    private static Object accountLog(MallServer.Request r, String field) throws MallServer.Failure {
        JSONObject user = r.user();
        String type = r.get("type", "all");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : r.data.where("account_log", "user_id", user.get("user_id"))) {
            JSONObject l = (JSONObject) o;
            double change = l.getDoubleValue(field);
            if (change == 0 || type.equals("plus") && change < 0 || type.equals("minus") && change > 0) continue;
            JSONObject row = new JSONObject(true);
            row.put("log_id", l.getString("log_id"));
            row.put("desc", l.getString("desc"));
            row.put("change_time", date(l.getLongValue("change_time")));
            String amount = field.equals("pay_points") ? String.valueOf((long) change) : GoodsController.money(change);
            row.put(field, change > 0 ? "+" + amount : amount);
            row.put("money", row.getString(field));
            row.put("order_id", l.getString("order_id"));
            list.add(row);
        }
        list.sort(Comparator.comparing((JSONObject o) -> o.getString("change_time")).reversed());
        JSONObject out = new JSONObject(true);
        JSONArray menu = new JSONArray();
        for (String[] t : new String[][]{{"全部", "all"}, {"收入", "plus"}, {"支出", "minus"}}) {
            JSONObject m = new JSONObject(true);
            m.put("text", t[0]);
            m.put("type", t[1]);
            menu.add(m);
        }
        out.put("typemenu", menu);
        out.put("account_log", GoodsController.page(list, r.getInt("page", r.getInt("p", 1))));
        return out;
    }

    private static List<JSONObject> withdrawals(MallData data, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.where("withdrawals", "user_id", user.get("user_id"))) list.add((JSONObject) o);
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("create_time")).reversed());
        return list;
    }

    private static JSONObject withdrawalOut(JSONObject w) {
        JSONObject out = new JSONObject(true);
        for (String k : new String[]{"id", "bank_card", "bank_name", "money", "realname", "remark", "status", "taxfee"}) out.put(k, w.getString(k));
        out.put("create_time", date(w.getLongValue("create_time")));
        int status = w.getIntValue("status");
        out.put("color", status < 0 ? "e23435" : status == 2 ? "4ab123" : "ff9900");
        JSONArray lamp = new JSONArray();
        String[][] steps = {{"0", "申请提现"}, {"1", "审核通过"}, {"2", "已打款"}};
        for (String[] s : steps) {
            JSONObject l = new JSONObject(true);
            l.put("key", s[0]);
            l.put("name", s[1]);
            l.put("lamp_status", status >= Integer.parseInt(s[0]) ? "1" : "0");
            lamp.add(l);
        }
        out.put("lamp", lamp);
        return out;
    }

    /** A points pay / collect QR code: its content carries the user and the status URL. */
    private static Object payCode(MallServer server, MallServer.Request r, String kind) throws MallServer.Failure {
        JSONObject user = r.user();
        JSONObject code = new JSONObject(true);
        code.put("user_id", user.getIntValue("user_id"));
        code.put("kind", kind);
        code.put("key", UserController.md5(kind + user.getString("user_id") + System.nanoTime()).substring(0, 16));
        code.put("status", 1);
        code.put("add_time", GoodsController.now());
        r.data.insert("jifen_codes", "id", code);
        String statusUrl = server.baseUrl() + "/index.php?m=Api&c=VipJifen&a=qrcodeStatus&key=" + code.getString("key");
        JSONObject content = contact(user);
        content.put("qcodeStatusURL", statusUrl);
        content.put("type", kind);
        Base64.Encoder b64 = Base64.getEncoder();
        String inner = b64.encodeToString(content.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String qrcode = b64.encodeToString(("jifen://" + kind + "?" + inner).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JSONObject out = new JSONObject(true);
        out.put("qrcode", qrcode);
        out.put("getStatusUrl", statusUrl);
        out.put("getStatusTime", "3");
        return out;
    }
}
