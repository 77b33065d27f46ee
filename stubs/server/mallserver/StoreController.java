/* Part of the mall server stand-in (see MallServer): the Store actions the app calls. */
package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StoreController {

    static void register(MallServer server) {
        server.on("Store", "brandStreet", r -> {
            List<JSONObject> brands = GoodsController.rows(r.data, "brands");
            brands.sort(Comparator.comparingInt(b -> b.getIntValue("sort")));
            JSONObject out = new JSONObject(true);
            out.put("brands", GoodsController.page(brands, r.getInt("p", 1)));
            if (r.getInt("p", 1) <= 1) {
                List<JSONObject> hot = new ArrayList<>();
                for (JSONObject g : GoodsController.rows(r.data, "goods")) {
                    if (g.getIntValue("is_on_sale") == 1 && g.getIntValue("brand_id") > 0 && g.getIntValue("is_hot") == 1) {
                        hot.add(GoodsController.goodsOut(r.data, g));
                    }
                }
                out.put("products", hot);
                out.put("ad", GoodsController.firstAd(r.data, 8));
            }
            return out;
        });
        server.on("Store", "storeStreet", StoreController::storeStreet);
        server.on("Store", "index", r -> {
            JSONObject store = store(r);
            JSONObject user = GoodsController.userOrNull(r);
            JSONObject out = storeOut(r.data, store, user);
            JSONArray adlist = new JSONArray();
            for (JSONObject ad : GoodsController.ads(r.data, 12)) {
                if (ad.getIntValue("store_id") != store.getIntValue("store_id")) continue;
                JSONObject item = new JSONObject(true);
                for (String k : new String[]{"ad_code", "ad_link", "ad_name", "media_type"}) item.put(k, ad.getString(k));
                adlist.add(item);
            }
            out.put("adlist", adlist);
            List<JSONObject> recommend = new ArrayList<>();
            for (JSONObject g : GoodsController.rows(r.data, "goods")) {
                if (g.getIntValue("store_id") == store.getIntValue("store_id") && g.getIntValue("is_on_sale") == 1
                        && g.getIntValue("is_recommend") == 1) recommend.add(GoodsController.goodsOut(r.data, g));
            }
            out.put("recommend_goods", recommend);
            out.put("header", store.containsKey("header") ? store.getJSONObject("header") : new JSONObject());
            JSONObject goods = r.data.find("goods", "goods_id", r.get("goods_id", ""));
            if (goods != null && goods.getIntValue("store_id") == store.getIntValue("store_id") && goods.getIntValue("is_on_sale") == 1) {
                JSONObject dialog = new JSONObject(true);
                for (String k : new String[]{"goods_id", "goods_name", "shop_price"}) dialog.put(k, goods.getString(k));
                dialog.put("original_img", server.baseUrl() + goods.getString("original_img")); // the card loads it as it is
                out.put("dialog", dialog);
            }
            return out;
        });
        server.on("Store", "about", r -> storeOut(r.data, store(r), GoodsController.userOrNull(r)));
        server.on("Store", "storeGoodsClass", r -> {
            JSONObject store = store(r);
            List<JSONObject> out = new ArrayList<>();
            List<JSONObject> classes = GoodsController.rows(r.data, "store_goods_classes");
            for (JSONObject c : classes) {
                if (c.getIntValue("store_id") != store.getIntValue("store_id") || c.getIntValue("parent_id") != 0) continue;
                JSONObject item = goodsClassOut(c);
                JSONArray children = new JSONArray();
                for (JSONObject sub : classes) {
                    if (sub.getIntValue("parent_id") == c.getIntValue("cat_id")) children.add(goodsClassOut(sub));
                }
                if (!children.isEmpty()) item.put("children", children); // a class without children has none (the app tests null)
                out.add(item);
            }
            return out;
        });
        server.on("Store", "collectStore", r -> {
            JSONObject user = r.user();
            JSONObject store = store(r);
            JSONObject follow = follow(r.data, user, store.getIntValue("store_id"));
            JSONObject out = new JSONObject(true);
            if (follow != null) {
                r.data.table("store_collect").remove(follow);
                store.put("store_collect", Math.max(0, store.getIntValue("store_collect") - 1));
                out.put("is_collect", 0);
                out.put("msg", "已取消关注");
            } else {
                JSONObject row = new JSONObject(true);
                row.put("user_id", user.getIntValue("user_id"));
                row.put("store_id", store.getIntValue("store_id"));
                row.put("add_time", GoodsController.now());
                r.data.insert("store_collect", "id", row);
                store.put("store_collect", store.getIntValue("store_collect") + 1);
                out.put("is_collect", 1);
                out.put("msg", "关注成功");
            }
            return out;
        });
        server.on("Store", "storeGoods", r -> {
            JSONObject store = store(r);
            return GoodsController.listGoods(r, store.getIntValue("store_id"));
        });
        server.on("Store", "storeMap", StoreController::storeMap);
        server.on("Store", "storeFilter", r -> {
            JSONArray regions = new JSONArray();
            JSONObject all = new JSONObject(true);
            all.put("id", 0);
            all.put("name", "全部");
            all.put("cities", new JSONArray());
            regions.add(all);
            for (JSONObject p : GoodsController.rows(r.data, "regions")) {
                if (p.getIntValue("level") != 1) continue;
                JSONObject item = new JSONObject(true);
                item.put("id", p.getIntValue("id"));
                item.put("name", p.getString("name"));
                JSONArray cities = new JSONArray();
                JSONObject allCities = new JSONObject(true);
                allCities.put("id", 0);
                allCities.put("name", "全部");
                cities.add(allCities);
                for (Object o : r.data.where("regions", "parent_id", p.get("id"))) {
                    JSONObject c = (JSONObject) o;
                    JSONObject city = new JSONObject(true);
                    city.put("id", c.getIntValue("id"));
                    city.put("name", c.getString("name"));
                    cities.add(city);
                }
                item.put("cities", cities);
                regions.add(item);
            }
            JSONArray stars = new JSONArray();
            String[] names = {"全部", "一星", "二星", "三星", "四星", "五星"};
            for (int i = 0; i < names.length; i++) {
                JSONObject star = new JSONObject(true);
                star.put("id", i);
                star.put("name", names[i]);
                stars.add(star);
            }
            JSONObject out = new JSONObject(true);
            out.put("region", regions);
            out.put("star", stars);
            return out;
        });
    }

    static JSONObject store(MallServer.Request r) throws MallServer.Failure {
        JSONObject store = r.data.find("stores", "store_id", r.get("store_id", ""));
        if (store == null) throw new MallServer.Failure(-1, "店铺不存在");
        return store;
    }

    static JSONObject follow(MallData data, JSONObject user, int storeId) {
        if (user == null) return null;
        for (Object o : data.where("store_collect", "user_id", user.get("user_id"))) {
            if (((JSONObject) o).getIntValue("store_id") == storeId) return (JSONObject) o;
        }
        return null;
    }

    static JSONObject goodsClassOut(JSONObject c) {
        JSONObject item = new JSONObject(true);
        item.put("cat_id", c.getIntValue("cat_id"));
        item.put("cat_name", c.getString("cat_name"));
        item.put("store_id", c.getIntValue("store_id"));
        return item;
    }

    /** A store as the app reads it (SPStore keys), with its goods counts and whether the user follows it. */
    static JSONObject storeOut(MallData data, JSONObject store, JSONObject user) {
        JSONObject out = (JSONObject) store.clone();
        int total = 0, news = 0, hot = 0;
        for (JSONObject g : GoodsController.rows(data, "goods")) {
            if (g.getIntValue("store_id") != store.getIntValue("store_id") || g.getIntValue("is_on_sale") != 1) continue;
            total++;
            if (g.getIntValue("is_new") == 1) news++;
            if (g.getIntValue("is_hot") == 1) hot++;
        }
        out.put("total_goods", total);
        out.put("new_goods", news);
        out.put("hot_goods", hot);
        out.put("is_collect", follow(data, user, store.getIntValue("store_id")) != null ? 1 : 0);
        out.put("location", GoodsController.str(store, "province_name") + GoodsController.str(store, "city_name")
                + GoodsController.str(store, "district_name") + GoodsController.str(store, "store_address"));
        return out;
    }

    /** Distance in km between two points (lat/lng in degrees). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Object storeStreet(MallServer.Request r) {
        MallData data = r.data;
        JSONObject user = GoodsController.userOrNull(r);
        int scId = r.getInt("sc_id", 0);
        String goodsId = r.get("goods_id", "");
        double lat = GoodsController.parse(r.get("lat", ""), Double.NaN);
        double lng = GoodsController.parse(r.get("lng", ""), Double.NaN);
        boolean near = r.getInt("region_mode", 0) == 1 && !Double.isNaN(lat) && !Double.isNaN(lng);
        List<JSONObject> stores = new ArrayList<>();
        for (JSONObject s : GoodsController.rows(data, "stores")) {
            if (scId > 0 && s.getIntValue("sc_id") != scId) continue;
            if (!goodsId.isEmpty()) {
                JSONObject g = data.find("goods", "goods_id", goodsId);
                if (g == null || g.getIntValue("store_id") != s.getIntValue("store_id")) continue;
            }
            JSONObject out = storeOut(data, s, user);
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                out.put("distance", GoodsController.money(distance(lat, lng, s.getDoubleValue("latitude"), s.getDoubleValue("longitude"))));
            }
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject g : GoodsController.rows(data, "goods")) {
                if (g.getIntValue("store_id") == s.getIntValue("store_id") && g.getIntValue("is_on_sale") == 1 && goods.size() < 3) {
                    goods.add(GoodsController.goodsOut(data, g));
                }
            }
            out.put("cartList", goods); // SPStore.storeProducts
            out.put("store_count", out.get("total_goods"));
            stores.add(out);
        }
        if (near) stores.sort(Comparator.comparingDouble(s -> s.getDoubleValue("distance")));
        int size = Math.max(1, r.getInt("size", GoodsController.PAGE_SIZE));
        int p = Math.max(1, r.getInt("p", 1));
        int from = (p - 1) * size;
        List<JSONObject> pageList = from >= stores.size() ? new ArrayList<>() : stores.subList(from, Math.min(stores.size(), from + size));
        JSONObject out = new JSONObject(true);
        out.put("stores", pageList);
        if (p == 1) {
            JSONArray classes = new JSONArray();
            classes.addAll(GoodsController.rows(data, "store_classes"));
            out.put("storeClasses", classes);
            out.put("ad", GoodsController.firstAd(data, 9));
        }
        return out;
    }

    /**
     * Stores around the map centre: zoomed out (level 10 and below, the app's boundary) as one marker per city with its
     * store count (type 1), zoomed in as the stores themselves (type 2).
     */
    static Object storeMap(MallServer.Request r) {
        MallData data = r.data;
        double lat = GoodsController.parse(r.get("lat_centre", ""), Double.NaN);
        double lng = GoodsController.parse(r.get("lng_centre", ""), Double.NaN);
        double level = GoodsController.parse(r.get("level", ""), 12);
        int province = r.getInt("province_id", 0);
        int city = r.getInt("city_id", 0);
        int rating = r.getInt("rating", 0);
        String name = r.get("store_name", "");
        List<JSONObject> stores = new ArrayList<>();
        // zoomed in, only the stores within a radius that shrinks as the map zooms in (level 11: 1250 km)
        double radius = 5000 / Math.pow(2, level - 9);
        for (JSONObject s : GoodsController.rows(data, "stores")) {
            if (level > 10 && !Double.isNaN(lat) && !Double.isNaN(lng)
                    && distance(lat, lng, s.getDoubleValue("latitude"), s.getDoubleValue("longitude")) > radius) continue;
            if (province > 0 && s.getIntValue("province_id") != province) continue;
            if (city > 0 && s.getIntValue("city_id") != city) continue;
            if (rating > 0 && s.getIntValue("store_rank") < rating) continue;
            if (!name.isEmpty() && !s.getString("store_name").contains(name)) continue;
            stores.add(s);
        }
        JSONArray infos = new JSONArray();
        JSONArray lists = new JSONArray();
        int type = level <= 10 ? 1 : 2;
        if (type == 1) {
            Map<Integer, List<JSONObject>> byCity = new LinkedHashMap<>();
            for (JSONObject s : stores) byCity.computeIfAbsent(s.getIntValue("city_id"), k -> new ArrayList<>()).add(s);
            for (Map.Entry<Integer, List<JSONObject>> e : byCity.entrySet()) {
                JSONObject first = e.getValue().get(0);
                JSONObject c = data.find("regions", "id", e.getKey());
                JSONObject info = new JSONObject(true);
                info.put("city_id", String.valueOf(e.getKey()));
                info.put("city_name", c != null ? c.getString("name") : first.getString("city_name"));
                info.put("city_num", String.valueOf(e.getValue().size()));
                info.put("latitude", c != null ? c.getString("lat") : first.getString("latitude"));
                info.put("longitude", c != null ? c.getString("lng") : first.getString("longitude"));
                infos.add(info);
            }
        }
        for (JSONObject s : stores) {
            JSONObject item = mapItem(data, s);
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                item.put("distance", GoodsController.money(distance(lat, lng, s.getDoubleValue("latitude"), s.getDoubleValue("longitude"))));
            }
            lists.add(item);
            if (type == 2) {
                JSONObject info = new JSONObject(true);
                for (String k : new String[]{"store_id", "store_name", "latitude", "longitude"}) info.put(k, item.getString(k));
                infos.add(info);
            }
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            lists.sort(Comparator.comparingDouble(o -> ((JSONObject) o).getDoubleValue("distance")));
        }
        JSONObject out = new JSONObject(true);
        out.put("storeInfos", infos);
        out.put("storeLists", lists);
        out.put("type", type);
        return out;
    }

    /** A store as the map's list and the goods page's offline-store block show it: place, phone and scores. */
    static JSONObject mapItem(MallData data, JSONObject s) {
        JSONObject item = new JSONObject(true);
        item.put("store_id", s.getString("store_id"));
        item.put("store_name", s.getString("store_name"));
        item.put("store_logo", s.getString("store_logo"));
        item.put("store_address", GoodsController.str(s, "city_name") + GoodsController.str(s, "district_name") + GoodsController.str(s, "store_address"));
        item.put("address", item.getString("store_address"));
        item.put("name", s.getString("store_name"));
        item.put("latitude", s.getString("latitude"));
        item.put("longitude", s.getString("longitude"));
        item.put("store_phone", s.getString("store_phone"));
        item.put("rating", s.getIntValue("store_rank"));
        // the scores beside the average of all stores: "4.8 高" at or above it, "4.6 低" below
        for (String k : new String[]{"desccredit", "servicecredit", "deliverycredit"}) {
            double sum = 0;
            List<JSONObject> all = GoodsController.rows(data, "stores");
            for (JSONObject o : all) sum += o.getDoubleValue("store_" + k);
            double v = s.getDoubleValue("store_" + k);
            item.put(k, v + (v >= sum / all.size() ? " 高" : " 低"));
        }
        return item;
    }
}
