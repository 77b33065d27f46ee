/* Part of the mall server stand-in (see MallServer): the live-room actions (lives/...) the app calls. */
package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class LiveController {

    static void register(MallServer server) throws java.io.IOException {
        ChatPeer chat = new ChatPeer(server.data);
        server.peers.add(chat);
        server.on("lives", "getmenus", r -> r.data.table("live_menus"));
        server.on("lives", "index", r -> {
            String type = r.get("type", "");
            String title = "直播";
            for (JSONObject m : GoodsController.rows(r.data, "live_menus")) {
                if (type.equals(m.getString("type"))) title = m.getString("text");
            }
            List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject l : GoodsController.rows(r.data, "lives")) {
                if (type.isEmpty() || type.equals("0") || type.equals(l.getString("type"))) rooms.add(roomOut(l, server.baseUrl(), chat.url()));
            }
            JSONObject out = new JSONObject(true);
            out.put("title", title);
            out.put("list", GoodsController.page(rooms, r.getInt("p", 1)));
            return out;
        });
        server.on("lives", "info", r -> roomOut(room(r), server.baseUrl(), chat.url()));
        server.on("lives", "getRoomGoodsList", r -> {
            JSONArray out = new JSONArray();
            for (String id : GoodsController.str(room(r), "goods_ids").split(",")) {
                JSONObject g = r.data.find("goods", "goods_id", id.trim());
                if (g == null || g.getIntValue("is_on_sale") != 1) continue;
                JSONObject item = GoodsController.goodsOut(r.data, g);
                item.put("coupon_tip", "");
                item.put("original_img", server.baseUrl() + g.getString("original_img")); // the dialog loads it as it is
                out.add(item);
            }
            return out;
        });
    }

    static JSONObject room(MallServer.Request r) throws MallServer.Failure {
        JSONObject room = r.data.find("lives", "id", r.get("room_id", ""));
        if (room == null) throw new MallServer.Failure(-1, "直播间不存在");
        return room;
    }

    /** A room as the app reads it (LivesListBean.ResultBean.ListBean keys); its pictures as absolute URLs. */
    static JSONObject roomOut(JSONObject l, String host, String chat) {
        JSONObject item = new JSONObject(true);
        for (String k : new String[]{"id", "title", "url", "status", "status_bg", "status_text", "tip_text", "background"}) {
            item.put(k, GoodsController.str(l, k));
        }
        item.put("background", host + GoodsController.str(l, "background"));
        item.put("im_host", chat);
        if (item.getString("url").startsWith("/")) item.put("url", host + item.getString("url")); // a recording kept here
        item.put("likes", l.getIntValue("likes"));
        JSONObject presenter = new JSONObject(true);
        presenter.put("headImg", host + GoodsController.str(l, "headImg"));
        presenter.put("user_name", GoodsController.str(l, "user_name"));
        item.put("presenter_info", presenter);
        return item;
    }
}
