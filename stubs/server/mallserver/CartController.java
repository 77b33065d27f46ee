/* Part of the mall server stand-in (see MallServer): the Cart actions the app calls -- the cart and the checkout. */
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CartController {

    /** Seconds an order may stay unpaid. */
    static final int PAY_TIME_LIMIT = 1800;

    /** The shipping methods (code, name): by express at the store's fee, or picked up at the store for free. */
    static final String[][] SHIPPING = {{"express", "快递"}, {"pickup", "门店自提"}};

    static String shippingName(String code) {
        // An unknown or null code falls back to the first method's name.
        for (String[] method : SHIPPING) if (method[0].equals(code)) return method[1];
        return SHIPPING[0][1];
    }

    static void register(MallServer server) {
        // Cart and checkout actions; submitOrder and integralOrder price first and change data
        // only when act is submit_order.
        server.on("Cart", "addCart", CartController::addCart);
        server.on("Cart", "changeNum", CartController::changeNum);
        server.on("Cart", "cartList", CartController::cartList);
        server.on("Cart", "delCart", r -> {
            JSONObject user = r.user();
            // A comma list such as "3,4"; rows of other users are skipped quietly, and the call
            // fails only when none was removed.
            String ids = r.require("cart_ids", "请选择要删除的商品");
            int removed = 0;
            for (String id : ids.split(",")) {
                JSONObject row = r.data.find("carts", "cart_id", id.trim());
                if (row != null && row.getIntValue("user_id") == user.getIntValue("user_id")) {
                    r.data.table("carts").remove(row);
                    removed++;
                }
            }
            if (removed == 0) throw new MallServer.Failure(-1, "购物车中没有这些商品");
            return count(r.data, user, "删除成功");
        });
        server.on("Cart", "confirmOrder", r -> confirm(r, lines(r, r.user()), false));
        server.on("Cart", "integralConfirm", r -> {
            List<JSONObject> lines = integralLines(r);
            return confirm(r, lines, true);
        });
        server.on("Cart", "submitOrder", r -> submitOrder(r, server.baseUrl()));
        server.on("Cart", "integralOrder", CartController::integralOrder);
        server.on("Cart", "orderPayInfo", r -> {
            // Only unpaid orders add to the amount; orders() fails on any id that is not the
            // user's.
            List<JSONObject> orders = orders(r, r.get("order_id", ""));
            double due = 0;
            for (JSONObject o : orders) if (o.getIntValue("pay_status") == 0) due += o.getDoubleValue("order_amount");
            JSONObject out = new JSONObject(true);
            out.put("order_amount", GoodsController.money(due));
            out.put("callback_url", "");
            return out;
        });
        server.on("Cart", "payInfo", r -> {
            // The pay screen sends orderid, not order_id.
            List<JSONObject> orders = orders(r, r.get("orderid", ""));
            double due = 0;
            // The deadline runs from the oldest order of the group.
            long added = Long.MAX_VALUE;
            for (JSONObject o : orders) {
                // One paid or cancelled order refuses the whole group.
                if (o.getIntValue("pay_status") == 1) throw new MallServer.Failure(-1, "订单已支付");
                if (o.getIntValue("order_status") == 3) throw new MallServer.Failure(-1, "订单已取消");
                due += o.getDoubleValue("order_amount");
                added = Math.min(added, o.getLongValue("add_time"));
            }
            // Example: added at 1000 with now 2500 leaves 1000 + 1800 - 2500 = 300 seconds; at 0
            // or below the pay screen is refused.
            long left = added + PAY_TIME_LIMIT - GoodsController.now();
            if (left <= 0) throw new MallServer.Failure(-1, "订单已超时，请重新下单");
            JSONObject order = new JSONObject(true);
            order.put("order_id", r.get("orderid"));
            // A group of orders shows the first order's sn.
            order.put("order_sn", orders.get(0).getString("order_sn"));
            order.put("order_amount", GoodsController.money(due));
            JSONObject tips = new JSONObject(true);
            tips.put("time", String.valueOf(left));
            tips.put("title", "请在" + (PAY_TIME_LIMIT / 60) + "分钟内完成支付，超时订单将自动取消");
            JSONArray payment = new JSONArray();
            // Icon paths are sent as given, not through CapitalController.url.
            String[][] plugins = {{"alipay", "支付宝支付", "/public/plugins/payment/alipay/logo.png"},
                    {"weixinpay", "微信支付", "/public/plugins/payment/weixin/logo.png"}};
            for (String[] p : plugins) {
                JSONObject item = new JSONObject(true);
                item.put("payCode", p[0]);
                item.put("payName", p[1]);
                item.put("icon", p[2]);
                payment.add(item);
            }
            JSONObject out = new JSONObject(true);
            out.put("order", order);
            out.put("callbackUrl", "");
            // The lottery threshold is tested against the amount still due; the tip travels as a
            // JSON string, or as "" when there is none.
            JSONObject tip = lotteryTip(r.data, due, server.baseUrl());
            out.put("activityTip", tip == null ? "" : tip.toJSONString());
            out.put("tips", tips);
            out.put("payment", payment);
            return out;
        });
        server.on("Cart", "pay", r -> {
            List<JSONObject> orders = orders(r, r.get("orderid", ""));
            String code = r.require("payCode", "请选择支付方式");
            double due = 0;
            for (JSONObject o : orders) {
                if (o.getIntValue("pay_status") == 1) throw new MallServer.Failure(-1, "订单已支付");
                due += o.getDoubleValue("order_amount");
            }
            String sn = orders.get(0).getString("order_sn");
            JSONObject pay = new JSONObject(true);
            // Matched with contains, so any code holding "alipay" takes this branch; nothing here
            // marks an order paid.
            if (code.contains("alipay")) {
                // The Alipay data is a plain query string of sn and amount, with the sn also as
                // the subject.
                pay.put("data", "out_trade_no=" + sn + "&total_amount=" + GoodsController.money(due) + "&subject=" + sn);
            } else if (code.contains("weixinpay")) {
                // The WeChat parameters are built here: a 16-character nonce, the time in seconds,
                // and a sign that is the uppercase md5 of prepayid, nonce and stamp.
                String nonce = md5(sn + System.nanoTime()).substring(0, 16);
                String stamp = String.valueOf(GoodsController.now());
                pay.put("appid", "");
                pay.put("partnerid", "");
                pay.put("prepayid", "prepay_" + sn);
                pay.put("noncestr", nonce);
                pay.put("timestamp", stamp);
                pay.put("package", "Sign=WXPay");
                pay.put("sign", md5("prepay_" + sn + nonce + stamp).toUpperCase());
            } else {
                // Any other pay code is refused with -111 before the orders are touched.
                throw new MallServer.Failure(-111, "不支持的支付方式");
            }
            // Only the chosen method is recorded on the orders; pay_status stays as it was.
            for (JSONObject o : orders) {
                o.put("pay_code", code);
                o.put("pay_name", code.contains("alipay") ? "支付宝支付" : "微信支付");
            }
            JSONObject out = new JSONObject(true);
            out.put("payType", "2");
            out.put("payCode", code);
            out.put("pay", pay);
            return out;
        });
    }

    // ------------------------------------------------------------------ the cart

    /** The user's cart goods count (all rows' quantities), with a message. */
    static JSONObject count(MallData data, JSONObject user, String msg) {
        int num = 0;
        // Counts the quantities of every row, ticked or not.
        for (Object o : data.where("carts", "user_id", user.get("user_id"))) num += ((JSONObject) o).getIntValue("goods_num");
        JSONObject out = new JSONObject(true);
        out.put("cart_num", num);
        out.put("msg", msg);
        return out;
    }

    /** The spec price row of a goods (null when the goods has none and item 0 was asked). */
    static JSONObject spec(MallData data, JSONObject goods, int itemId) throws MallServer.Failure {
        JSONArray specs = data.where("specs", "goods_id", goods.get("goods_id"));
        // A goods without spec rows gives null for any item id, and its stock is the goods' own.
        if (specs.isEmpty()) return null;
        for (Object o : specs) {
            if (((JSONObject) o).getIntValue("item_id") == itemId) return (JSONObject) o;
        }
        // A goods with specs needs a matching item_id, so item 0 is refused there.
        throw new MallServer.Failure(-1, "请选择商品规格");
    }

    static int stock(JSONObject goods, JSONObject spec) {
        return spec != null ? spec.getIntValue("store_count") : goods.getIntValue("store_count");
    }

    static Object addCart(MallServer.Request r) throws MallServer.Failure {
        JSONObject user = r.user();
        JSONObject goods = GoodsController.onSale(r.data, r.require("goods_id", "缺少商品id"));
        int num = r.getInt("goods_num", 1);
        if (num < 1) throw new MallServer.Failure(-1, "购买数量不能小于1");
        JSONObject spec = spec(r.data, goods, r.getInt("item_id", 0));
        int itemId = spec == null ? 0 : spec.getIntValue("item_id");
        JSONObject row = null;
        for (Object o : r.data.where("carts", "user_id", user.get("user_id"))) {
            JSONObject c = (JSONObject) o;
            // Matches on goods and item, so the same goods with the same spec merges into one cart
            // row.
            if (c.getIntValue("goods_id") == goods.getIntValue("goods_id") && c.getIntValue("item_id") == itemId) row = c;
        }
        // The stock check covers the merged quantity: 2 in the cart plus 3 more against a stock of
        // 4 is refused.
        int total = num + (row == null ? 0 : row.getIntValue("goods_num"));
        if (total > stock(goods, spec)) throw new MallServer.Failure(-1, "商品库存不足");
        if (row != null) {
            row.put("goods_num", total);
            // Adding again re-ticks a row the user had unticked.
            row.put("selected", 1);
        } else {
            row = new JSONObject(true);
            row.put("user_id", user.getIntValue("user_id"));
            row.put("goods_id", goods.getIntValue("goods_id"));
            row.put("goods_name", goods.getString("goods_name"));
            row.put("goods_sn", goods.getString("goods_sn"));
            row.put("item_id", itemId);
            row.put("spec_key", spec == null ? "" : spec.getString("key"));
            row.put("spec_key_name", spec == null ? "" : spec.getString("key_name"));
            // The price comes from the spec when there is one, else from shop_price; the member
            // price starts equal to it.
            String price = spec == null ? goods.getString("shop_price") : spec.getString("price");
            row.put("goods_price", price);
            row.put("member_goods_price", price);
            row.put("market_price", spec == null ? goods.getString("market_price") : spec.getString("market_price"));
            row.put("goods_num", num);
            row.put("selected", 1);
            row.put("store_id", goods.getIntValue("store_id"));
            row.put("original_img", goods.getString("original_img"));
            row.put("add_time", GoodsController.now());
            r.data.insert("carts", "cart_id", row);
        }
        return count(r.data, user, "成功加入购物车");
    }

    static JSONObject ownRow(MallServer.Request r, JSONObject user, String cartId) throws MallServer.Failure {
        JSONObject row = r.data.find("carts", "cart_id", cartId);
        if (row == null || row.getIntValue("user_id") != user.getIntValue("user_id")) {
            throw new MallServer.Failure(-1, "购物车中没有该商品");
        }
        return row;
    }

    static Object changeNum(MallServer.Request r) throws MallServer.Failure {
        JSONObject user = r.user();
        JSONObject row = ownRow(r, user, r.require("cart_id", "缺少购物车id"));
        // reset 1 (the default) sets the quantity, any other value adds to it: a row of 2 with
        // goods_num 3 and reset 0 becomes 5.
        int num = r.getInt("goods_num", 0) + (r.getInt("reset", 1) == 1 ? 0 : row.getIntValue("goods_num"));
        if (num < 1) throw new MallServer.Failure(-1, "购买数量不能小于1");
        // onSale is checked even when the quantity goes down.
        JSONObject goods = GoodsController.onSale(r.data, row.get("goods_id"));
        if (num > stock(goods, spec(r.data, goods, row.getIntValue("item_id")))) throw new MallServer.Failure(-1, "商品库存不足");
        row.put("goods_num", num);
        return count(r.data, user, "修改成功");
    }

    /**
     * The user's cart by store, after applying the screen's edits (cart_form_data: [{cartID,
     * goodsNum, selected}]): {storeList: [{store_id, store_name, selected, cartList, store_goods_price}],
     * num, totalFee, cutFee, weight}. A guest's cart is empty.
     */
    static Object cartList(MallServer.Request r) throws MallServer.Failure {
        JSONObject user = GoodsController.userOrNull(r);
        JSONObject out = new JSONObject(true);
        // A guest gets an empty cart in the same shape.
        if (user == null) {
            out.put("storeList", new JSONArray());
            out.put("num", 0);
            out.put("totalFee", "0.00");
            out.put("cutFee", "0.00");
            out.put("weight", "0.00kg");
            return out;
        }
        String form = r.get("cart_form_data", "");
        if (!form.isEmpty()) {
            // a raised quantity must be in stock; checked for every row before any changes
            for (Object o : JSON.parseArray(form)) {
                JSONObject row = ownRow(r, user, ((JSONObject) o).getString("cartID"));
                int num = ((JSONObject) o).getIntValue("goodsNum");
                if (num <= row.getIntValue("goods_num")) continue;
                JSONObject goods = GoodsController.onSale(r.data, row.get("goods_id"));
                if (num > stock(goods, spec(r.data, goods, row.getIntValue("item_id")))) {
                    throw new MallServer.Failure(-1, row.getString("goods_name") + " 库存不足");
                }
            }
            // Second pass, reached only when every raise passed, so a stock failure leaves all
            // rows unchanged.
            for (Object o : JSON.parseArray(form)) {
                JSONObject edit = (JSONObject) o;
                JSONObject row = ownRow(r, user, edit.getString("cartID"));
                int num = edit.getIntValue("goodsNum");
                // A goodsNum below 1 keeps the old quantity, but the tick is still applied.
                if (num >= 1) row.put("goods_num", num);
                // Only the text "1" ticks a row; anything else, a missing value included, unticks
                // it.
                row.put("selected", "1".equals(edit.getString("selected")) ? 1 : 0);
            }
        }
        Map<Integer, JSONObject> stores = new LinkedHashMap<>();
        double total = 0, weight = 0;
        int num = 0;
        for (Object o : r.data.where("carts", "user_id", user.get("user_id"))) {
            JSONObject row = (JSONObject) o;
            JSONObject goods = r.data.find("goods", "goods_id", row.get("goods_id"));
            JSONObject spec = null;
            try {
                spec = goods == null ? null : spec(r.data, goods, row.getIntValue("item_id"));
            } catch (MallServer.Failure e) {
                // the spec was removed: the row shows no stock
            }
            // A goods that is missing or not on sale counts as no stock.
            int stock = goods == null || goods.getIntValue("is_on_sale") != 1 ? 0 : stock(goods, spec);
            JSONObject line = lineOut(row, stock);
            // Stores appear in the order their first cart row appears.
            JSONObject store = stores.get(row.getIntValue("store_id"));
            if (store == null) {
                JSONObject s = r.data.find("stores", "store_id", row.get("store_id"));
                store = new JSONObject(true);
                store.put("store_id", row.getIntValue("store_id"));
                store.put("store_name", s == null ? "" : s.getString("store_name"));
                store.put("store_logo", s == null ? "" : s.getString("store_logo"));
                // A store starts ticked and is unticked by any unticked row that is in stock; rows
                // without stock neither add to the totals nor untick the store.
                store.put("selected", "1");
                store.put("cartList", new JSONArray());
                store.put("store_goods_price", 0.0);
                stores.put(row.getIntValue("store_id"), store);
            }
            store.getJSONArray("cartList").add(line);
            num += row.getIntValue("goods_num");
            // The totals take only ticked rows in stock, while num counts every row.
            if (row.getIntValue("selected") == 1 && stock > 0) {
                double sum = row.getDoubleValue("goods_price") * row.getIntValue("goods_num");
                total += sum;
                store.put("store_goods_price", store.getDoubleValue("store_goods_price") + sum);
                // Weight is divided by 1000 for the kg text below: a weight of 250 times 2 gives
                // 500, shown as 0.5 kg.
                if (goods != null) weight += goods.getDoubleValue("weight") * row.getIntValue("goods_num");
            } else if (stock > 0) {
                store.put("selected", "0");
            }
        }
        JSONArray storeList = new JSONArray();
        for (JSONObject s : stores.values()) {
            // The store sum is kept as a double while rows are added and formatted only once all
            // are in.
            s.put("store_goods_price", GoodsController.money(s.getDoubleValue("store_goods_price")));
            storeList.add(s);
        }
        out.put("storeList", storeList);
        out.put("num", num);
        out.put("totalFee", GoodsController.money(total));
        out.put("cutFee", "0.00");
        out.put("weight", GoodsController.money(weight / 1000) + "kg");
        return out;
    }

    /** A cart row as the app reads it (SPProduct keys): selected as "1"/"0", the current stock. */
    static JSONObject lineOut(JSONObject row, int stock) {
        // A clone, so the stored row keeps its numeric selected and gets no stock fields.
        JSONObject line = (JSONObject) row.clone();
        line.put("selected", String.valueOf(row.getIntValue("selected")));
        line.put("store_count", stock);
        line.put("goods_thumb", row.getString("original_img"));
        // The stock also caps the quantity the screen lets the user choose.
        line.put("max_goods_num", stock);
        return line;
    }

    // ------------------------------------------------------------------ checkout

    /**
     * The goods of a checkout: with action=buy_now the one goods asked for, else the user's ticked
     * cart rows -- each a cart-row-like line (carts columns; cart_id 0 for buy now).
     */
    static List<JSONObject> lines(MallServer.Request r, JSONObject user) throws MallServer.Failure {
        List<JSONObject> lines = new ArrayList<>();
        // Buy now checks out one goods with cart_id 0, so createOrders removes no cart row for it.
        if ("buy_now".equals(r.get("action", ""))) {
            JSONObject goods = GoodsController.onSale(r.data, r.require("goods_id", "缺少商品id"));
            JSONObject spec = spec(r.data, goods, r.getInt("item_id", 0));
            lines.add(buyLine(goods, spec, r.getInt("goods_num", 1)));
        } else {
            for (Object o : r.data.where("carts", "user_id", user.get("user_id"))) {
                JSONObject row = (JSONObject) o;
                // The rows are cloned, so the stock and goods fields added below do not go into
                // the stored cart.
                if (row.getIntValue("selected") == 1) lines.add((JSONObject) row.clone());
            }
            if (lines.isEmpty()) throw new MallServer.Failure(-1, "你的购物车没有选中商品");
        }
        // Every line is checked again at checkout: the goods must be on sale, and the quantity
        // must be between 1 and the current stock.
        for (JSONObject line : lines) {
            JSONObject goods = GoodsController.onSale(r.data, line.get("goods_id"));
            int num = line.getIntValue("goods_num");
            if (num < 1) throw new MallServer.Failure(-1, "购买数量不能小于1");
            int stock = stock(goods, spec(r.data, goods, line.getIntValue("item_id")));
            if (num > stock) throw new MallServer.Failure(-1, line.getString("goods_name") + " 库存不足");
            line.put("stock", stock);
            // weight is read as an int, so a fractional goods weight is truncated here.
            line.put("weight", goods.getIntValue("weight"));
            line.put("is_free_shipping", goods.getIntValue("is_free_shipping"));
            line.put("exchange_integral", goods.getIntValue("exchange_integral"));
        }
        return lines;
    }

    static JSONObject buyLine(JSONObject goods, JSONObject spec, int num) {
        JSONObject line = new JSONObject(true);
        // cart_id 0 marks a line that has no cart row.
        line.put("cart_id", 0);
        line.put("goods_id", goods.getIntValue("goods_id"));
        line.put("goods_name", goods.getString("goods_name"));
        line.put("goods_sn", goods.getString("goods_sn"));
        line.put("item_id", spec == null ? 0 : spec.getIntValue("item_id"));
        line.put("spec_key", spec == null ? "" : spec.getString("key"));
        line.put("spec_key_name", spec == null ? "" : spec.getString("key_name"));
        String price = spec == null ? goods.getString("shop_price") : spec.getString("price");
        line.put("goods_price", price);
        line.put("member_goods_price", price);
        line.put("market_price", spec == null ? goods.getString("market_price") : spec.getString("market_price"));
        line.put("goods_num", num);
        line.put("selected", 1);
        line.put("store_id", goods.getIntValue("store_id"));
        line.put("original_img", goods.getString("original_img"));
        return line;
    }

    /** A points-mall checkout's one goods (goods_id, item_id, goods_num). */
    static List<JSONObject> integralLines(MallServer.Request r) throws MallServer.Failure {
        // The user is resolved before any goods lookup; the result is not kept.
        r.user();
        JSONObject goods = GoodsController.onSale(r.data, r.require("goods_id", "缺少商品id"));
        // Only goods with a positive exchange_integral can be bought with points.
        if (goods.getIntValue("exchange_integral") <= 0) throw new MallServer.Failure(-1, "该商品不能用积分兑换");
        List<JSONObject> lines = new ArrayList<>();
        JSONObject spec = spec(r.data, goods, r.getInt("item_id", 0));
        int num = r.getInt("goods_num", 1);
        if (num < 1) throw new MallServer.Failure(-1, "购买数量不能小于1");
        // Unlike lines, this path checks the quantity and stock before the line is built.
        if (num > stock(goods, spec)) throw new MallServer.Failure(-1, goods.getString("goods_name") + " 库存不足");
        JSONObject line = buyLine(goods, spec, num);
        line.put("stock", stock(goods, spec));
        line.put("weight", goods.getIntValue("weight"));
        line.put("is_free_shipping", goods.getIntValue("is_free_shipping"));
        line.put("exchange_integral", goods.getIntValue("exchange_integral"));
        lines.add(line);
        return lines;
    }

    /** The address of the request (address_id, the user's own), else the user's default; may be null. */
    static JSONObject address(MallServer.Request r, JSONObject user) throws MallServer.Failure {
        String id = r.get("address_id", "");
        if (!id.isEmpty()) {
            JSONObject a = r.data.find("addresses", "address_id", id);
            // A given address_id must belong to the user; without one the default is used, which
            // may be null.
            if (a == null || a.getIntValue("user_id") != user.getIntValue("user_id")) throw new MallServer.Failure(-1, "收货地址不存在");
            return a;
        }
        return GoodsController.defaultAddress(r.data, user);
    }

    static Map<Integer, List<JSONObject>> byStore(List<JSONObject> lines) {
        Map<Integer, List<JSONObject>> stores = new LinkedHashMap<>();
        // Stores keep the order of their first line, and the lines keep their order within a
        // store.
        for (JSONObject line : lines) stores.computeIfAbsent(line.getIntValue("store_id"), k -> new ArrayList<>()).add(line);
        return stores;
    }

    static double goodsTotal(List<JSONObject> lines) {
        double total = 0;
        // Example: two at 9.9 and one at 5 give 2 × 9.9 + 1 × 5 = 24.8.
        for (JSONObject line : lines) total += line.getDoubleValue("goods_price") * line.getIntValue("goods_num");
        return total;
    }

    static boolean allFree(List<JSONObject> lines) {
        // An empty list counts as all free.
        for (JSONObject line : lines) if (line.getIntValue("is_free_shipping") != 1) return false;
        return true;
    }

    /** The user's unused, unexpired coupons of a store that a goods total can use. */
    static List<JSONObject> coupons(MallData data, JSONObject user, int storeId, double goodsTotal) {
        List<JSONObject> list = new ArrayList<>();
        long now = GoodsController.now();
        for (Object o : data.where("coupons", "user_id", user.get("user_id"))) {
            JSONObject c = (JSONObject) o;
            // Only unused coupons (status 0) count.
            if (c.getIntValue("status") != 0) continue;
            // store_id 0 fits any store.
            if (c.getIntValue("store_id") != 0 && c.getIntValue("store_id") != storeId) continue;
            // A use_end_time of 0 never expires.
            if (c.getLongValue("use_end_time") > 0 && c.getLongValue("use_end_time") < now) continue;
            // The goods total must reach the condition: a condition of 100 against goods of 99.5
            // is left out.
            if (c.getDoubleValue("condition") > goodsTotal) continue;
            list.add(c);
        }
        return list;
    }

    static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.put("user_money", user.getDoubleValue("user_money"));
        info.put("pay_points", user.getIntValue("pay_points"));
        // total_points falls back to pay_points when the user has none.
        info.put("total_points", user.containsKey("total_points") ? user.getIntValue("total_points") : user.getIntValue("pay_points"));
        info.put("level", user.getIntValue("level"));
        return info;
    }

    /** The confirm page: address, user's money and points, the goods by store with their shipping. */
    static Object confirm(MallServer.Request r, List<JSONObject> lines, boolean integral) throws MallServer.Failure {
        JSONObject user = r.user();
        JSONObject address = address(r, user);
        JSONArray storeList = new JSONArray();
        double total = 0;
        for (Map.Entry<Integer, List<JSONObject>> e : byStore(lines).entrySet()) {
            JSONObject s = r.data.find("stores", "store_id", e.getKey());
            double goods = goodsTotal(e.getValue());
            total += goods;
            // Freight per store depends on the store, its goods total and whether every line ships
            // free.
            double fee = GoodsController.freight(r.data, e.getKey(), goods, allFree(e.getValue()));
            JSONObject store = new JSONObject(true);
            store.put("store_id", e.getKey());
            store.put("store_name", s == null ? "" : s.getString("store_name"));
            store.put("store_logo", s == null ? "" : s.getString("store_logo"));
            JSONArray cartList = new JSONArray();
            for (JSONObject line : e.getValue()) cartList.add(lineOut(line, line.getIntValue("stock")));
            store.put("cartList", cartList);
            store.put("store_goods_price", GoodsController.money(goods));
            store.put("shipping_fee", GoodsController.money(fee));
            // the store's shipping methods, each also as the {name, code} plugin the picker lists
            JSONArray shipping = new JSONArray();
            for (String[] method : SHIPPING) {
                JSONObject item = new JSONObject(true);
                item.put("shipping_code", method[0]);
                item.put("shipping_name", method[1]);
                // Pick-up costs nothing; express costs the store's freight.
                item.put("freight", GoodsController.money(method[0].equals("pickup") ? 0 : fee));
                JSONObject plugin = new JSONObject(true);
                plugin.put("name", method[1]);
                plugin.put("code", method[0]);
                item.put("plugin", plugin);
                shipping.add(item);
            }
            store.put("shippingList", shipping);
            store.put("shipping_code", "express");
            // Points checkouts offer no coupons.
            store.put("coupon_num", integral ? 0 : coupons(r.data, user, e.getKey(), goods).size());
            store.put("invoice_info", "{\"invoice_off\":\"1\"}"); // every store issues invoices
            storeList.add(store);
        }
        JSONObject out = new JSONObject(true);
        if (address != null) out.put("consigneeAddress", GoodsController.addressOut(address));
        // totalPrice is the goods alone, without freight, as a number parsed back from the
        // formatted money.
        out.put("totalPrice", Double.valueOf(GoodsController.money(total)));
        out.put("userInfo", userInfo(user));
        if (integral) {
            // A points checkout has one line and therefore one store, sent as a single object.
            out.put("store", storeList.get(0));
        } else {
            out.put("storeList", storeList);
        }
        JSONObject prompt = GoodsController.firstAd(r.data, 10);
        if (prompt != null) out.put("orderPrompt", prompt);
        out.put("invoiceNotice", "发票将随商品一起寄出");
        out.put("invoiceTip", "");
        out.put("invoiceIdentify", "");
        out.put("logistics", "");
        out.put("tipsAddress_off", "0");
        out.put("tipsAddress_title", "确认收货地址是否正确");
        out.put("tipsAddress_info", "请确认收货地址是否正确,下单成功后将无法修改收货信息");
        return out;
    }

    static int pointRate(MallData data) {
        JSONObject c = data.find("service_configs", "name", "point_rate");
        // Points per yuan: a value of "50" gives 50; a missing row or a value of 0 or below gives
        // 100.
        int rate = c == null ? 100 : (int) GoodsController.parse(c.getString("value"), 100);
        return rate > 0 ? rate : 100;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // %032x pads with zeros, so a digest whose first byte is 0x0a still gives 32 hex
            // digits beginning "0a".
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The invoice the confirm page asked for this order's store (cart_form_data invoiceMessage), if on. */
    static void invoice(MallData data, MallServer.Request r, JSONObject order) {
        JSONObject all = form(r).getJSONObject("invoiceMessage");
        // invoiceMessage is keyed by store id as text, so each store's order picks its own entry.
        JSONObject asked = all == null ? null : all.getJSONObject(order.getString("store_id"));
        // Nothing is written unless this store's invoice_off is 1.
        if (asked == null || asked.getIntValue("invoice_off") != 1) return;
        JSONObject row = new JSONObject(true);
        row.put("order_id", order.getIntValue("order_id"));
        row.put("user_id", order.getIntValue("user_id"));
        row.put("store_id", order.getIntValue("store_id"));
        row.put("invoice_type", "电子发票");
        row.put("invoice_title", asked.getString("invoice_title"));
        // The taxpayer number is read from invoice_taxpayer, else from invoice_cardNum.
        row.put("taxpayer", asked.containsKey("invoice_taxpayer") ? asked.getString("invoice_taxpayer") : asked.getString("invoice_cardNum"));
        row.put("invoice_content", asked.getString("invoiceContent"));
        // The invoice is for total_amount, the amount before points and balance are taken off.
        row.put("invoice_money", order.getString("total_amount"));
        row.put("status", 0);
        row.put("ctime", order.getLongValue("add_time"));
        data.insert("invoices", "invoice_id", row);
        order.put("invoice_title", asked.getString("invoice_title"));
    }

    /** The pay password check before balance or points are spent (-5: wrong password). */
    static void checkPayPwd(JSONObject user, String pwd) throws MallServer.Failure {
        String stored = user.getString("paypwd");
        // -4 means no pay password is set; -5 means one is missing or wrong.
        if (stored == null || stored.isEmpty()) throw new MallServer.Failure(-4, "请先设置支付密码");
        if (pwd == null || pwd.isEmpty()) throw new MallServer.Failure(-5, "请输入支付密码");
        // as typed, md5-hashed, or signed with the app's salt (AppUtils.computeSign; points orders)
        if (!pwd.equals(stored) && !pwd.equalsIgnoreCase(md5(stored)) && !stored.equalsIgnoreCase(md5(pwd))
                && !pwd.equalsIgnoreCase(md5("YOUR_SIGN_SALT" + stored))) {
            throw new MallServer.Failure(-5, "支付密码错误");
        }
    }

    /** The per-store settings of the confirm page (cart_form_data, URI-encoded JSON). */
    static JSONObject form(MallServer.Request r) {
        String form = r.get("cart_form_data", "");
        // An empty form gives an empty object, so formValue and invoice find nothing and use their
        // defaults.
        if (form.isEmpty()) return new JSONObject();
        // Text beginning with "%" is decoded first; if parsing still fails, it is decoded once
        // more, and a second failure propagates.
        if (form.startsWith("%")) form = URLDecoder.decode(form, StandardCharsets.UTF_8);
        try {
            return JSON.parseObject(form);
        } catch (RuntimeException e) {
            return JSON.parseObject(URLDecoder.decode(form, StandardCharsets.UTF_8));
        }
    }

    static String formValue(JSONObject form, String key, int storeId) {
        JSONObject map = form.getJSONObject(key);
        // The value for one store: {"shipping_code":{"3":"pickup"}} gives "pickup" for store 3 and
        // null for any other.
        return map == null ? null : map.getString(String.valueOf(storeId));
    }

    /**
     * The prices of a checkout, per store and in all: goods, shipping, the chosen coupons, then
     * points (pay_points, at point_rate points a yuan) and balance (user_money) taken off the total.
     */
    static JSONObject price(MallServer.Request r, JSONObject user, List<JSONObject> lines) throws MallServer.Failure {
        JSONObject form = form(r);
        JSONArray stores = new JSONArray();
        double goodsSum = 0, shippingSum = 0, couponSum = 0;
        for (Map.Entry<Integer, List<JSONObject>> e : byStore(lines).entrySet()) {
            int storeId = e.getKey();
            double goods = goodsTotal(e.getValue());
            String code = formValue(form, "shipping_code", storeId);
            // A missing or empty shipping code means express.
            code = code == null || code.isEmpty() ? "express" : code;
            double fee = code.equals("pickup") ? 0 : GoodsController.freight(r.data, storeId, goods, allFree(e.getValue()));
            double couponMoney = 0;
            String couponId = formValue(form, "coupon_id", storeId);
            JSONObject coupon = null;
            // An empty or "0" coupon id means no coupon; any other id must be among the coupons
            // usable for this store and total, or the checkout fails.
            if (couponId != null && !couponId.equals("0") && !couponId.isEmpty()) {
                for (JSONObject c : coupons(r.data, user, storeId, goods)) {
                    if (couponId.equals(c.getString("id"))) coupon = c;
                }
                if (coupon == null) throw new MallServer.Failure(-1, "优惠券不可用");
                // The coupon is capped at the goods, not the freight: a coupon of 30 on goods of
                // 20 takes off 20.
                couponMoney = Math.min(goods, coupon.getDoubleValue("money"));
            }
            JSONObject store = new JSONObject(true);
            store.put("store_id", storeId);
            JSONArray cartList = new JSONArray();
            for (JSONObject line : e.getValue()) cartList.add(lineOut(line, line.getIntValue("stock")));
            store.put("cartList", cartList);
            store.put("goods_price", goods);
            store.put("shipping_price", fee);
            store.put("coupon_price", couponMoney);
            store.put("coupon", coupon);
            store.put("shipping_code", code);
            String note = formValue(form, "user_note", storeId);
            store.put("user_note", note == null ? "" : note);
            stores.add(store);
            goodsSum += goods;
            shippingSum += fee;
            couponSum += couponMoney;
        }
        double total = goodsSum + shippingSum - couponSum;
        int rate = pointRate(r.data);
        int points = Math.max(0, r.getInt("pay_points", 0));
        // The check is made against the requested points, before the cap below.
        if (points > user.getIntValue("pay_points")) throw new MallServer.Failure(-1, "积分不足");
        // Points are capped at what covers the total: at a rate of 100, 1000 points are worth
        // 10.00; on a total of 25 with 20 of balance asked, the balance is capped to 15 and
        // nothing is due.
        points = (int) Math.min(points, Math.floor(total * rate));
        double pointsMoney = points / (double) rate;
        double money = Math.max(0, GoodsController.parse(r.get("user_money", ""), 0));
        // As with points, asking for more balance than the user holds fails even if the cap below
        // would have reduced it.
        if (money > user.getDoubleValue("user_money") + 1e-9) throw new MallServer.Failure(-1, "余额不足");
        money = Math.min(money, total - pointsMoney);
        double due = total - pointsMoney - money;

        JSONObject out = new JSONObject(true);
        out.put("goods_list", stores);
        out.put("goods_price", GoodsController.money(goodsSum));
        out.put("shipping_price", GoodsController.money(shippingSum));
        out.put("coupon_price", GoodsController.money(couponSum));
        out.put("integral", points);
        out.put("integral_money", GoodsController.money(pointsMoney));
        out.put("user_money", GoodsController.money(money));
        out.put("order_prom_amount", 0);
        out.put("total_amount", GoodsController.money(total));
        out.put("order_amount", GoodsController.money(due));
        // the same sums under the names the confirm page reads
        out.put("payables", GoodsController.money(due));
        out.put("postFee", GoodsController.money(shippingSum));
        out.put("couponFee", GoodsController.money(couponSum));
        out.put("pointsFee", GoodsController.money(pointsMoney));
        out.put("balance", GoodsController.money(money));
        out.put("lymall_coupon_price", "0.00");
        java.util.Set<String> usable = new java.util.LinkedHashSet<>();
        for (Integer storeId : byStore(lines).keySet()) {
            // Usable coupons are counted over all stores, each id once.
            for (JSONObject c : coupons(r.data, user, storeId, goodsTotal(byStore(lines).get(storeId)))) usable.add(c.getString("id"));
        }
        out.put("coupon_order_nums", usable.size());
        out.put("coupon_order_prices", GoodsController.money(couponSum));
        // The shipping name shown is the first store's.
        out.put("shipping_code_name", shippingName(((JSONObject) stores.get(0)).getString("shipping_code")));
        JSONArray list = new JSONArray();
        list.add(priceItem("商品金额", goodsSum, "goods_price", "#333333"));
        list.add(priceItem("运费", shippingSum, "shipping_price", "#333333"));
        // Discounts are listed as negative values, and only when they are above zero.
        if (couponSum > 0) list.add(priceItem("优惠券", -couponSum, "coupon_price", "#e23435"));
        if (pointsMoney > 0) list.add(priceItem("积分抵扣", -pointsMoney, "integral_money", "#e23435"));
        if (money > 0) list.add(priceItem("余额抵扣", -money, "user_money", "#e23435"));
        out.put("pay_price_list", list);
        return out;
    }

    static JSONObject priceItem(String name, double value, String key, String color) {
        JSONObject item = new JSONObject(true);
        item.put("name", name);
        // A negative value is shown with "-¥" in front of the formatted absolute amount.
        item.put("value", (value < 0 ? "-¥" : "¥") + GoodsController.money(Math.abs(value)));
        item.put("key", key);
        item.put("color", color);
        item.put("type", "0");
        item.put("url", "");
        item.put("subhead", "");
        return item;
    }

    /**
     * The lottery chance an order of this amount wins (from service_configs lottery_amount on), as
     * the pay-success page reads it (ToPageBean: title, text, btn and the link it opens), or null.
     */
    static JSONObject lotteryTip(MallData data, double amount, String host) {
        JSONObject c = data.find("service_configs", "name", "lottery_amount");
        // With no lottery_amount row, there is no tip; with one, an amount below its value gives
        // none.
        if (c == null || amount < GoodsController.parse(c.getString("value"), Double.MAX_VALUE)) return null;
        JSONObject tip = new JSONObject(true);
        tip.put("title", "恭喜获得一次抽奖机会");
        tip.put("text", "订单满" + c.getString("value") + "元即可参与抽奖");
        tip.put("btn", "去抽奖");
        tip.put("ad_name", "幸运抽奖");
        tip.put("ad_link", host + "/index.php?m=Mobile&c=Activity&a=lottery");
        JSONObject entry = new JSONObject(true);
        entry.put("template", "HG_URL");
        tip.put("entry", entry);
        return tip;
    }

    static Object submitOrder(MallServer.Request r, String host) throws MallServer.Failure {
        JSONObject user = r.user();
        List<JSONObject> lines = lines(r, user);
        JSONObject price = price(r, user, lines);
        // Without act=submit_order only the price is returned; lines and price read the data
        // without changing it.
        if (!"submit_order".equals(r.get("act", ""))) return price;
        // a virtual goods is sent to a mobile number, not delivered to an address
        boolean virtual = r.getInt("is_virtual", 0) == 1;
        // A virtual order needs the goods named by goods_id to be flagged is_virtual.
        if (virtual && r.data.find("goods", "goods_id", r.get("goods_id")).getIntValue("is_virtual") != 1) {
            throw new MallServer.Failure(-1, "该商品不是虚拟商品");
        }
        if (virtual && !r.get("mobile", "").matches("1\\d{10}")) throw new MallServer.Failure(-1, "请输入正确的手机号码");
        // A virtual order gets a fresh address holding only consignee and mobile, so the region
        // fields copied in createOrders are null.
        JSONObject address = virtual ? new JSONObject() : address(r, user);
        if (address == null) throw new MallServer.Failure(-1, "请先填写收货人信息");
        if (virtual) {
            address.put("consignee", user.getString("nickname"));
            address.put("mobile", r.get("mobile"));
            ((JSONObject) price.getJSONArray("goods_list").get(0)).put("user_note", r.get("user_note", ""));
        }
        // the confirm page asks for the pay password when the balance is used
        if (price.getDoubleValue("user_money") > 0) checkPayPwd(user, r.get("pwd"));
        // Promotion type 0 for a normal order.
        JSONObject out = createOrders(r, user, address, price, lines, 0);
        if (virtual) r.data.find("orders", "order_id", out.getString("order_id")).put("is_virtual", 1);
        // Here the lottery is tested on total_amount, before points and balance, while payInfo
        // tests the amount still due.
        JSONObject tip = lotteryTip(r.data, price.getDoubleValue("total_amount"), host);
        if (tip != null) out.put("activityTip", tip);
        return out;
    }

    /**
     * One order per store from the priced checkout: stock and sales move, the used cart rows go,
     * points and balance are taken from the user (spent on the orders in turn) and logged.
     */
    static JSONObject createOrders(MallServer.Request r, JSONObject user, JSONObject address, JSONObject price,
                                   List<JSONObject> lines, int promType) {
        MallData data = r.data;
        long now = GoodsController.now();
        // Points and balance are spent on the stores in turn: with totals of 30 and 20, a rate of
        // 100, 4000 points and 10 of balance, the first order takes 3000 points and the second
        // 1000 points and 10 of balance.
        int pointsLeft = price.getIntValue("integral");
        int rate = pointRate(data);
        double moneyLeft = price.getDoubleValue("user_money");
        List<String> ids = new ArrayList<>();
        String firstSn = null;
        int index = 0;
        for (Object o : price.getJSONArray("goods_list")) {
            JSONObject store = (JSONObject) o;
            double total = store.getDoubleValue("goods_price") + store.getDoubleValue("shipping_price") - store.getDoubleValue("coupon_price");
            int points = (int) Math.min(pointsLeft, Math.floor(total * rate));
            pointsLeft -= points;
            double rest = total - points / (double) rate;
            double money = Math.min(moneyLeft, rest);
            moneyLeft -= money;
            // Clamped at 0 against floating-point residue.
            double due = Math.max(0, rest - money);
            JSONObject order = new JSONObject(true);
            // The sn is the time to the second, then the store's index in this call, then the
            // orders table size plus one.
            String sn = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(now * 1000)) + (++index) + (data.table("orders").size() + 1);
            if (firstSn == null) firstSn = sn;
            order.put("order_sn", sn);
            order.put("user_id", user.getIntValue("user_id"));
            order.put("store_id", store.getIntValue("store_id"));
            // An order with nothing due is created already paid, with pay_code balance and
            // pay_time now.
            order.put("order_status", due > 0 ? 0 : 1);
            order.put("pay_status", due > 0 ? 0 : 1);
            order.put("shipping_status", 0);
            for (String k : new String[]{"consignee", "mobile", "province", "city", "district", "twon"}) order.put(k, address.get(k));
            order.put("address", GoodsController.addressOut(address).getString("full_address"));
            order.put("goods_price", GoodsController.money(store.getDoubleValue("goods_price")));
            order.put("shipping_price", GoodsController.money(store.getDoubleValue("shipping_price")));
            order.put("coupon_price", GoodsController.money(store.getDoubleValue("coupon_price")));
            order.put("integral", points);
            order.put("integral_money", GoodsController.money(points / (double) rate));
            order.put("user_money", GoodsController.money(money));
            order.put("order_amount", GoodsController.money(due));
            order.put("total_amount", GoodsController.money(total));
            order.put("shipping_code", store.getString("shipping_code"));
            order.put("shipping_name", shippingName(store.getString("shipping_code")));
            order.put("pay_code", due > 0 ? "" : "balance");
            order.put("pay_name", due > 0 ? "" : "余额支付");
            order.put("user_note", store.getString("user_note"));
            order.put("add_time", now);
            order.put("pay_time", due > 0 ? 0 : now);
            order.put("is_virtual", 0);
            order.put("prom_type", promType);
            data.insert("orders", "order_id", order);
            // Called after the insert, so the invoice row can carry the order's id.
            invoice(data, r, order);
            ids.add(order.getString("order_id"));
            JSONObject coupon = store.getJSONObject("coupon");
            // The coupon chosen in price is marked used and tied to this order.
            if (coupon != null) {
                coupon.put("status", 1);
                coupon.put("order_id", order.getIntValue("order_id"));
            }
            for (Object l : store.getJSONArray("cartList")) {
                JSONObject line = (JSONObject) l;
                JSONObject goods = data.find("goods", "goods_id", line.get("goods_id"));
                JSONObject og = new JSONObject(true);
                og.put("order_id", order.getIntValue("order_id"));
                for (String k : new String[]{"goods_id", "goods_name", "goods_sn", "item_id", "spec_key", "spec_key_name",
                        "goods_num", "goods_price", "member_goods_price", "market_price", "original_img", "store_id"}) {
                    og.put(k, line.get(k));
                }
                og.put("is_comment", 0);
                og.put("is_send", 0);
                data.insert("order_goods", "rec_id", og);
                int num = line.getIntValue("goods_num");
                JSONObject spec = null;
                for (Object so : data.where("specs", "goods_id", line.get("goods_id"))) {
                    if (((JSONObject) so).getIntValue("item_id") == line.getIntValue("item_id")) spec = (JSONObject) so;
                }
                // The matching spec's stock and the goods' stock both drop by the quantity, and
                // the goods' sales rise.
                if (spec != null) spec.put("store_count", spec.getIntValue("store_count") - num);
                if (goods != null) {
                    goods.put("store_count", goods.getIntValue("store_count") - num);
                    goods.put("sales_sum", goods.getIntValue("sales_sum") + num);
                }
                // Lines with cart_id 0 (buy now, points) remove no cart row.
                if (line.getIntValue("cart_id") > 0) {
                    JSONObject row = data.find("carts", "cart_id", line.get("cart_id"));
                    if (row != null) data.table("carts").remove(row);
                }
            }
            // One log row per order that spent points or balance, with both changes negative.
            if (points > 0 || money > 0) {
                user.put("pay_points", user.getIntValue("pay_points") - points);
                user.put("user_money", GoodsController.money(user.getDoubleValue("user_money") - money));
                JSONObject log = new JSONObject(true);
                log.put("user_id", user.getIntValue("user_id"));
                log.put("user_money", GoodsController.money(-money));
                log.put("pay_points", -points);
                log.put("change_time", now);
                log.put("desc", "下单消费");
                log.put("order_id", order.getIntValue("order_id"));
                data.insert("account_log", "log_id", log);
            }
        }
        JSONObject out = new JSONObject(true);
        // Several stores give "12,13", the form orders() and the pay screen split; the sn is the
        // first order's.
        out.put("order_id", String.join(",", ids));
        out.put("order_sn", firstSn);
        return out;
    }

    /**
     * Points-mall order: the price (JSONObject with total_integral), or with act=submit_order the new
     * order; the goods cost points only, shipping is paid in money (balance first when user_money).
     */
    static Object integralOrder(MallServer.Request r) throws MallServer.Failure {
        JSONObject user = r.user();
        List<JSONObject> lines = integralLines(r);
        JSONObject line = lines.get(0);
        // Example: an exchange_integral of 500 times 2 goods gives 1000 points.
        int totalIntegral = line.getIntValue("exchange_integral") * line.getIntValue("goods_num");
        // Freight is worked out with a goods total of 0.
        double fee = GoodsController.freight(r.data, line.getIntValue("store_id"), 0, line.getIntValue("is_free_shipping") == 1);
        // The balance only pays the freight: with freight 8, asking for 20 uses 8.
        double money = Math.min(Math.max(0, GoodsController.parse(r.get("user_money", ""), 0)), fee);
        // Checked after the cap, unlike price, so asking for more than the user holds fails only
        // when the capped amount is still too much.
        if (money > user.getDoubleValue("user_money") + 1e-9) throw new MallServer.Failure(-1, "余额不足");
        if (!"submit_order".equals(r.get("act", ""))) {
            JSONObject out = new JSONObject(true);
            out.put("total_integral", totalIntegral);
            out.put("shipping_price", GoodsController.money(fee));
            out.put("user_money", GoodsController.money(money));
            out.put("order_amount", GoodsController.money(fee - money));
            out.put("payables", GoodsController.money(fee - money));
            out.put("postFee", GoodsController.money(fee));
            return out;
        }
        // Points are checked only on submit; the price reply does not check them.
        if (totalIntegral > user.getIntValue("pay_points")) throw new MallServer.Failure(-1, "积分不足");
        JSONObject address = address(r, user);
        if (address == null) throw new MallServer.Failure(-1, "请先填写收货人信息");
        if (money > 0) checkPayPwd(user, r.get("pwd"));
        // the goods are paid in points: they count as goods price 0 and the points are taken
        JSONObject priced = (JSONObject) line.clone();
        JSONObject store = new JSONObject(true);
        store.put("store_id", line.getIntValue("store_id"));
        JSONArray cartList = new JSONArray();
        cartList.add(priced);
        store.put("cartList", cartList);
        // Goods price 0 and integral 0 make createOrders charge only the freight; the points are
        // taken below.
        store.put("goods_price", 0);
        store.put("shipping_price", fee);
        store.put("coupon_price", 0);
        store.put("shipping_code", "express");
        store.put("user_note", r.get("user_note", ""));
        JSONObject price = new JSONObject(true);
        JSONArray goodsList = new JSONArray();
        goodsList.add(store);
        price.put("goods_list", goodsList);
        price.put("integral", 0);
        price.put("user_money", money);
        // Promotion type 4 marks the points order.
        JSONObject out = createOrders(r, user, address, price, lines, 4);
        JSONObject order = r.data.find("orders", "order_id", out.getString("order_id"));
        // The order is given the points actually spent, which createOrders recorded as 0.
        order.put("integral", totalIntegral);
        user.put("pay_points", user.getIntValue("pay_points") - totalIntegral);
        JSONObject log = new JSONObject(true);
        log.put("user_id", user.getIntValue("user_id"));
        log.put("user_money", "0.00");
        log.put("pay_points", -totalIntegral);
        log.put("change_time", GoodsController.now());
        log.put("desc", "积分兑换");
        log.put("order_id", order.getIntValue("order_id"));
        r.data.insert("account_log", "log_id", log);
        return out;
    }

    /** The user's orders of an id list ("12" or "12,13"); not found -> failure. */
    static List<JSONObject> orders(MallServer.Request r, String ids) throws MallServer.Failure {
        JSONObject user = r.user();
        List<JSONObject> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            // Empty pieces are skipped, so "12," finds one order.
            if (id.trim().isEmpty()) continue;
            // orderType 2: a top-up (User/recharge), paid through the same pay screen
            JSONObject o = r.data.find("2".equals(r.get("orderType")) ? "recharge" : "orders", "order_id", id.trim());
            if (o == null || o.getIntValue("user_id") != user.getIntValue("user_id")) throw new MallServer.Failure(-1, "订单不存在");
            list.add(o);
        }
        // A list with no ids fails the same way as a missing order.
        if (list.isEmpty()) throw new MallServer.Failure(-1, "订单不存在");
        return list;
    }
}
