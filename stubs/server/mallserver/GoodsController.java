/*
 * Part of the mall server stand-in (see MallServer): the Goods actions the app calls, and WeChat's
 * mini-program code service beside them (its access token comes from Goods/shareQrCode).
 */
package mallserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Answers the app's Goods actions from the MallData tables by keeping on-sale rows, filtering,
 * sorting and paging them ten at a time. It also serves WeChat's getwxacodeunlimit path on the
 * same HttpServer, where it returns a code image only for tokens that shareQrCode issued.
 */
class GoodsController {

    static final int PAGE_SIZE = 10;

    static void register(MallServer server) {
        server.on("Goods", "goodsList", r -> listGoods(r, 0));
        server.on("Goods", "search", r -> {
            if (r.get("q", "").trim().isEmpty()) throw new MallServer.Failure(-1, "请输入搜索关键词");
            return listGoods(r, 0);
        });
        server.on("Goods", "goodsInfo", r -> goodsInfo(r, server.baseUrl()));
        server.on("Goods", "goodsActivity", r -> {
            JSONObject goods = onSale(r.data, r.require("goods_id", "缺少商品id"));
            return activity(r.data, goods);
        });
        server.on("Goods", "dispatching", GoodsController::dispatching);
        server.on("Goods", "searchSuggest", r -> {
            String key = r.get("key_word", "").trim();
            Set<String> words = new LinkedHashSet<>();
            if (!key.isEmpty()) {
                for (JSONObject g : rows(r.data, "goods")) {
                    if (g.getIntValue("is_on_sale") != 1) continue;
                    for (String k : (g.getString("keywords") == null ? "" : g.getString("keywords")).split("[,，\\s]+")) {
                        if (!k.isEmpty() && k.contains(key)) words.add(k);
                    }
                    if (g.getString("goods_name").contains(key)) words.add(g.getString("goods_name"));
                    if (words.size() >= 10) break;
                }
            }
            return new ArrayList<>(words);
        });
        server.on("Goods", "queryByCode", r -> {
            String code = r.get("code", "").trim();
            JSONObject goods = code.isEmpty() ? null : r.data.find("goods", "goods_sn", code);
            if (goods == null || goods.getIntValue("is_on_sale") != 1) throw new MallServer.Failure(-1, "未找到该商品");
            JSONObject out = new JSONObject(true);
            for (String k : new String[]{"goods_id", "goods_name", "shop_price"}) out.put(k, goods.getString(k));
            out.put("original_img", server.baseUrl() + goods.getString("original_img"));
            return out;
        });
        server.on("Goods", "goodsExists", r -> {
            JSONObject goods = r.data.find("goods", "goods_id", r.get("goods_id", ""));
            return goods != null && goods.getIntValue("is_on_sale") == 1 ? 1 : 0;
        });
        server.on("Goods", "recommendGoods", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : rows(r.data, "goods")) {
                if (g.getIntValue("is_on_sale") == 1 && g.getIntValue("is_recommend") == 1) list.add(goodsOut(r.data, g));
            }
            list.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales_sum")).reversed());
            return list;
        });
        server.on("Goods", "distributGoods", GoodsController::distributGoods);
        server.on("Goods", "addShopGoods", GoodsController::addShopGoods);
        server.on("Goods", "promoteGoods", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : rows(r.data, "goods")) {
                if (g.getIntValue("is_on_sale") == 1 && g.getDoubleValue("distribut") > 0) list.add(goodsOut(r.data, g));
            }
            return page(list, r.getInt("p", 1));
        });
        server.on("Goods", "integralMall", r -> {
            String q = r.get("q", "");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : rows(r.data, "goods")) {
                if (g.getIntValue("is_on_sale") == 1 && g.getIntValue("exchange_integral") > 0
                        && g.getString("goods_name").contains(q)) list.add(goodsOut(r.data, g));
            }
            for (JSONObject g : list) g.put("point_rate", CartController.pointRate(r.data)); // points a yuan
            JSONObject out = new JSONObject(true);
            out.put("products", page(list, r.getInt("p", 1)));
            out.put("ad", firstAd(r.data, 7));
            return out;
        });
        server.on("Goods", "groupList", r -> {
            String q = r.get("q", "");
            long now = now();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject gb : rows(r.data, "group_buys")) {
                JSONObject goods = r.data.find("goods", "goods_id", gb.get("goods_id"));
                if (goods == null || goods.getIntValue("is_on_sale") != 1 || gb.getLongValue("end_time") < now) continue;
                if (!gb.getString("title").contains(q) && !goods.getString("goods_name").contains(q)) continue;
                JSONObject g = new JSONObject(true);
                g.put("goods_id", gb.get("goods_id"));
                g.put("item_id", gb.get("item_id"));
                g.put("title", gb.get("title"));
                g.put("price", gb.get("price"));
                g.put("market_price", goods.get("shop_price"));
                g.put("rebate", gb.get("rebate"));
                g.put("buy_num", gb.getIntValue("buy_num"));
                g.put("virtual_num", gb.getIntValue("virtual_num"));
                g.put("end_time", gb.getLongValue("end_time"));
                g.put("server_time", now);
                g.put("original_img", goods.get("original_img"));
                list.add(g);
            }
            JSONObject out = new JSONObject(true);
            out.put("groups", page(list, r.getInt("p", 1)));
            out.put("ad", firstAd(r.data, 6));
            return out;
        });
        // the mini-program code's access token, issued and remembered for the code service below
        Set<String> accessTokens = ConcurrentHashMap.newKeySet();
        // Tokens are issued by this action and stay valid for as long as the server runs. WeChat's
        // real access tokens come from its own token API and expire after 7200 seconds.
        server.on("Goods", "shareQrCode", r -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            accessTokens.add(token);
            return token;
        });
        server.http.createContext("/wxa/getwxacodeunlimit", exchange -> wxaCode(exchange, accessTokens));
        server.on("Goods", "goodsCategoryList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : children(r.data, r.getInt("parent_id", 0))) list.add(categoryOut(r.data, c, 1));
            return list;
        });
        server.on("Goods", "allCategory", r -> {
            int level = r.getInt("level", 1);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : rows(r.data, "categories")) {
                if (c.getIntValue("level") == level) list.add(categoryOut(r.data, c, 2));
            }
            list.sort(Comparator.comparingInt(c -> c.getIntValue("sort")));
            return list;
        });
    }

    /**
     * WeChat's mini-program code service (getwxacodeunlimit, which SPMobileConstants.wxaCodeUrl names):
     * for a token that shareQrCode issued, a PNG of a QR code holding the body's page and scene
     * ("page?scene=scene", the body's width wide, 430 by default); for any other, WeChat's JSON error.
     */
    static void wxaCode(HttpExchange exchange, Set<String> accessTokens) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        MallServer.parseQuery(exchange.getRequestURI().getRawQuery(), query);
        JSONObject body = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only checks that the token is in the set issued above. WeChat also rejects a token that
        // has expired.
        if (accessTokens.contains(query.get("access_token"))) {
            // Any positive width is used exactly as given. WeChat limits the width to between 280
            // and 1280 pixels.
            int width = body.getIntValue("width") > 0 ? body.getIntValue("width") : 430;
            BitMatrix matrix;
            try {
                // Encodes an ordinary QR code whose text is page?scene=scene, and does not check
                // the length of scene. WeChat instead draws its round mini-program code, which a
                // plain QR reader cannot decode, and accepts a scene of at most 32 characters.
                matrix = new QRCodeWriter().encode(body.getString("page") + "?scene=" + body.getString("scene"), BarcodeFormat.QR_CODE, width, width);
            } catch (WriterException e) {
                throw new IOException(e);
            }
            BufferedImage image = new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB);
            // Always paints black modules on white. The body's auto_color, line_color and
            // is_hyaline fields, which WeChat uses to colour the code or make its background
            // transparent, are ignored here.
            for (int i = 0; i < width * width; i++) image.setRGB(i % width, i / width, matrix.get(i % width, i / width) ? 0x000000 : 0xFFFFFF);
            ImageIO.write(image, "png", out);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            out.write("{\"errcode\":40001,\"errmsg\":\"invalid credential, access_token is invalid or not latest\"}".getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, out.size());
        try (OutputStream os = exchange.getResponseBody()) {
            out.writeTo(os);
        }
    }

    // ------------------------------------------------------------------ helpers shared by the controllers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** The rows of a table as objects. */
    static List<JSONObject> rows(MallData data, String table) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.table(table)) list.add((JSONObject) o);
        return list;
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> list, int p) {
        int from = Math.max(0, (Math.max(p, 1) - 1) * PAGE_SIZE);
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    static JSONObject onSale(MallData data, Object goodsId) throws MallServer.Failure {
        JSONObject goods = data.find("goods", "goods_id", goodsId);
        if (goods == null || goods.getIntValue("is_on_sale") != 1) throw new MallServer.Failure(-1, "此商品不存在或者已下架");
        return goods;
    }

    /** A goods row as the lists show it (SPProduct keys). */
    static JSONObject goodsOut(MallData data, JSONObject g) {
        JSONObject out = new JSONObject(true);
        for (String k : new String[]{"goods_id", "goods_name", "goods_sn", "shop_price", "market_price", "store_count",
                "store_id", "sales_sum", "comment_count", "exchange_integral", "original_img", "is_virtual",
                "goods_remark", "prom_type", "cat_id"}) {
            out.put(k, g.get(k));
        }
        out.put("goods_thumb", g.get("original_img"));
        out.put("commission", g.getString("distribut"));
        out.put("distribut", g.getString("distribut"));
        out.put("selling_point", g.get("selling_point")); // {text, textcolor, bgcolor} where a goods row has one
        out.put("comment_rate", goodRate(data, g.get("goods_id")));
        if (g.getIntValue("exchange_integral") > 0) {
            out.put("integral_tip", "可用" + g.getIntValue("exchange_integral") + "积分兑换");
        }
        return out;
    }

    /** The first shown ad of a position (SPHomeBanners keys), or null. */
    static JSONObject firstAd(MallData data, int pid) {
        List<JSONObject> ads = ads(data, pid);
        return ads.isEmpty() ? null : ads.get(0);
    }

    static List<JSONObject> ads(MallData data, int pid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject ad : rows(data, "ads")) {
            if (ad.getIntValue("pid") == pid) list.add(ad);
        }
        list.sort(Comparator.comparingInt(a -> a.getIntValue("sort")));
        return list;
    }

    static List<JSONObject> children(MallData data, int parentId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : rows(data, "categories")) {
            if (c.getIntValue("parent_id") == parentId) list.add(c);
        }
        list.sort(Comparator.comparingInt(c -> c.getIntValue("sort")));
        return list;
    }

    /** A category with its children to the given depth ("child"; SPCategory keys). */
    static JSONObject categoryOut(MallData data, JSONObject c, int depth) {
        JSONObject out = new JSONObject(true);
        out.put("id", c.getIntValue("id"));
        out.put("name", c.getString("name"));
        out.put("image", c.getString("image"));
        out.put("parent_id", c.getIntValue("parent_id"));
        if (depth > 0) {
            JSONArray child = new JSONArray();
            for (JSONObject sub : children(data, c.getIntValue("id"))) child.add(categoryOut(data, sub, depth - 1));
            out.put("child", child);
        }
        return out;
    }

    /** The category and every category below it. */
    static Set<Integer> categoryTree(MallData data, int id) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(id);
        for (JSONObject c : children(data, id)) ids.addAll(categoryTree(data, c.getIntValue("id")));
        return ids;
    }

    static String goodRate(MallData data, Object goodsId) {
        JSONArray comments = data.where("comments", "goods_id", goodsId);
        if (comments.isEmpty()) return "100";
        int good = 0;
        for (Object o : comments) if (((JSONObject) o).getIntValue("goods_rank") >= 4) good++;
        return String.valueOf(Math.round(good * 100.0 / comments.size()));
    }

    /**
     * A page of goods with the filter and sort of the request (id / filter_id category, brand_id,
     * goods_ids, q, start_price, end_price, sort, sort_asc, p), limited to a store when storeId > 0:
     * {goods_list, sort (the sort links), filter (the categories of the matching goods)}.
     */
    static JSONObject listGoods(MallServer.Request r, int storeId) {
        MallData data = r.data;
        Set<Integer> cats = r.getInt("id", 0) > 0 ? categoryTree(data, r.getInt("id", 0)) : null;
        // the filter: a category, or in a store one of the store's goods classes (store_cat_id)
        int filterId = r.getInt("filter_id", 0);
        Set<Integer> filter = null;
        if (filterId > 0 && storeId > 0) {
            filter = new LinkedHashSet<>();
            filter.add(filterId);
            for (Object o : data.where("store_goods_classes", "parent_id", filterId)) filter.add(((JSONObject) o).getIntValue("cat_id"));
        } else if (filterId > 0) {
            filter = categoryTree(data, filterId);
        }
        String filterField = storeId > 0 ? "store_cat_id" : "cat_id";
        Set<String> ids = null;
        if (!r.get("goods_ids", "").isEmpty()) {
            ids = new LinkedHashSet<>();
            for (String id : r.get("goods_ids").split(",")) ids.add(id.trim());
        }
        String q = r.get("q", "").trim();
        double low = parse(r.get("start_price", ""), -1);
        double high = parse(r.get("end_price", ""), -1);
        List<JSONObject> matching = new ArrayList<>();
        Map<Integer, Integer> catCounts = new LinkedHashMap<>();
        for (JSONObject g : rows(data, "goods")) {
            if (g.getIntValue("is_on_sale") != 1) continue;
            if (storeId > 0 && g.getIntValue("store_id") != storeId) continue;
            // a store's new / hot goods (its "new" and "promotion" tabs, the about page's counts)
            if (storeId > 0 && List.of("is_new", "is_hot").contains(r.get("sort", "")) && g.getIntValue(r.get("sort")) != 1) continue;
            if (cats != null && !cats.contains(g.getIntValue("cat_id"))) continue;
            if (r.getInt("brand_id", 0) > 0 && g.getIntValue("brand_id") != r.getInt("brand_id", 0)) continue;
            if (ids != null && !ids.contains(g.getString("goods_id"))) continue;
            if (!q.isEmpty() && !g.getString("goods_name").contains(q)
                    && !(g.getString("keywords") != null && g.getString("keywords").contains(q))) continue;
            double price = g.getDoubleValue("shop_price");
            if (low >= 0 && price < low) continue;
            if (high >= 0 && price > high) continue;
            catCounts.merge(g.getIntValue(filterField), 1, Integer::sum);
            if (filter != null && !filter.contains(g.getIntValue(filterField))) continue;
            matching.add(g);
        }
        String sort = r.get("sort", "goods_id");
        if (!List.of("goods_id", "is_new", "sales_sum", "shop_price", "collect_sum", "comment_count", "is_hot", "distribut").contains(sort)) {
            sort = "goods_id";
        }
        boolean asc = "asc".equalsIgnoreCase(r.get("sort_asc", "desc"));
        final String field = sort;
        Comparator<JSONObject> order = Comparator.comparingDouble(g -> g.getDoubleValue(field));
        if (!asc) order = order.reversed();
        matching.sort(order.thenComparing(Comparator.comparingInt((JSONObject g) -> g.getIntValue("goods_id")).reversed()));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : page(matching, r.getInt("p", 1))) list.add(goodsOut(data, g));

        JSONObject sortLinks = new JSONObject(true);
        sortLinks.put("default", "sort=goods_id&sort_asc=desc");
        sortLinks.put("is_new", "sort=is_new&sort_asc=desc");
        sortLinks.put("sales_sum", "sort=sales_sum&sort_asc=desc");
        sortLinks.put("collect_sum", "sort=collect_sum&sort_asc=desc");
        sortLinks.put("shop_price", "sort=shop_price&sort_asc=" + (field.equals("shop_price") && asc ? "desc" : "asc"));
        sortLinks.put("reset", "sort=goods_id&sort_asc=desc");
        sortLinks.put("sort_asc", asc ? "asc" : "desc");
        sortLinks.put("sort", field);

        JSONArray filterList = new JSONArray();
        if (!catCounts.isEmpty()) {
            JSONObject group = new JSONObject(true);
            group.put("pid", "0");
            group.put("pname", "分类");
            JSONArray child = new JSONArray();
            for (Integer catId : catCounts.keySet()) {
                JSONObject c = storeId > 0 ? data.find("store_goods_classes", "cat_id", catId) : data.find("categories", "id", catId);
                if (c == null) continue;
                JSONObject item = new JSONObject(true);
                item.put("id", String.valueOf(catId));
                item.put("name", c.getString(storeId > 0 ? "cat_name" : "name"));
                item.put("href", "filter_id=" + catId);
                child.add(item);
            }
            group.put("child", child);
            filterList.add(group);
        }

        JSONObject out = new JSONObject(true);
        out.put("goods_list", list);
        out.put("sort", sortLinks);
        out.put("filter", filterList);
        return out;
    }

    static double parse(String s, double def) {
        try {
            return s == null || s.trim().isEmpty() ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The goods' running promotion as SPActivity keys (prom_type 0 when none runs now). */
    static JSONObject activity(MallData data, JSONObject goods) {
        JSONObject a = new JSONObject(true);
        long now = now();
        a.put("prom_type", 0);
        a.put("cur_time", now);
        int type = goods.getIntValue("prom_type");
        JSONObject prom = type == 1 ? data.find("flash_sales", "id", goods.get("prom_id"))
                : type == 2 ? data.find("group_buys", "id", goods.get("prom_id")) : null;
        if (prom != null && prom.getLongValue("end_time") > now) {
            a.put("prom_type", type);
            a.put("prom_title", prom.getString("title"));
            a.put("prom_price", prom.getDoubleValue("price"));
            a.put("is_start", prom.getLongValue("start_time") <= now ? 1 : 0);
            a.put("end_time", prom.getLongValue("end_time"));
            a.put("goods_num", prom.getIntValue("goods_num") - prom.getIntValue("buy_num"));
            a.put("virtual_num", prom.getIntValue("virtual_num") + prom.getIntValue("buy_num"));
        }
        return a;
    }

    /** The logged-in user of the request, or null for a guest. */
    static JSONObject userOrNull(MallServer.Request r) {
        return r.data.userByToken(r.get("token"));
    }

    /** The user's default address (else the first), or null. */
    static JSONObject defaultAddress(MallData data, JSONObject user) {
        if (user == null) return null;
        JSONObject first = null;
        for (Object o : data.where("addresses", "user_id", user.get("user_id"))) {
            JSONObject a = (JSONObject) o;
            if (first == null) first = a;
            if (a.getIntValue("is_default") == 1) return a;
        }
        return first;
    }

    /** An address row with the display keys the app reads (full_address). */
    static JSONObject addressOut(JSONObject a) {
        if (a == null) return null;
        JSONObject out = (JSONObject) a.clone();
        String full = str(a, "province_name") + str(a, "city_name") + str(a, "district_name") + str(a, "address");
        out.put("full_address", full);
        return out;
    }

    static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    // ------------------------------------------------------------------ actions

    /** The user's browsing history (我的足迹): one row per goods, with the time it was last opened. */
    static void recordVisit(MallData data, JSONObject user, JSONObject goods) {
        for (Object o : data.where("visit_log", "user_id", user.get("user_id"))) {
            if (goods.getString("goods_id").equals(((JSONObject) o).getString("goods_id"))) data.table("visit_log").remove(o);
        }
        JSONObject visit = new JSONObject(true);
        visit.put("user_id", user.getIntValue("user_id"));
        visit.put("goods_id", goods.getIntValue("goods_id"));
        visit.put("visittime", now());
        data.insert("visit_log", "visit_id", visit);
    }

    static Object goodsInfo(MallServer.Request r, String host) throws MallServer.Failure {
        MallData data = r.data;
        JSONObject g = onSale(data, r.get("id", ""));
        JSONObject user = userOrNull(r);
        Object goodsId = g.get("goods_id");

        JSONObject goods = goodsOut(data, g);
        goods.put("goods_content", g.getString("goods_content"));
        goods.put("weight", g.get("weight"));
        withSpecs(data, goods);
        goods.put("activity", activity(data, g));
        boolean collected = false;
        if (user != null) {
            for (Object o : data.where("goods_collect", "user_id", user.get("user_id"))) {
                if (String.valueOf(goodsId).equals(((JSONObject) o).getString("goods_id"))) collected = true;
            }
        }
        goods.put("is_collect", collected ? 1 : 0);
        if (user != null) recordVisit(data, user, g);
        JSONObject stats = new JSONObject(true);
        stats.put("total_sum", data.where("comments", "goods_id", goodsId).size());
        stats.put("high_rate", goodRate(data, goodsId));
        goods.put("comment_statistics", stats);
        goods.put("canbuy", "1");
        JSONArray recommends = new JSONArray();
        for (JSONObject o : rows(data, "goods")) {
            if (o.getIntValue("is_on_sale") == 1 && o.getIntValue("is_recommend") == 1 && !o.get("goods_id").equals(goodsId)) recommends.add(goodsOut(data, o));
        }
        goods.put("recommends", recommends);
        JSONObject ranking = data.find("rankings", "goods_id", goodsId);
        if (ranking != null) goods.put("ranking_info", ranking.getString("rank_title"));

        JSONArray price = new JSONArray();
        for (Object o : data.where("specs", "goods_id", goodsId)) price.add(o);

        JSONArray gallery = new JSONArray();
        for (Object o : data.where("goods_images", "goods_id", goodsId)) {
            JSONObject img = new JSONObject(true);
            img.put("image_url", ((JSONObject) o).getString("image_url"));
            gallery.add(img);
        }
        if (gallery.isEmpty()) {
            JSONObject img = new JSONObject(true);
            img.put("image_url", g.getString("original_img"));
            gallery.add(img);
        }

        JSONArray comments = new JSONArray();
        for (Object o : data.where("comments", "goods_id", goodsId)) {
            if (comments.size() >= 3) break;
            comments.add(commentOut((JSONObject) o, host));
        }

        // the share card (ProductShareDialog): off=1 shows it
        JSONObject share = new JSONObject(true);
        share.put("off", "1");
        share.put("headLine", g.getString("goods_name"));
        share.put("recommend", g.getString("goods_remark"));
        share.put("img", host + g.getString("original_img"));
        share.put("discountsPrice", g.getString("shop_price"));
        share.put("marketPrice", g.getString("market_price"));

        JSONObject out = new JSONObject(true);
        out.put("goods", goods);
        JSONObject store = data.find("stores", "store_id", g.get("store_id"));
        if (store != null) out.put("store", StoreController.storeOut(data, store, user));
        if (store != null && store.getString("latitude") != null) { // the store that has it on its shelves (门店 block -> store street)
            JSONObject shop = StoreController.mapItem(data, store);
            shop.put("goods_id", goodsId);
            shop.put("store_count", 1);
            out.put("store_list", shop);
        }
        out.put("gallery", gallery);
        out.put("price", price);
        out.put("comments", comments);
        // the running promotion as the 促销 row lists it: [{title, name}]
        JSONArray promotion = new JSONArray();
        JSONObject running = goods.getJSONObject("activity");
        if (running.getIntValue("prom_type") > 0) {
            JSONObject p = new JSONObject(true);
            p.put("title", running.getIntValue("prom_type") == 1 ? "限时抢购" : "团购");
            p.put("name", running.getString("prom_title"));
            promotion.add(p);
        }
        out.put("promotion", promotion);
        JSONArray video = new JSONArray();
        if (g.getString("video") != null) {
            JSONObject v = new JSONObject(true);
            v.put("time", g.getString("video_time"));
            v.put("url", host + g.getString("video"));
            video.add(v);
        }
        out.put("video", video);
        JSONObject address = addressOut(defaultAddress(data, user));
        if (address != null) out.put("address", address);
        out.put("goodShare", share);
        out.put("explain", "");
        out.put("explainUrl", "");
        out.put("canbuy", "1");
        out.put("canbuyTxt", "");
        out.put("isShowARBtn", "0");
        out.put("isShowFQ", "0");
        out.put("FQ_text", "");
        out.put("FQ_color", "");
        if (!r.get("room_id", "").isEmpty()) out.put("room_id", r.get("room_id"));
        return out;
    }

    /**
     * Adds a goods' specs as the spec dialog reads them: spec_group_map {group: [{item_id, item}]}
     * and spec_goods_price (the spec price rows); returns the goods.
     */
    static JSONObject withSpecs(MallData data, JSONObject goods) {
        JSONObject groups = new JSONObject(true);
        for (Object o : data.where("spec_items", "goods_id", goods.get("goods_id"))) {
            JSONObject item = (JSONObject) o;
            JSONArray list = groups.getJSONArray(item.getString("spec_name"));
            if (list == null) {
                list = new JSONArray();
                groups.put(item.getString("spec_name"), list);
            }
            JSONObject spec = new JSONObject(true);
            spec.put("item_id", item.getString("item_id"));
            spec.put("item", item.getString("item"));
            list.add(spec);
        }
        goods.put("spec_group_map", groups);
        goods.put("spec_goods_price", data.where("specs", "goods_id", goods.get("goods_id")));
        return goods;
    }

    /** A comment with its pictures as absolute URLs (the app shows them as they come). */
    static JSONObject commentOut(JSONObject c, String host) {
        JSONObject out = (JSONObject) c.clone();
        JSONArray images = new JSONArray();
        String img = c.getString("img");
        if (img != null && img.startsWith("[")) {
            for (Object path : JSON.parseArray(img)) images.add(String.valueOf(path).startsWith("http") ? path : host + path);
        }
        out.put("images", images);
        out.put("img", images.toJSONString());
        out.put("is_zan", 0);
        return out;
    }

    /** Freight of one goods to a region: the store's fee, 0 when free, -1 (and why) when not delivered. */
    static Object dispatching(MallServer.Request r) throws MallServer.Failure {
        JSONObject g = onSale(r.data, r.require("goods_id", "缺少商品id"));
        String region = r.get("region_id", "");
        if (region.isEmpty() || r.data.find("regions", "id", region) == null) {
            throw new MallServer.Failure(-1, "该地区不支持配送");
        }
        return freight(r.data, g.getIntValue("store_id"), g.getDoubleValue("shop_price"), g.getIntValue("is_free_shipping") == 1);
    }

    /** A store's shipping fee for a goods total: 0 from its free_price on or for free-shipping goods. */
    static double freight(MallData data, int storeId, double goodsTotal, boolean freeShipping) {
        JSONObject store = data.find("stores", "store_id", storeId);
        if (store == null || freeShipping) return 0;
        double free = store.getDoubleValue("free_price");
        if (free > 0 && goodsTotal >= free) return 0;
        return store.getDoubleValue("shipping_fee");
    }

    static Object distributGoods(MallServer.Request r) {
        MallData data = r.data;
        Set<Integer> cats = r.getInt("id", 0) > 0 ? categoryTree(data, r.getInt("id", 0)) : null;
        String q = r.get("q", "").trim();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : rows(data, "goods")) {
            if (g.getIntValue("is_on_sale") != 1 || g.getDoubleValue("distribut") <= 0) continue;
            if (cats != null && !cats.contains(g.getIntValue("cat_id"))) continue;
            if (!q.isEmpty() && !g.getString("goods_name").contains(q)) continue;
            list.add(g);
        }
        String sort = r.get("sort", "goods_id");
        if (!List.of("goods_id", "is_new", "sales_sum", "distribut").contains(sort)) sort = "goods_id";
        String dir = r.get("sort_asc", "0");
        boolean asc = dir.equals("1") || dir.equalsIgnoreCase("asc");
        final String field = sort;
        Comparator<JSONObject> order = Comparator.comparingDouble(g -> g.getDoubleValue(field));
        list.sort(asc ? order : order.reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : page(list, r.getInt("p", 1))) out.add(goodsOut(data, g));
        return out;
    }

    static Object addShopGoods(MallServer.Request r) throws MallServer.Failure {
        JSONObject user = r.user();
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (e.getKey().startsWith("goods_ids")) {
                for (String id : e.getValue().split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) throw new MallServer.Failure(-1, "请选择商品");
        if (user.getLongValue("store_time") == 0) throw new MallServer.Failure(-1, "您还未开店");
        int added = 0;
        for (String id : ids) {
            JSONObject g = r.data.find("goods", "goods_id", id);
            if (g == null || g.getDoubleValue("distribut") <= 0) continue;
            boolean have = false;
            for (Object o : r.data.where("shop_goods", "user_id", user.get("user_id"))) {
                if (id.equals(((JSONObject) o).getString("goods_id"))) have = true;
            }
            if (have) continue;
            JSONObject row = new JSONObject(true);
            row.put("user_id", user.getIntValue("user_id"));
            row.put("goods_id", g.getIntValue("goods_id"));
            row.put("add_time", now());
            r.data.insert("shop_goods", "id", row);
            added++;
        }
        if (added == 0) throw new MallServer.Failure(-1, "所选商品已在您的小店中");
        JSONObject out = new JSONObject(true);
        out.put("added", added);
        out.put("msg", "成功上架" + added + "件商品");
        return out;
    }
}
