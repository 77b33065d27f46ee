/* Part of the mall server stand-in (see MallServer): the shipping-address actions the app calls. */
package mallserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the User address actions and Index/getRegion on the server; each handler reads its
 * parameters from the request and reads or changes the shared addresses and regions tables in
 * place. Every action on one address goes through own, which resolves the request's user and
 * refuses another user's address with code -1. makeDefault leaves exactly one of the user's
 * addresses with is_default 1. save validates and fills a row, then inserts or edits it, and
 * addressOut is the shape every reply gives an address in.
 */
class AddressController {

    static void register(MallServer server) {
        server.on("User", "getAddressList", r -> {
            List<JSONObject> list = new ArrayList<>();
            // Each row goes through addressOut, so the list carries full_address; List.sort is
            // stable, so the non-default rows keep their table order behind the default.
            for (Object o : r.data.where("addresses", "user_id", r.user().get("user_id"))) list.add(addressOut(r.data, (JSONObject) o));
            // the default address first
            list.sort((a, b) -> b.getIntValue("is_default") - a.getIntValue("is_default"));
            return list;
        });
        server.on("User", "addAddress", AddressController::save);
        server.on("User", "del_address", r -> {
            // The ownership check comes before the removal, so another user's id fails without
            // touching the table.
            JSONObject address = own(r, r.require("id", "缺少地址id"));
            // The row is removed before a new default is picked, so the loop below cannot pick the
            // deleted row again.
            r.data.table("addresses").remove(address);
            if (address.getIntValue("is_default") == 1) {
                // another address becomes the default
                for (Object o : r.data.where("addresses", "user_id", address.get("user_id"))) {
                    ((JSONObject) o).put("is_default", 1);
                    // Only the user's first remaining row in table order becomes the default; with
                    // no rows left, nothing is flagged.
                    break;
                }
            }
            return UserController.msg("删除成功");
        });
        server.on("User", "setDefaultAddress", r -> {
            JSONObject address = own(r, r.require("address_id", "缺少地址id"));
            makeDefault(r.data, address);
            return UserController.msg("设置成功");
        });
        // the region picker: the children of parent_id ("0" the provinces), one level at a time
        server.on("Index", "getRegion", r -> {
            List<JSONObject> list = new ArrayList<>();
            // Rows are returned as stored, without addressOut; the parent_id default "0" asks for
            // the top level.
            for (Object o : r.data.where("regions", "parent_id", r.get("parent_id", "0"))) list.add((JSONObject) o);
            return list;
        });
    }

    private static JSONObject own(MallServer.Request r, String id) throws MallServer.Failure {
        JSONObject user = r.user();
        JSONObject address = r.data.find("addresses", "address_id", id);
        // Another user's address gets the same message as a missing one.
        if (address == null || address.getIntValue("user_id") != user.getIntValue("user_id")) throw new MallServer.Failure(-1, "地址不存在");
        return address;
    }

    private static void makeDefault(MallData data, JSONObject address) {
        // Every address of the user is cleared, this one included, before this one is set, so
        // exactly one default remains.
        for (Object o : data.where("addresses", "user_id", address.get("user_id"))) ((JSONObject) o).put("is_default", 0);
        address.put("is_default", 1);
    }

    /** A region id's name (regions table), "" when unknown. */
    private static String regionName(MallData data, String id) {
        // A null id gives "" without a lookup; save relies on this when twon is absent and to
        // reject a missing province or city.
        JSONObject region = id == null ? null : data.find("regions", "id", id);
        return region == null ? "" : region.getString("name");
    }

    /** Adds (no address_id) or edits an address; the user's first address is the default. */
    static Object save(MallServer.Request r) throws MallServer.Failure {
        JSONObject user = r.user();
        String consignee = r.get("consignee", "").trim();
        String mobile = r.get("mobile", "").trim();
        String street = r.get("address", "").trim();
        if (consignee.isEmpty()) throw new MallServer.Failure(-1, "请填写收货人");
        // Exactly eleven digits with a leading 1: "13800138000" passes, while "+8613800138000" or
        // a ten-digit number fails.
        if (!mobile.matches("1\\d{10}")) throw new MallServer.Failure(-1, "手机号格式错误");
        String province = r.get("province", ""), city = r.get("city", ""), district = r.get("district", "");
        // Province and city must name regions; district and twon may be unknown and then get an
        // empty name.
        if (regionName(r.data, province).isEmpty() || regionName(r.data, city).isEmpty()) throw new MallServer.Failure(-1, "请选择所在地区");
        if (street.isEmpty()) throw new MallServer.Failure(-1, "请填写详细地址");
        String id = r.get("address_id", "");
        // An empty or "0" address_id means a new row; any other id must be the user's own, or own
        // throws.
        JSONObject address = id.isEmpty() || id.equals("0") ? new JSONObject(true) : own(r, id);
        address.put("user_id", user.getIntValue("user_id"));
        address.put("consignee", consignee);
        address.put("mobile", mobile);
        address.put("province", Integer.parseInt(province));
        address.put("city", Integer.parseInt(city));
        address.put("district", (int) GoodsController.parse(district, 0));
        address.put("twon", (int) GoodsController.parse(r.get("twon", "0"), 0));
        address.put("province_name", regionName(r.data, province));
        address.put("city_name", regionName(r.data, city));
        address.put("district_name", regionName(r.data, district));
        // No default is given here, so a missing twon is null and regionName turns it into "".
        address.put("twon_name", regionName(r.data, r.get("twon")));
        address.put("address", street);
        // Counted before the insert below, so a user's first address makes this true; on an edit
        // the user already has rows and it is false.
        boolean first = r.data.where("addresses", "user_id", user.get("user_id")).isEmpty();
        // A row read through own already carries address_id, so only a new row is inserted.
        if (!address.containsKey("address_id")) {
            address.put("is_default", 0);
            r.data.insert("addresses", "address_id", address);
        }
        // Unticking is_default on an edit never clears an existing default; only makeDefault moves
        // the flag.
        if (first || r.getInt("is_default", 0) == 1) makeDefault(r.data, address);
        JSONObject out = addressOut(r.data, address);
        out.put("msg", "保存成功");
        return out;
    }

    /** An address as SPConsigneeAddress reads it, with full_address. */
    static JSONObject addressOut(MallData data, JSONObject a) {
        // Works on a clone, so the stored row gets neither full_address nor the msg that save puts
        // on the reply.
        JSONObject out = (JSONObject) a.clone();
        // Missing parts count as "": a row with province_name "P", city_name "C" and no district
        // or twon gives "PC" followed by the street.
        out.put("full_address", str(a, "province_name") + str(a, "city_name") + str(a, "district_name") + str(a, "twon_name") + str(a, "address"));
        return out;
    }

    private static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }
}
