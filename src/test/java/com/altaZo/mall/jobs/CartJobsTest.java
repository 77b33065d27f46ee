/*
 * Robolectric tests that drive the shopping cart screen against an in-process mall server held by
 * MallServerRule. Each test logs in or stays a guest, seeds cart rows straight into the server's
 * data with cartRow, opens the cart activity, then clicks checkboxes, quantity buttons and
 * dialogs. Assertions read both the screen's text and the server's stored rows, and they wait with
 * until because the screen refreshes only after the server replies. The row and find helpers
 * locate a cart row by the exact name it shows, because rows are rebound after every reload and
 * can't be kept from one step to the next.
 */
package com.altaZo.mall.jobs;

import static com.altaZo.mall.testing.MallServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPShopCartActivity;
import com.altaZo.mall.global.CartCountManager;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.testing.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.widget.EditText;

import com.altaZo.mall.activity.person.user.SPLoginActivity_;

/** The cart. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /**
     * JUnit makes a new test instance for every test method, so each test gets its own
     * MallServerRule and its own data.
     */
    @Rule
    public MallServerRule server = new MallServerRule();

    /** Set-up: a cart row on the server, as adding from the spec dialog leaves it. */
    static JSONObject cartRow(MallServerRule server, int goodsId, int itemId, int num, int selected) {
        JSONObject goods = server.server.data.find("goods", "goods_id", goodsId);
        // An itemId of 0 means the goods has no spec. In that case spec stays null, spec_key and
        // spec_key_name are empty, and the price comes from the goods' shop_price instead of the
        // spec's price.
        JSONObject spec = itemId == 0 ? null : server.server.data.find("specs", "item_id", itemId);
        // Passing true makes fastjson keep the fields in the order they are put.
        JSONObject row = new JSONObject(true);
        row.put("user_id", 1);
        row.put("goods_id", goodsId);
        row.put("goods_name", goods.getString("goods_name"));
        row.put("goods_sn", goods.getString("goods_sn"));
        row.put("item_id", itemId);
        row.put("spec_key", spec == null ? "" : spec.getString("key"));
        row.put("spec_key_name", spec == null ? "" : spec.getString("key_name"));
        String price = spec == null ? goods.getString("shop_price") : spec.getString("price");
        row.put("goods_price", price);
        row.put("member_goods_price", price);
        row.put("market_price", goods.getString("market_price"));
        row.put("goods_num", num);
        row.put("selected", selected);
        row.put("store_id", goods.getIntValue("store_id"));
        row.put("original_img", goods.getString("original_img"));
        row.put("add_time", 1735000000);
        return server.server.data.insert("carts", "cart_id", row);
    }

    /**
     * setup() runs the full create, start and resume lifecycle. The cart's data arrives later, so
     * callers wait with until before they assert.
     */
    static SPShopCartActivity openCart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPShopCartActivity.class);
        return Robolectric.buildActivity(SPShopCartActivity.class, intent).setup().get();
    }

    /**
     * Throws if the id is not in the layout or is not a TextView.
     */
    static String text(SPShopCartActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The cart row (or store header) showing this name; rows are rebound after each reload. */
    static View row(SPShopCartActivity a, int nameId, String name) {
        // find returns null while no view shows the name, and the climb below would then throw.
        // Callers therefore wait until the screen shows the name first. The climb stops at the
        // first ancestor that holds an item checkbox or a store checkbox.
        View found = find(a.getWindow().getDecorView(), nameId, name);
        View v = found;
        while (v.findViewById(R.id.check_btn) == null && v.findViewById(R.id.store_check_btn) == null) v = (View) v.getParent();
        return v;
    }

    /**
     * Depth-first search for a TextView with this id whose text equals the given text exactly. It
     * returns the first match in child order, or null.
     */
    static View find(View v, int id, String text) {
        if (v.getId() == id && v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), id, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Returns the first cart row stored for the goods. Each test keeps one row per goods, so the
     * goods id is enough to pick it out.
     */
    static JSONObject serverRow(MallServerRule server, int goodsId) {
        return server.server.data.find("carts", "goods_id", goodsId);
    }

    @Test
    public void cartShowsStoresGoodsAndTheServersTotals() throws Exception {
        server.loginAs("13800138000");
        // Two of goods 1 in spec 3 and one of goods 4, both selected. 2 + 1 gives the 3 on the
        // checkout button and the cart count.
        cartRow(server, 1, 3, 2, 1);
        cartRow(server, 4, 0, 1, 1);
        SPShopCartActivity a = openCart();
        until(() -> Screen.shows(a, "有机五常大米5kg"));
        assertTrue(Screen.shows(a, "优衣精品店"));
        assertTrue(Screen.shows(a, "颜色:黑色 尺码:M"));
        // 198.00 is the server's sum. As the next test shows, goods 4 alone is 68.00, which leaves
        // 130.00 for two T-shirts at 65.00 each.
        assertEquals("合计: ¥198.00", text(a, R.id.totalfee_txtv));
        assertEquals("去结算(3)", text(a, R.id.buy_btn));
        assertEquals(3, CartCountManager.getInstance(a).getCartCount());
        // guess you like: the server's recommended goods, below the cart
        RecyclerView grid = a.findViewById(R.id.cart_empty_listv).findViewById(R.id.swipe_target);
        // Waits for more than two items before scrolling to position 1, so the recommended goods
        // further down get bound and shown.
        until(() -> grid.getAdapter().getItemCount() > 2);
        grid.scrollToPosition(1);
        until(() -> Screen.shows(a, "无线蓝牙耳机"));
    }

    @Test
    public void selectingItemStoreAndAllGoesToTheServerAndItsTotals() throws Exception {
        server.loginAs("13800138000");
        cartRow(server, 1, 3, 2, 1);
        cartRow(server, 4, 0, 1, 1);
        SPShopCartActivity a = openCart();
        until(() -> Screen.shows(a, "有机五常大米5kg"));
        // Unticking the T-shirt leaves only goods 4: 198.00 - 130.00 = 68.00. The server row's
        // selected also becomes 0.
        row(a, R.id.name_txtv, "纯棉圆领短袖T恤").findViewById(R.id.check_btn).performClick();
        until(() -> text(a, R.id.totalfee_txtv).equals("合计: ¥68.00"));
        assertEquals(0, serverRow(server, 1).getIntValue("selected"));
        // The store's checkbox ticks the T-shirt again, bringing the total back to 198.00.
        row(a, R.id.store_name_txtv, "优衣精品店").findViewById(R.id.store_check_btn).performClick();
        until(() -> text(a, R.id.totalfee_txtv).equals("合计: ¥198.00"));
        // With everything ticked, check-all unticks all. With nothing selected, the buy button
        // drops its count.
        a.findViewById(R.id.checkall_btn).performClick();
        until(() -> text(a, R.id.totalfee_txtv).equals("合计: ¥0.00"));
        assertEquals(0, serverRow(server, 4).getIntValue("selected"));
        assertEquals("去结算", text(a, R.id.buy_btn));
        // A second click ticks everything again.
        a.findViewById(R.id.checkall_btn).performClick();
        until(() -> text(a, R.id.totalfee_txtv).equals("合计: ¥198.00"));
    }

    @Test
    public void checkAllStaysOffWhileAnEarlierStoreHasAnUnselectedItem() throws Exception {
        server.loginAs("13800138000");
        // The first store's only item is unticked while goods 4 is ticked. Check-all must still
        // show the unchecked icon.
        cartRow(server, 1, 3, 2, 0);
        cartRow(server, 4, 0, 1, 1);
        SPShopCartActivity a = openCart();
        until(() -> Screen.shows(a, "有机五常大米5kg"));
        assertEquals(R.drawable.icon_checkno, shadowOf(a.findViewById(R.id.checkall_btn).getBackground()).getCreatedFromResId());
    }

    @Test
    public void quantityPlusMinusAndTheCountDialogWithinStock() throws Exception {
        server.loginAs("13800138000");
        // Starts at 29 with 30 of the spec in stock, so one plus reaches the limit: 30 × 65.00 =
        // 1950.00.
        cartRow(server, 1, 3, 29, 1);
        SPShopCartActivity a = openCart();
        until(() -> Screen.shows(a, "纯棉圆领短袖T恤"));
        row(a, R.id.name_txtv, "纯棉圆领短袖T恤").findViewById(R.id.cart_plus_btn).performClick();
        until(() -> serverRow(server, 1).getIntValue("goods_num") == 30);
        until(() -> text(a, R.id.totalfee_txtv).equals("合计: ¥1950.00"));
        // the spec has 30 in stock: one more is refused on the screen
        row(a, R.id.name_txtv, "纯棉圆领短袖T恤").findViewById(R.id.cart_plus_btn).performClick();
        // The refusal toast is read right away, without until, and the quantity stays at 30.
        assertEquals("商品数量不能大于30", ShadowToast.getTextOfLatestToast());
        // Minus goes back to 29: 29 × 65.00 = 1885.00.
        row(a, R.id.name_txtv, "纯棉圆领短袖T恤").findViewById(R.id.cart_minus_btn).performClick();
        until(() -> serverRow(server, 1).getIntValue("goods_num") == 29);
        until(() -> text(a, R.id.totalfee_txtv).equals("合计: ¥1885.00")); // its reply, before the next one
        // The count text opens a dialog. Typing 5 and confirming stores 5 on the server, giving 5
        // × 65.00 = 325.00, and the cart count follows.
        row(a, R.id.name_txtv, "纯棉圆领短袖T恤").findViewById(R.id.cart_count_dtxtv).performClick();
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.cart_count_dialog)).setText("5");
        count.findViewById(R.id.shop_cart_num_confirm).performClick();
        until(() -> serverRow(server, 1).getIntValue("goods_num") == 5);
        until(() -> text(a, R.id.totalfee_txtv).equals("合计: ¥325.00"));
        assertEquals(5, CartCountManager.getInstance(a).getCartCount());
    }

    @Test
    public void editModeDeletesTheTickedGoodsAfterConfirming() throws Exception {
        server.loginAs("13800138000");
        // Only goods 4 is ticked, so only its row is deleted. Goods 1's row of 2 stays, which
        // leaves the cart count at 2.
        cartRow(server, 1, 3, 2, 0);
        cartRow(server, 4, 0, 1, 1);
        SPShopCartActivity a = openCart();
        until(() -> Screen.shows(a, "有机五常大米5kg"));
        // The title button switches the cart into edit mode, relabelling itself and showing the
        // delete bar.
        a.findViewById(R.id.titlebar_title_btn).performClick();
        assertEquals("完成", text(a, R.id.titlebar_title_btn));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_detail_delete).getVisibility());
        a.findViewById(R.id.tv_cart_delete).performClick();
        // Nothing is deleted until the confirm dialog's positive button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        until(() -> server.server.data.table("carts").size() == 1);
        assertEquals(1, serverRow(server, 1).getIntValue("goods_id"));
        until(() -> !Screen.shows(a, "有机五常大米5kg"));
        assertEquals(2, CartCountManager.getInstance(a).getCartCount());
    }

    @Test
    public void aGuestSeesTheLoginButtonAndCheckoutAsksToLogIn() throws Exception {
        // There is no loginAs here, so the cart opens for a guest.
        SPShopCartActivity a = openCart();
        until(() -> a.findViewById(R.id.login_btn).isShown());
        // For a guest, checkout starts the login activity instead of the confirm page.
        a.findViewById(R.id.buy_btn).performClick();
        assertEquals(SPLoginActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
