/* Part of the mall server stand-in (see MallServer): the home-page and start-up actions (Index/...) the app calls. */
package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeController {

    static void register(MallServer server) {
        server.on("Index", "favourite", r -> {
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject g : GoodsController.rows(r.data, "goods")) {
                if (g.getIntValue("is_on_sale") == 1) goods.add(g);
            }
            goods.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sort"))
                    .thenComparing(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales_sum")).reversed()));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : GoodsController.page(goods, r.getInt("p", 1))) out.add(GoodsController.goodsOut(r.data, g));
            return out;
        });
        server.on("Index", "hotSearch", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject h : GoodsController.rows(r.data, "hot_search")) {
                JSONObject item = new JSONObject(true);
                for (String k : new String[]{"title", "titlecolor", "titlebg", "media_type", "ad_link"}) item.put(k, GoodsController.str(h, k));
                out.add(item);
            }
            return out;
        });
        server.on("Index", "flashSaleTimes", r -> {
            JSONArray times = new JSONArray();
            for (Map.Entry<Long, List<JSONObject>> slot : slots(r.data).entrySet()) {
                long start = slot.getKey();
                long end = slot.getValue().get(0).getLongValue("end_time");
                JSONObject t = new JSONObject(true);
                t.put("type", state(start, end));
                t.put("start_time", start);
                t.put("end_time", end);
                t.put("font", new SimpleDateFormat("HH:mm").format(new Date(start * 1000)));
                t.put("title", stateText(start, end));
                // the slot's goods (SPFlashSale keys): the sale price, the goods' own price, the share left
                JSONArray goods = new JSONArray();
                for (JSONObject s : slot.getValue()) {
                    JSONObject g = r.data.find("goods", "goods_id", s.get("goods_id"));
                    if (g == null || g.getIntValue("is_on_sale") != 1) continue;
                    JSONObject item = new JSONObject(true);
                    item.put("goods_id", g.getString("goods_id"));
                    item.put("item_id", s.getString("item_id"));
                    item.put("goods_name", g.getString("goods_name"));
                    item.put("original_img", g.getString("original_img"));
                    item.put("price", s.getString("price"));
                    item.put("shop_price", g.getString("shop_price"));
                    int total = Math.max(1, s.getIntValue("goods_num"));
                    item.put("percent", Math.max(0, total - s.getIntValue("buy_num")) * 100 / total);
                    item.put("end_time", end);
                    goods.add(item);
                }
                t.put("goods", goods);
                times.add(t);
            }
            JSONObject out = new JSONObject(true);
            out.put("flashTimes", times);
            out.put("ad", GoodsController.firstAd(r.data, 5));
            return out;
        });
        server.on("Index", "launchAdverts", r -> {
            // the splash downloads the advert file itself, so its address is a whole URL
            JSONArray ads = new JSONArray();
            for (JSONObject row : GoodsController.ads(r.data, 1)) {
                JSONObject ad = (JSONObject) row.clone();
                String file = ad.getString("ad_codeaz");
                if (file != null && file.startsWith("/")) ad.put("ad_codeaz", server.baseUrl() + file);
                ads.add(ad);
            }
            return ads;
        });
        server.on("Index", "getConfig", r -> {
            JSONObject out = new JSONObject(true);
            out.put("serviceConfigs", r.data.table("service_configs"));
            return out;
        });
        server.on("Index", "home", r -> home(r, server.baseUrl()));
        server.on("Index", "lootTimes", r -> lootTimes(r, server.baseUrl()));
        server.on("Index", "choicen", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : GoodsController.rows(r.data, "choicen")) {
                JSONObject item = new JSONObject(true);
                for (String k : new String[]{"title", "title_icon", "title_icon_bg", "type", "media_type", "ad_link"}) {
                    item.put(k, GoodsController.str(c, k));
                }
                JSONArray goods = new JSONArray();
                for (String id : GoodsController.str(c, "goods_ids").split(",")) {
                    JSONObject g = r.data.find("goods", "goods_id", id.trim());
                    if (g == null || g.getIntValue("is_on_sale") != 1) continue;
                    JSONObject gi = new JSONObject(true);
                    gi.put("goods_id", g.getString("goods_id"));
                    gi.put("goods_name", g.getString("goods_name"));
                    gi.put("shop_price", g.getString("shop_price"));
                    gi.put("goods_img", g.getString("original_img"));
                    gi.put("media_type", "3"); // a goods opens its detail (AppUtils.openAdvert)
                    gi.put("ad_link", g.getString("goods_id"));
                    goods.add(gi);
                }
                item.put("goods", goods);
                out.add(item);
            }
            return out;
        });
        server.on("Index", "regionLocation", r -> {
            String city = r.get("city", "").trim();
            String district = r.get("district", "").trim();
            JSONObject cityRow = city.isEmpty() ? null : r.data.find("regions", "name", city);
            JSONObject found = null;
            if (!district.isEmpty()) {
                for (JSONObject d : GoodsController.rows(r.data, "regions")) {
                    if (d.getIntValue("level") == 3 && district.equals(d.getString("name"))
                            && (cityRow == null || d.getIntValue("parent_id") == cityRow.getIntValue("id"))) found = d;
                }
            }
            if (found == null) found = cityRow;
            if (found == null) throw new MallServer.Failure(-1, "未找到该地区");
            JSONObject out = new JSONObject(true);
            out.put("lat", found.getDoubleValue("lat"));
            out.put("lng", found.getDoubleValue("lng"));
            out.put("name", found.getString("name"));
            return out;
        });
    }

    /** Flash sales grouped by start time, earliest first. */
    static Map<Long, List<JSONObject>> slots(MallData data) {
        List<JSONObject> sales = GoodsController.rows(data, "flash_sales");
        sales.sort(Comparator.comparingLong(s -> s.getLongValue("start_time")));
        Map<Long, List<JSONObject>> slots = new LinkedHashMap<>();
        long now = GoodsController.now();
        for (JSONObject s : sales) {
            if (s.getLongValue("end_time") < now) continue;
            slots.computeIfAbsent(s.getLongValue("start_time"), k -> new ArrayList<>()).add(s);
        }
        return slots;
    }

    /** 1 running, 2 coming. */
    static int state(long start, long end) {
        long now = GoodsController.now();
        return start <= now && now < end ? 1 : 2;
    }

    static String stateText(long start, long end) {
        return state(start, end) == 1 ? "抢购中" : "即将开始";
    }

    static Object home(MallServer.Request r, String host) {
        MallData data = r.data;
        JSONObject out = new JSONObject(true);
        out.put("banner_new", GoodsController.ads(data, 2));
        out.put("news", GoodsController.ads(data, 3));
        // the middle block of four ads (HomeSecFragment.bindHomeIcons): positions 506 to 509
        List<JSONObject> middle = new ArrayList<>();
        for (int pid = 506; pid <= 509; pid++) middle.addAll(GoodsController.ads(data, pid));
        out.put("ads", middle);
        // the ad zone (AdsListBean, type 1: a grid of the home ads; its pictures as absolute URLs)
        JSONObject zone = new JSONObject(true);
        zone.put("ad_name", "广告专区");
        zone.put("type", 1);
        JSONArray zoneList = new JSONArray();
        for (JSONObject ad : GoodsController.ads(data, 4)) {
            JSONObject item = (JSONObject) ad.clone();
            item.put("icon", host + ad.getString("ad_code"));
            // the voucher centre (AppUtils' ad case 30) shows the link as the user's vouchers
            JSONObject user = data.userByToken(r.get("token"));
            if (ad.getIntValue("media_type") == 30) item.put("ad_link", user == null ? "0" : user.getString("pay_points"));
            zoneList.add(item);
        }
        zone.put("list", zoneList);
        JSONArray advlist = new JSONArray();
        advlist.add(zone);
        out.put("advlist", advlist);
        out.put("homeIcons", data.table("home_icons"));
        JSONArray hot = new JSONArray();
        for (JSONObject h : GoodsController.rows(data, "hot_search")) {
            JSONObject item = new JSONObject(true);
            item.put("text", h.getString("title"));
            item.put("text_color", GoodsController.str(h, "text_color").isEmpty() ? "ffffff" : h.getString("text_color"));
            item.put("media_type", GoodsController.str(h, "media_type"));
            item.put("ad_link", GoodsController.str(h, "ad_link"));
            hot.add(item);
        }
        out.put("hotSearch", hot);
        JSONArray flash = new JSONArray();
        long now = GoodsController.now();
        for (JSONObject s : GoodsController.rows(data, "flash_sales")) {
            if (s.getLongValue("start_time") > now || s.getLongValue("end_time") < now) continue;
            JSONObject g = data.find("goods", "goods_id", s.get("goods_id"));
            if (g == null || g.getIntValue("is_on_sale") != 1) continue;
            flash.add(flashOut(s, g));
        }
        out.put("flashSales", flash);
        JSONObject lives = new JSONObject(true);
        lives.put("title", "直播");
        lives.put("subtitle", "边看边买");
        lives.put("more", "更多");
        JSONArray list = new JSONArray();
        for (JSONObject l : GoodsController.rows(data, "lives")) {
            JSONObject item = new JSONObject(true);
            item.put("id", l.getString("id"));
            item.put("icon", l.getString("background"));
            item.put("tip_text", l.getString("tip_text"));
            item.put("foot_text", l.getString("title"));
            item.put("text_color", "ffffff");
            item.put("bg_color", l.getString("status_bg"));
            list.add(item);
        }
        lives.put("list", list);
        out.put("lives", lives);
        if (r.getInt("type", 0) == 0) out.put("advertInfos", GoodsController.ads(data, 11));
        return out;
    }

    static JSONObject flashOut(JSONObject s, JSONObject g) {
        JSONObject item = new JSONObject(true);
        item.put("goods_id", g.getString("goods_id"));
        item.put("item_id", s.getString("item_id"));
        item.put("goods_name", g.getString("goods_name"));
        item.put("original_img", g.getString("original_img"));
        item.put("price", s.getString("price"));
        item.put("shop_price", g.getString("shop_price"));
        int sold = s.getIntValue("buy_num");
        int all = Math.max(1, s.getIntValue("goods_num"));
        item.put("percent", String.valueOf(Math.min(100, sold * 100 / all)));
        item.put("end_time", s.getLongValue("end_time"));
        return item;
    }

    /** The flash-sale time slots with their goods, as the home page's tabs read them. */
    static Object lootTimes(MallServer.Request r, String host) {
        MallData data = r.data;
        JSONArray out = new JSONArray();
        JSONObject ad = GoodsController.firstAd(data, 5);
        for (Map.Entry<Long, List<JSONObject>> slot : slots(data).entrySet()) {
            long start = slot.getKey();
            long end = slot.getValue().get(0).getLongValue("end_time");
            JSONObject t = new JSONObject(true);
            t.put("time", new SimpleDateFormat("HH:mm").format(new Date(start * 1000)));
            t.put("txt", stateText(start, end));
            t.put("img", ad == null ? "" : host + ad.getString("ad_code")); // LootBannerAdapter loads it as a whole URL
            t.put("media_type", ad == null ? "0" : ad.getString("media_type"));
            t.put("adLink", ad == null ? "" : ad.getString("ad_link"));
            t.put("start_time", start);
            t.put("end_time", end);
            JSONArray goods = new JSONArray();
            boolean running = state(start, end) == 1;
            for (JSONObject s : slot.getValue()) {
                JSONObject g = data.find("goods", "goods_id", s.get("goods_id"));
                if (g == null || g.getIntValue("is_on_sale") != 1) continue;
                JSONObject item = new JSONObject(true);
                item.put("goods_id", g.getString("goods_id"));
                item.put("goods_name", g.getString("goods_name"));
                item.put("title", s.getString("title"));
                item.put("original_img", g.getString("original_img"));
                item.put("shop_price", s.getString("price"));
                item.put("market_price", g.getString("shop_price"));
                boolean soldOut = s.getIntValue("buy_num") >= s.getIntValue("goods_num");
                item.put("state", soldOut ? 0 : running ? 1 : 2);
                JSONObject mark = new JSONObject(true);
                mark.put("title", soldOut ? "已抢光" : running ? "马上抢" : "即将开始");
                mark.put("color", "ffffff");
                mark.put("bgcolor", running && !soldOut ? "e23435" : "999999");
                JSONArray marks = new JSONArray();
                marks.add(mark);
                item.put("mark", marks);
                item.put("tip", "已抢" + s.getIntValue("buy_num") + "件");
                goods.add(item);
            }
            t.put("goods", goods);
            out.add(t);
        }
        return out;
    }
}
