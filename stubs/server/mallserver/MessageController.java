/* Part of the mall server stand-in (see MallServer): the message actions the app calls, and the
 * community (Fquan) page. */
package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MessageController {

    private static final String[] TYPE_NAMES = {"系统消息", "订单消息", "物流消息", "资产消息", "促销活动"};

    static void register(MallServer server) {
        server.on("Message", "message_list", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : messages(r, r.getInt("type", -1))) {
                JSONObject data = new JSONObject(true);
                data.put("title", m.getString("title"));
                data.put("change_type", m.getString("change_type"));
                data.put("discription", m.getString("description"));
                data.put("goods_id", m.getString("goods_id"));
                data.put("order_id", m.getString("order_id"));
                data.put("time", CapitalController.date(m.getLongValue("add_time")));
                JSONObject out = new JSONObject(true);
                out.put("type", m.getString("type"));
                out.put("data", data);
                list.add(out);
            }
            return GoodsController.page(list, r.getInt("p", 1));
        });
        server.on("Message", "type_message_list", r -> {
            int type = r.getInt("type", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : messages(r, type)) {
                JSONObject out = new JSONObject(true);
                for (String k : new String[]{"title", "description", "thumb", "icon", "media_type", "ad_link"}) out.put(k, m.getString(k));
                // the list shows the images as given: absolute URLs
                for (String k : new String[]{"thumb", "icon"}) {
                    if (out.getString(k) != null && out.getString(k).startsWith("/")) out.put(k, server.baseUrl() + out.getString(k));
                }
                out.put("add_time", CapitalController.date(m.getLongValue("add_time")));
                list.add(out);
            }
            int page = Math.max(1, r.getInt("p", 1));
            JSONObject out = new JSONObject(true);
            out.put("title", type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "消息");
            out.put("list", GoodsController.page(list, page));
            out.put("nowPage", page);
            out.put("totalPages", Math.max(1, (list.size() + GoodsController.PAGE_SIZE - 1) / GoodsController.PAGE_SIZE));
            return out;
        });

        // ------------------------------------------------------------ community (Fquan)
        server.on("fquan", "index", r -> {
            int type = r.getInt("type", 0);
            String goodsId = r.get("goods_id", "");
            List<JSONObject> posts = new ArrayList<>();
            for (JSONObject p : GoodsController.rows(r.data, "fquan")) {
                if (p.getIntValue("type") != type) continue;
                if (!goodsId.isEmpty() && !goodsId.equals("0") && !goodsId.equals(p.getString("goods_id"))) continue;
                JSONObject out = (JSONObject) p.clone();
                JSONArray pictures = new JSONArray();
                for (Object img : p.getJSONArray("img_list")) pictures.add(String.valueOf(img).startsWith("/") ? server.baseUrl() + img : img);
                out.put("img_list", pictures.toJSONString()); // as the app saves them: full addresses
                JSONArray goods = new JSONArray();
                for (String id : p.getString(p.containsKey("goods_ids") ? "goods_ids" : "goods_id").split(",")) {
                    JSONObject g = r.data.find("goods", "goods_id", id);
                    if (g != null) goods.add(GoodsController.goodsOut(r.data, g));
                }
                out.put("goods_list", goods.toJSONString());
                posts.add(out);
            }
            posts.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("add_time")).reversed());
            JSONObject out = new JSONObject(true);
            JSONObject theme = new JSONObject(true);
            theme.put("text_color", "ffffff");
            theme.put("accent_colour", "ff9900");
            theme.put("essential_colour", "e23435");
            out.put("theme_switch", theme);
            // the goods the feed is about (or the feed's own title), as CommunityHomeActivity reads it
            JSONObject about = r.data.find("goods", "goods_id", goodsId);
            JSONObject header = new JSONObject(true);
            header.put("ad_img", server.baseUrl() + (about != null ? about.getString("original_img") : "/public/upload/fquan/header.jpg"));
            header.put("ad_name", about != null ? about.getString("goods_name") : "发圈");
            header.put("ad_subhead", about != null ? "¥" + about.getString("shop_price") : "");
            int all = 0;
            for (JSONObject p : GoodsController.rows(r.data, "fquan")) {
                if (about == null || about.getString("goods_id").equals(p.getString("goods_id"))) all++;
            }
            header.put("left_text", "共" + all + "条素材");
            header.put("right_text", "发布素材");
            header.put("help_text", "帮助");
            out.put("good_header", header);
            out.put("middle_menu", GoodsController.rows(r.data, "fquan_menus"));
            out.put("adlist", GoodsController.page(posts, r.getInt("p", 0) + 1)); // the app counts pages from 0
            out.put("mainbtn", r.data.userByToken(r.get("token")) == null ? "" : "发布");
            out.put("total_pages", Math.max(1, (posts.size() + GoodsController.PAGE_SIZE - 1) / GoodsController.PAGE_SIZE));
            return out;
        });
        server.on("Fquan", "goodlist", r -> {
            JSONObject user = r.user();
            String keyword = r.get("keyword", "").trim();
            int size = Math.max(1, r.getInt("listRows", 10));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : OrderController.userGoods(r.data, user)) {
                JSONObject order = r.data.find("orders", "order_id", g.get("order_id"));
                if (order.getIntValue("pay_status") != 1 || !keyword.isEmpty() && !g.getString("goods_name").contains(keyword)) continue;
                JSONObject out = new JSONObject(true);
                out.put("goods_id", g.getString("goods_id"));
                out.put("goods_name", g.getString("goods_name"));
                out.put("goods_price", g.getString("goods_price"));
                out.put("goods_sn", g.getString("goods_sn"));
                out.put("img", g.getString("original_img"));
                out.put("order_id", g.getString("order_id"));
                out.put("pay_time", CapitalController.date(order.getLongValue("pay_time")));
                list.add(out);
            }
            int page = Math.max(1, r.getInt("p", 1));
            int from = Math.min(list.size(), (page - 1) * size);
            JSONObject out = new JSONObject(true);
            out.put("order_goods_list", new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
            out.put("total_pages", Math.max(1, (list.size() + size - 1) / size));
            return out;
        });
        // a user's post: its text, the goods it is about (goods_sn, the page's goods first) and its
        // pictures (img[i] files, kept under their names; the picture server answers for them)
        server.on("Fquan", "addFquan", r -> {
            JSONObject user = r.user();
            String content = r.get("content", "").trim();
            if (content.isEmpty()) throw new MallServer.Failure(-1, "请输入素材内容");
            List<String> ids = new ArrayList<>();
            for (String sn : r.get("goods_sn", "").split(",")) {
                JSONObject g = r.data.find("goods", "goods_sn", sn.trim());
                if (g != null && !ids.contains(g.getString("goods_id"))) ids.add(g.getString("goods_id"));
            }
            if (ids.isEmpty()) throw new MallServer.Failure(-1, "请选择商品");
            JSONArray pictures = new JSONArray();
            for (int i = 0; r.get("img[" + i + "]") != null; i++) pictures.add("/public/upload/fquan/" + r.get("img[" + i + "]"));
            JSONObject post = new JSONObject(true);
            post.put("type", 0);
            post.put("goods_id", Integer.valueOf(ids.get(0)));
            post.put("goods_ids", String.join(",", ids));
            post.put("user_id", user.getIntValue("user_id"));
            post.put("user_name", user.getString("nickname"));
            post.put("user_img", user.getString("head_pic"));
            post.put("type_name", "用户分享");
            post.put("lower_left", "已分享 0 次");
            post.put("content", content);
            post.put("img_list", pictures);
            post.put("ad_type", 101);
            post.put("video_url", "");
            post.put("video_time", "0");
            post.put("add_time", System.currentTimeMillis() / 1000);
            r.data.insert("fquan", "id", post);
            JSONObject out = new JSONObject(true);
            out.put("msg", "发布成功");
            out.put("id", post.get("id"));
            return out;
        });
    }

    /** The logged-in user's messages (their own and everyone's), of a type (-1 all), newest first. */
    private static List<JSONObject> messages(MallServer.Request r, int type) throws MallServer.Failure {
        JSONObject user = r.user();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : GoodsController.rows(r.data, "messages")) {
            int owner = m.getIntValue("user_id");
            if (owner != 0 && owner != user.getIntValue("user_id")) continue;
            if (type >= 0 && m.getIntValue("type") != type) continue;
            list.add(m);
        }
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("add_time")).reversed());
        return list;
    }
}
