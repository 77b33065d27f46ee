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

/**
 * Registers the money actions; each one reads the request's user and changes rows of the shared
 * tables users, withdrawals, account_log, recharge, jifen_transfer and jifen_codes in place. A
 * change to user_money or pay_points is paired with an account_log row through log, and accountLog
 * reads those rows back, working out each row's balance-after from the user's current value. A
 * balance changed without a log row therefore skews those figures. Refusals are thrown as
 * MallServer.Failure with the codes the app tests, and the helpers build the contact, module,
 * withdrawal and pay-code shapes the screens read.
 */
class CapitalController {

    static void register(MallServer server) {
        server.on("user", "bankCardInformation", r -> {
            // Keyed by card number; withdrawals come newest first, so putIfAbsent keeps each
            // card's newest holder name and bank, in newest-first order.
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
            // account looks the other user up by mobile, then by user id, and fails when neither
            // matches.
            JSONObject other = account(r.data, r.require("account", "请输入对方账号"));
            if (other.getIntValue("user_id") == me.getIntValue("user_id")) throw new MallServer.Failure(-1, "不能转赠给自己");
            JSONObject out = new JSONObject(true);
            out.put("user", contact(server, other));
            // The contact block always comes from the store with store_id 1, whoever the other
            // user is; without that row its fields are "".
            JSONObject store = r.data.find("stores", "store_id", 1);
            JSONObject connect = new JSONObject(true);
            connect.put("store_phone", store == null ? "" : store.getString("store_phone"));
            connect.put("store_qq", store == null ? "" : store.getString("store_qq"));
            connect.put("store_im_appkey", store == null ? "" : store.getString("store_im_appkey"));
            out.put("connect", connect);
            return out;
        });
        // Both logs share one reader; the field picks the column that must be non-zero and the
        // balance that is worked back.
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
            // Points are an integer, so a user without pay_points shows "0".
            middle.put("right", textBalance("可用积分", String.valueOf(user.getIntValue("pay_points"))));
            out.put("middle_modules", middle);
            // sections of modules (CapitalModulesAdapter): text + dataList of {text, ico, androidJson}
            String p = "com.altaZo.mall.activity.person.catipal.";
            JSONArray funds = new JSONArray();
            funds.add(module(server, "充值", p + "SPTopUpActivity_"));
            // Extras go in key/value pairs: this module carries the current balance under
            // userPrice.
            funds.add(module(server, "提现", p + "SPWithdrawActivity_", "userPrice", user.getString("user_money")));
            funds.add(module(server, "提现记录", p + "WithdrawQueryActivity", "title", "提现记录"));
            funds.add(module(server, "转券", p + "CouponTransferActivity_", "title", "转券"));
            // the Alipay account: the bound name opens the unbind view, none the form
            String alipay = user.getString("alipay_name");
            // A null or empty alipay_name gives the module with no extras; otherwise it carries
            // the bound name.
            funds.add(alipay == null || alipay.isEmpty() ? module(server, "支付宝账户", "com.altaZo.mall.activity.person.AlipayBindActivity")
                    : module(server, "支付宝账户", "com.altaZo.mall.activity.person.AlipayBindActivity", "name", alipay));
            JSONArray logs = new JSONArray();
            // The three log modules open the same activity and differ only in their extras
            // (detailType 0, 1, 2).
            logs.add(module(server, "余额明细", p + "AccountDetailActivity_", "title", "余额明细", "detailType", "0"));
            logs.add(module(server, "积分明细", p + "AccountDetailActivity_", "title", "积分明细", "detailType", "1"));
            logs.add(module(server, "购物券明细", p + "AccountDetailActivity_", "title", "购物券明细", "detailType", "2", "couponType", "0"));
            JSONArray modules = new JSONArray();
            modules.add(section("资金管理", funds));
            modules.add(section("账户明细", logs));
            out.put("modules", modules);
            return out;
        });
        server.on("User", "withdrawals", r -> {
            JSONObject user = r.user();
            String code = r.get("verify_code", "");
            // The typed code is uppercased before the lookup, so "ab12" is looked up as "AB12".
            if (code.isEmpty() || r.data.find("captchas", "code", code.toUpperCase()) == null) throw new MallServer.Failure(-1, "图形验证码错误");
            String card = r.get("account_bank", "").trim();
            String name = r.get("account_name", "").trim();
            String bank = r.get("bank_name", "").trim();
            if (card.isEmpty() || name.isEmpty() || bank.isEmpty()) throw new MallServer.Failure(-1, "请完整填写收款账户");
            // A missing or unparsable amount becomes 0 and fails the minimum check below.
            double money = GoodsController.parse(r.get("money"), 0);
            if (money < 1) throw new MallServer.Failure(-1, "提现金额不能小于1元");
            // The 1e-9 slack keeps a request for the whole balance from failing on floating-point
            // rounding.
            if (money > user.getDoubleValue("user_money") + 1e-9) throw new MallServer.Failure(-1, "可用余额不足");
            // The amount moves from user_money to frozen_money; both are stored as money strings.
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
            // Logged as a negative balance change, so the balance log shows it as spending and its
            // running balance stays consistent.
            log(r.data, user, -money, 0, "申请提现", 0);
            return UserController.msg("提现申请已提交");
        });
        server.on("user", "withdrawalsDetails", r -> {
            String type = r.get("type", "all");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject w : withdrawals(r.data, r.user())) {
                // The type is compared with the status as text: "0", "2" and "-1" match those
                // statuses, and status 1 shows only under "all".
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
            // The amount is read from account, falling back to money.
            double money = GoodsController.parse(r.get("account", r.get("money")), 0);
            if (money <= 0) throw new MallServer.Failure(-1, "请输入充值金额");
            JSONObject row = new JSONObject(true);
            row.put("user_id", user.getIntValue("user_id"));
            row.put("order_sn", "recharge" + System.currentTimeMillis());
            row.put("account", GoodsController.money(money));
            row.put("pay_code", r.get("pay_code", r.get("payCode", "")));
            row.put("pay_status", 0);
            row.put("ctime", GoodsController.now());
            row.put("remark", r.get("remark", ""));
            // what the pay screen (Cart/payInfo, Cart/pay with orderType 2) reads of an order
            row.put("order_amount", row.getString("account"));
            row.put("order_status", 0);
            row.put("add_time", row.getLongValue("ctime"));
            // The reply reads order_id off the row after the insert.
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
            // The page size is at least 1, so the page arithmetic below never divides by zero.
            int size = Math.max(1, r.getInt("pageSize", 10));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : GoodsController.rows(r.data, "jifen_transfer")) {
                boolean out = t.getIntValue("from_user") == user.getIntValue("user_id");
                boolean in = t.getIntValue("to_user") == user.getIntValue("user_id");
                // type 1 keeps only outgoing rows, type 2 only incoming ones, and any other value
                // keeps both; rows not involving the user are always skipped.
                if (!out && !in || type == 1 && !out || type == 2 && !in) continue;
                // The other side is the receiver for an outgoing row and the sender for an
                // incoming one.
                JSONObject other = r.data.find("users", "user_id", out ? t.get("to_user") : t.get("from_user"));
                JSONObject row = new JSONObject(true);
                row.put("id", t.getString("id"));
                // a row as CouponDetailsAdapter reads it: signed jifen, about, add_time, balance after, colour
                row.put("title", (out ? "转券给 " : "收到 ") + (other == null ? "" : other.getString("nickname")));
                row.put("about", row.getString("title") + (other == null ? "" : " (" + other.getString("mobile") + ")"));
                // Example: 50 points sent reads "-50", and 50 received reads "50".
                row.put("jifen", (out ? "-" : "") + t.getIntValue("jifen"));
                row.put("money", row.getString("jifen"));
                row.put("account", other == null ? "" : other.getString("mobile"));
                row.put("add_time", date(t.getLongValue("add_time")));
                row.put("time", row.getString("add_time"));
                // The balance-after is shown only when the row stored it: from_left for the
                // sender, to_left for the receiver.
                if (t.containsKey(out ? "from_left" : "to_left")) row.put("last_jifen", "余额 " + t.getIntValue(out ? "from_left" : "to_left"));
                row.put("jifen_color", out ? "#333333" : "#ff982d");
                row.put("remark", t.getString("remark"));
                list.add(row);
            }
            // Newest first, by id descending.
            list.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("id")).reversed());
            int page = Math.max(1, r.getInt("page", r.getInt("p", 1)));
            // Ceiling division with at least one page: 23 rows of 10 give (23 + 9) / 10 = 3, and
            // no rows gives 1.
            int total = Math.max(1, (list.size() + size - 1) / size);
            JSONObject out = new JSONObject(true);
            out.put("nowPage", page);
            out.put("totalPages", total);
            // The start is clamped, so page 5 of 23 rows gives from = min(23, 40) = 23 and an
            // empty data_list instead of an exception.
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
            // The reply is wrapped under _top.
            reply.put("_top", out);
            return reply;
        });
        server.on("VipJifen", "recentContacts", r -> {
            JSONObject user = r.user();
            Map<String, JSONObject> contacts = new LinkedHashMap<>();
            for (JSONObject t : GoodsController.rows(r.data, "jifen_transfer")) {
                // Only transfers the user sent count; putIfAbsent keeps each receiver once, at the
                // first row in the order rows returns them.
                if (t.getIntValue("from_user") != user.getIntValue("user_id")) continue;
                JSONObject other = r.data.find("users", "user_id", t.get("to_user"));
                if (other != null) contacts.putIfAbsent(other.getString("user_id"), contact(server, other));
            }
            return new ArrayList<>(contacts.values());
        });
        server.on("VipJifen", "doTransfer", r -> {
            // the shopping vouchers are the user's pay_points (users' lymall_coupon); replies: -1 a wrong pay
            // password (the app offers retry / forgot), -2 any other refusal (the app shows the message)
            JSONObject user = r.user();
            double amount = GoodsController.parse(r.get("jifen"), 0);
            // The amount must be a positive whole number: "12.5" gives jifen 12, which is not
            // equal to 12.5, so it is refused.
            int jifen = (int) amount;
            if (amount <= 0) throw new MallServer.Failure(-2, "请输入转出购物券金额");
            if (jifen != amount) throw new MallServer.Failure(-2, "购物券金额须为整数");
            if (jifen > user.getIntValue("pay_points")) throw new MallServer.Failure(-2, "购物券余额不足");
            JSONObject other;
            try {
                // account's own code -1 is rethrown as -2, because -1 here tells the app the pay
                // password was wrong.
                other = account(r.data, r.get("inLyNickName", ""));
            } catch (MallServer.Failure f) {
                throw new MallServer.Failure(-2, f.getMessage());
            }
            if (other.getIntValue("user_id") == user.getIntValue("user_id")) throw new MallServer.Failure(-2, "不能转券给自己");
            String realname = r.get("inRealname", "");
            // The name is optional; when it is given, it must match the receiver's nickname or
            // true_name.
            if (!realname.isEmpty() && !realname.equals(other.getString("nickname")) && !realname.equals(other.getString("true_name"))) {
                throw new MallServer.Failure(-2, "对方姓名与账号不符");
            }
            String stored = user.getString("paypwd");
            if (stored != null && !stored.isEmpty()) {
                String pwd = r.get("payPassword", "");
                // The typed password is accepted as stored, or as the md5 of the stored value,
                // compared without case.
                if (!pwd.equals(stored) && !pwd.equalsIgnoreCase(UserController.md5(stored))) throw new MallServer.Failure(-1, pwd.isEmpty() ? "请输入支付密码" : "支付密码错误");
            }
            // Both balances change only after every check has passed, so a refusal leaves both
            // users unchanged.
            user.put("pay_points", user.getIntValue("pay_points") - jifen);
            other.put("pay_points", other.getIntValue("pay_points") + jifen);
            JSONObject row = new JSONObject(true);
            row.put("from_user", user.getIntValue("user_id"));
            row.put("to_user", other.getIntValue("user_id"));
            row.put("jifen", jifen);
            row.put("add_time", GoodsController.now());
            row.put("remark", "转赠积分");
            // The balances after the move are kept on the row for getTransferLog.
            row.put("from_left", user.getIntValue("pay_points"));
            row.put("to_left", other.getIntValue("pay_points"));
            r.data.insert("jifen_transfer", "id", row);
            // One log row per side, so each user's points log and running balance include the
            // transfer.
            log(r.data, user, 0, -jifen, "积分转赠", 0);
            log(r.data, other, 0, jifen, "收到转赠积分", 0);
            JSONObject out = new JSONObject(true);
            out.put("jifen", String.valueOf(user.getIntValue("pay_points")));
            out.put("msg", "转券成功");
            return out;
        });
        // Both actions make a code through payCode; only the kind, pay or collect, differs.
        server.on("VipJifen", "qrcodePay", r -> payCode(server, r, "pay"));
        server.on("VipJifen", "qrcodeCollect", r -> payCode(server, r, "collect"));
        server.on("VipJifen", "qrcodeStatus", r -> {
            JSONObject code = r.data.find("jifen_codes", "key", r.require("key", "缺少二维码"));
            if (code == null) throw new MallServer.Failure(-1, "二维码不存在");
            String set = r.get("status", "");
            // With a status parameter, the call sets the code's status and answers "ok" instead of
            // reading it.
            if (!set.isEmpty()) {
                code.put("status", Integer.parseInt(set));
                return UserController.msg("ok");
            }
            int status = code.getIntValue("status");
            // Statuses 2 and 3 are answered as failures whose codes are the status, so a poller
            // tells them apart by code; status 1, set at creation, and any other answer "waiting".
            if (status == 2) throw new MallServer.Failure(2, "扫码成功");
            if (status == 3) throw new MallServer.Failure(3, "获取失败");
            return UserController.msg("等待扫码");
        });
    }

    /** A user by mobile or user id. */
    private static JSONObject account(MallData data, String account) throws MallServer.Failure {
        // Mobile is tried first, so an account string that is both one user's mobile and another's
        // id finds the mobile's owner.
        JSONObject user = data.find("users", "mobile", account.trim());
        if (user == null) user = data.find("users", "user_id", account.trim());
        if (user == null) throw new MallServer.Failure(-1, "用户不存在");
        return user;
    }

    /** A user as the transfer screens read it: head picture as an absolute URL, account, real name. */
    private static JSONObject contact(MallServer server, JSONObject u) {
        JSONObject c = new JSONObject(true);
        c.put("user_id", u.getString("user_id"));
        c.put("nickname", u.getString("nickname"));
        c.put("head_pic", url(server, u.getString("head_pic")));
        c.put("mobile", u.getString("mobile"));
        c.put("account", u.getString("mobile"));
        c.put("username", u.getString("mobile"));
        // realname falls back to the nickname when true_name is missing or empty.
        c.put("realname", u.getString("true_name") == null || u.getString("true_name").isEmpty() ? u.getString("nickname") : u.getString("true_name"));
        // the recent-contacts rows (CouponContactsAdapter)
        c.put("leftIcon", c.getString("head_pic"));
        c.put("left1", c.getString("realname"));
        c.put("left2", c.getString("mobile"));
        return c;
    }

    /** A server path as an absolute URL (pictures the app loads as they come). */
    static String url(MallServer server, String path) {
        // Null, empty and "http..." paths (https included) come back unchanged; "/public/a.png"
        // gets the server's base URL in front.
        return path == null || path.isEmpty() || path.startsWith("http") ? path : server.baseUrl() + path;
    }

    static String date(long t) {
        // t is in seconds, so it is multiplied by 1000; the text uses the JVM's default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(t * 1000));
    }

    private static JSONObject textBalance(String text, String balance) {
        JSONObject o = new JSONObject(true);
        o.put("text", text);
        o.put("balance", balance);
        return o;
    }

    /** A capital module: the activity the app opens by name, with its string extras (key, value ...). */
    private static JSONObject module(MallServer server, String title, String activity, String... extras) {
        JSONObject m = new JSONObject(true);
        m.put("text", title);
        // Every module gets the same icon.
        m.put("ico", url(server, "/public/upload/icon/capital.png"));
        JSONObject android = new JSONObject(true);
        android.put("activity", activity);
        JSONArray extra = new JSONArray();
        // Extras are read in pairs; an odd last key without a value is dropped.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            JSONObject e = new JSONObject(true);
            e.put("key", extras[i]);
            e.put("value", extras[i + 1]);
            extra.add(e);
        }
        android.put("extra", extra);
        // androidJson is stored as a JSON string, not as a nested object.
        m.put("androidJson", android.toJSONString());
        return m;
    }

    private static JSONObject section(String text, JSONArray modules) {
        JSONObject s = new JSONObject(true);
        s.put("text", text);
        s.put("dataList", modules);
        return s;
    }

    /** Adds an account_log row and returns it. */
    static JSONObject log(MallData data, JSONObject user, double money, int points, String desc, int orderId) {
        JSONObject log = new JSONObject(true);
        log.put("user_id", user.getIntValue("user_id"));
        // A positive money or points value is a gain, a negative one a spend; accountLog relies on
        // this sign.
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
        List<JSONObject> logs = new ArrayList<>();
        for (Object o : r.data.where("account_log", "user_id", user.get("user_id"))) {
            // Only rows that change this field count, so a withdrawal (points 0) stays out of the
            // points log.
            if (((JSONObject) o).getDoubleValue(field) != 0) logs.add((JSONObject) o);
        }
        // newest first; the balance after each change is worked back from the current one
        logs.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("change_time")).thenComparingInt(o -> o.getIntValue("log_id")).reversed());
        double balance = user.getDoubleValue(field);
        boolean points = field.equals("pay_points");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : logs) {
            // Worked back from the current value: with a balance of 100 and logs -20 then +50
            // (newest first), the first row shows 100 and the second 120, leaving 70 before both.
            double change = l.getDoubleValue(field);
            double after = balance;
            balance -= change;
            // The filter comes after the running balance is updated, so hidden rows still move the
            // balance-after of the rows shown.
            if (type.equals("plus") && change < 0 || type.equals("minus") && change > 0) continue;
            JSONObject row = new JSONObject(true);
            row.put("log_id", l.getString("log_id"));
            row.put("desc", l.getString("desc"));
            row.put("change_time", date(l.getLongValue("change_time")));
            row.put("add_time", row.getString("change_time"));
            // Points are shown as whole numbers (-30.0 gives "-30"); money goes through
            // GoodsController.money.
            String amount = points ? String.valueOf((long) change) : GoodsController.money(change);
            // Only positive changes get a "+"; negative ones already carry their "-".
            row.put(field, change > 0 ? "+" + amount : amount);
            // AccountDetailAdapter and the entry's detail read the change under user_money
            row.put("user_money", row.getString(field));
            row.put("money", row.getString(field));
            String left = points ? String.valueOf((long) after) : GoodsController.money(after);
            row.put("last_user_money", "余额：" + left);
            row.put("last_user_money_number", left);
            row.put("order_id", l.getString("order_id"));
            // The linked order's sn is looked up only for display; when no order matches, it is
            // "".
            JSONObject order = r.data.find("orders", "order_id", l.get("order_id"));
            row.put("order_sn", order == null ? "" : order.getString("order_sn"));
            list.add(row);
        }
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
        // Newest first by create_time; bankCardInformation relies on this order.
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("create_time")).reversed());
        return list;
    }

    private static JSONObject withdrawalOut(JSONObject w) {
        JSONObject out = new JSONObject(true);
        // The raw status is copied first and replaced below by its text.
        for (String k : new String[]{"id", "bank_card", "bank_name", "money", "realname", "remark", "status", "taxfee"}) out.put(k, w.getString(k));
        out.put("create_time", date(w.getLongValue("create_time")));
        int status = w.getIntValue("status");
        // the list shows the status as text, in its colour
        out.put("status", status < 0 ? "已拒绝" : status == 2 ? "已打款" : status == 1 ? "审核通过" : "审核中");
        out.put("color", status < 0 ? "#e23435" : status == 2 ? "#4ab123" : "#ff9900");
        JSONArray lamp = new JSONArray();
        String[][] steps = {{"0", "申请提现"}, {"1", "审核通过"}, {"2", "已打款"}};
        for (String[] s : steps) {
            JSONObject l = new JSONObject(true);
            l.put("key", s[0]);
            l.put("name", s[1]);
            // A step is lit when the status has reached it: status 1 lights the first two steps,
            // and -1 lights none.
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
        // The key mixes the kind, the user id and nanoTime and keeps the first 16 characters of
        // the hash; qrcodeStatus finds the code by it.
        code.put("key", UserController.md5(kind + user.getString("user_id") + System.nanoTime()).substring(0, 16));
        // Status 1 is the waiting state that qrcodeStatus answers as not yet scanned.
        code.put("status", 1);
        code.put("add_time", GoodsController.now());
        r.data.insert("jifen_codes", "id", code);
        String statusUrl = server.baseUrl() + "/index.php?m=Api&c=VipJifen&a=qrcodeStatus&key=" + code.getString("key");
        JSONObject content = contact(server, user);
        content.put("qcodeStatusURL", statusUrl);
        content.put("type", kind);
        Base64.Encoder b64 = Base64.getEncoder();
        String inner = b64.encodeToString(content.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String qrcode = b64.encodeToString(("jifen://" + kind + "?" + inner).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The code text is kept on the stored row as well as returned.
        code.put("qrcode", qrcode);
        JSONObject out = new JSONObject(true);
        out.put("qrcode", qrcode);
        out.put("getStatusUrl", statusUrl);
        out.put("getStatusTime", "3");
        return out;
    }
}
