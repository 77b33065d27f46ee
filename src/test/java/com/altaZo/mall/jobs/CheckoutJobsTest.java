/*
 * End-to-end Robolectric tests of checkout against the in-process mall server. They cover the path
 * from cart or product page to the confirm page and its options, then the pay page, balance with
 * pay password, the success page, points and virtual goods, and invoice requests from the order
 * list. Started activities are not run by themselves, so next builds each screen from the intent
 * the previous one started, and forResult runs a picker screen and hands its result back. Every
 * asserted price comes from the server, so each step waits for the confirm page's total to change
 * before the next.
 */
package com.altaZo.mall.jobs;

import static com.altaZo.mall.testing.MallServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.PayOrderActivity;
import com.altaZo.mall.activity.shop.SPConfirmOrderActivity_;
import com.altaZo.mall.activity.shop.SPShopCartActivity;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.testing.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.person.order.SPOrderListActivity;
import com.altaZo.mall.activity.shop.SPPaySucceedActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;

import android.app.Dialog;

import com.altaZo.mall.activity.common.SPCommonWebActivity;

import android.widget.EditText;
import android.widget.ListView;

import com.altaZo.mall.activity.common.SPTextAreaViewActivity_;
import com.altaZo.mall.activity.person.address.SPConsigneeAddressListActivity_;
import com.altaZo.mall.activity.person.order.SPOrderCouponListActivity_;
import com.altaZo.mall.activity.person.order.SPOrderDetailActivity_;
import com.altaZo.mall.activity.person.order.SPOrderShoppingListActivity_;
import com.altaZo.mall.activity.shop.SPOrderInvoceActivity_;

import com.altaZo.mall.activity.shop.SPConfirmVirtualOrderActivity_;

import org.robolectric.android.controller.ActivityController;

import util.OrderStatusHelper;

import app.ui.CustomAlertDialog;
import app.ui.ProductSpecDialog;
import app.ui.PayPasswordDialog;

/** Confirm order, submit, pay, pay success, points and virtual goods orders, invoice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckoutJobsTest {

    /**
     * Each test gets a new rule, so orders, carts, balances and points never carry over between
     * tests.
     */
    @Rule
    public MallServerRule server = new MallServerRule();

    /**
     * Waits until the activity has started another one and takes that intent off the queue. It
     * checks that the intent targets the expected class, then builds that class through setup()
     * with the same intent, so the new screen reads the extras it was sent.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the screen the activity started for a result, lets the test act on it, and hands its result back. */
    static <T extends Activity> void forResult(Activity from, Class<T> expected, java.util.function.Consumer<T> act) {
        until(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        // The same intent is also taken off the plain started-activity queue, so a later next() on
        // this activity can't pick up the picker again.
        shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T sub = Robolectric.buildActivity(expected, intent).setup().get();
        act.accept(sub);
        // The sub-screen sets its result and finishes inside act or after a server reply, so this
        // waits for it to finish before reading the result code and intent.
        until(sub::isFinishing);
        // Delivers the result to the starting activity's onActivityResult, matched to this request
        // by its intent.
        shadowOf(from).receiveResult(intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    /** The list row (child of a RecyclerView) holding a TextView that shows the text. */
    static View rowWith(Activity a, String text) {
        // find skips hidden views and matches by substring. The climb stops at the view whose
        // parent is a RecyclerView, and it fails with an exception if the text is not on screen or
        // is not inside a RecyclerView.
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static View find(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches when the text contains the search text, unlike the exact match in the cart
        // tests. The first match in depth-first child order wins, and null means nothing matched.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The cart's checkout button opens the confirm page, which loads the server's prices. */
    SPConfirmOrderActivity_ confirmFromCart() {
        // The buy button gets a count in parentheses only once the loaded cart has selected goods,
        // and only then is checkout clicked.
        SPShopCartActivity cart = Robolectric.buildActivity(SPShopCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SPShopCartActivity.class)).setup().get();
        until(() -> text(cart, R.id.buy_btn).startsWith("去结算("));
        cart.findViewById(R.id.buy_btn).performClick();
        SPConfirmOrderActivity_ confirm = next(cart, SPConfirmOrderActivity_.class);
        // orderInfo is filled from the server's price reply, so a non-null value marks the confirm
        // page as loaded.
        until(() -> confirm.orderInfo != null);
        return confirm;
    }

    /**
     * Indexed by digit: KEYS[d] is the keypad button for the digit d.
     */
    static final int[] KEYS = {R.id.tv_pay_pwd_number_0, R.id.tv_pay_pwd_number_1, R.id.tv_pay_pwd_number_2,
            R.id.tv_pay_pwd_number_3, R.id.tv_pay_pwd_number_4, R.id.tv_pay_pwd_number_5, R.id.tv_pay_pwd_number_6,
            R.id.tv_pay_pwd_number_7, R.id.tv_pay_pwd_number_8, R.id.tv_pay_pwd_number_9};

    /** Types the pay password on the keypad of the pay-password dialog the activity shows. */
    static void typePayPassword(AppCompatActivity a, String pwd) {
        // The pay-password dialog is a fragment shown under the tag "tag", and its Dialog exists
        // only after the fragment has created it. Both are awaited before the keypad is reached.
        until(() -> a.getSupportFragmentManager().findFragmentByTag("tag") instanceof PayPasswordDialog
                && ((PayPasswordDialog) a.getSupportFragmentManager().findFragmentByTag("tag")).getDialog() != null);
        View keypad = ((PayPasswordDialog) a.getSupportFragmentManager().findFragmentByTag("tag")).getDialog().getWindow().getDecorView();
        // c - '0' turns each digit character into its KEYS index, so the password may hold only
        // the characters 0 to 9.
        for (char c : pwd.toCharArray()) keypad.findViewById(KEYS[c - '0']).performClick();
    }

    @Test
    public void confirmFromTheCartSubmitsTheOrderAndPaysThroughTheBillingStandIns() throws Exception {
        server.loginAs("13800138000");
        // One T-shirt at 65.00 plus 10.00 shipping makes the server's total 75.00.
        CartJobsTest.cartRow(server, 1, 3, 1, 1);
        SPConfirmOrderActivity_ confirm = confirmFromCart();
        assertTrue(Screen.shows(confirm, "王小明      13800138000"));
        assertTrue(Screen.shows(confirm, "浙江省杭州市西湖区文三路100号"));
        assertTrue(Screen.shows(confirm, "颜色:黑色 尺码:M"));
        assertEquals("合计：¥75.00", text(confirm, R.id.payfee_txtv));
        assertEquals("(含运费：¥10.00)", text(confirm, R.id.postfee_txtv));
        // the price rows, in the colours the server names
        until(() -> confirm.priceRecyclerView.getChildCount() == 2);
        assertEquals(Arrays.asList("商品金额", "¥65.00", "运费", "¥10.00"), Screen.textsOf(confirm.priceRecyclerView));
        // The order count before submitting is the index at which the new order will sit
        // afterwards.
        int orders = server.server.data.table("orders").size();
        confirm.findViewById(R.id.pay_btn).performClick();
        PayOrderActivity pay = next(confirm, PayOrderActivity.class);
        // Submitting stores exactly one order and empties the server's cart by the time the pay
        // page opens.
        assertEquals(orders + 1, server.server.data.table("orders").size());
        assertTrue(server.server.data.table("carts").isEmpty());
        JSONObject order = server.server.data.table("orders").getJSONObject(orders);
        until(() -> text(pay, R.id.tv_pay_order_no).equals("订单号: " + order.getString("order_sn")));
        assertEquals("¥75.00", text(pay, R.id.tv_pay_order_money));
        until(() -> text(pay, R.id.tv_pay_order_time).startsWith("支付剩余时间"));
        // Alipay (the first method) answers unpaid
        pay.findViewById(R.id.tv_pay_order_confirm).performClick();
        // By default the first payment method answers unpaid. A failure toast appears and the
        // order's pay_status stays 0.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        assertEquals(0, order.getIntValue("pay_status"));
        // WeChat is not installed here
        RecyclerView types = pay.findViewById(R.id.rv_pay_order_type);
        until(() -> types.getChildCount() == 2);
        // Choosing the second method and confirming ends in the not-installed toast on this
        // device.
        types.getChildAt(1).performClick();
        pay.findViewById(R.id.tv_pay_order_confirm).performClick();
        until(() -> "请安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // a paid Alipay answer (set by the test) leads to the success page
        PayTask.setResultForTest("9000", "", "");
        // The answer set for the test is cleared in finally, so a failed assertion can't leave it
        // set for the tests that follow.
        try {
            types.getChildAt(0).performClick();
            pay.findViewById(R.id.tv_pay_order_confirm).performClick();
            SPPaySucceedActivity_ done = next(pay, SPPaySucceedActivity_.class);
            assertEquals("实付金额: ¥75.00", text(done, R.id.tv_pay_succeed_money));
            assertEquals("订单编号: " + order.getString("order_sn"), text(done, R.id.tv_pay_succeed_order_num));
            // The home button opens the main activity with selectIndex 0, and the order button
            // then opens the order list.
            done.findViewById(R.id.tv_pay_succeed_home).performClick();
            Intent home = shadowOf(done).getNextStartedActivity();
            assertEquals(SPMainActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(0, home.getIntExtra("selectIndex", -1));
            done.findViewById(R.id.tv_pay_succeed_order).performClick();
            assertEquals(SPOrderListActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        } finally {
            PayTask.setResultForTest(null, null, null);
        }
    }

    @Test
    public void addressShippingCouponInvoiceNoteAndPointsChangeTheServersPrice() throws Exception {
        server.loginAs("13800138000");
        CartJobsTest.cartRow(server, 1, 3, 1, 1);
        SPConfirmOrderActivity_ confirm = confirmFromCart();
        assertEquals("合计：¥75.00", text(confirm, R.id.payfee_txtv));
        // another address from the address book: its prices come in a reply after the address's
        Object priced = confirm.orderInfo;
        // priced keeps the old orderInfo object. The new address shows first and its prices arrive
        // in a later reply, so the wait needs both the address text and a different orderInfo.
        confirm.headerView.findViewById(R.id.address_rl).performClick();
        forResult(confirm, SPConsigneeAddressListActivity_.class, list -> {
            until(() -> Screen.shows(list, "中山西路8号"));
            rowWith(list, "中山西路8号").performClick();
        });
        until(() -> Screen.shows(confirm, "浙江省宁波市海曙区中山西路8号") && confirm.orderInfo != priced);
        // picked up at the store: no shipping fee
        View storeRow = confirm.storeRecyclerView.getChildAt(1);
        // Child 1 of the store list is the row for the single store here. Its shipping item opens
        // the shipping list for a result.
        storeRow.findViewById(R.id.order_seler_shopping_aview).performClick();
        forResult(confirm, SPOrderShoppingListActivity_.class, shipping -> {
            until(() -> Screen.shows(shipping, "门店自提"));
            rowWith(shipping, "门店自提").findViewById(R.id.order_shopping_layout).performClick();
        });
        // Pickup drops the 10.00 fee: 75.00 - 10.00 = 65.00.
        until(() -> text(confirm, R.id.payfee_txtv).equals("合计：¥65.00"));
        // the store's coupon
        confirm.storeRecyclerView.getChildAt(1).findViewById(R.id.order_coupon_aview).performClick();
        forResult(confirm, SPOrderCouponListActivity_.class, coupons -> {
            until(() -> Screen.shows(coupons, "优衣精品店满50减5"));
            ListView list = coupons.findViewById(R.id.order_coupon_listv);
            list.performItemClick(list.getChildAt(0), 0, 0);
        });
        // The store's coupon takes 5.00 off: 65.00 - 5.00 = 60.00.
        until(() -> text(confirm, R.id.payfee_txtv).equals("合计：¥60.00"));
        // a personal invoice and a note to the seller
        confirm.storeRecyclerView.getChildAt(1).findViewById(R.id.order_invoce_aview).performClick();
        forResult(confirm, SPOrderInvoceActivity_.class, invoice -> {
            // The invoice fields are filled through setContextText, and sureButton returns them to
            // the confirm page.
            invoice.personNameEdit.setContextText("王小明");
            invoice.personCardEdit.setContextText("110101199003074514");
            invoice.takerPhoneEdit.setContextText("13800138000");
            invoice.takerMailEdit.setContextText("wang@example.com");
            invoice.sureButton.performClick();
        });
        until(() -> Screen.shows(confirm, "-王小明")); // the store's invoice row (the consignee is 王小明 too)
        // The seller note is typed on a text-area screen that hands it back as its result.
        confirm.storeRecyclerView.getChildAt(1).findViewById(R.id.order_seler_message_aview).performClick();
        forResult(confirm, SPTextAreaViewActivity_.class, note -> {
            ((EditText) note.findViewById(R.id.value_edtv)).setText("周末送货");
            note.findViewById(R.id.ok_btn).performClick();
        });
        until(() -> Screen.shows(confirm, "周末送货"));
        // points: 2000 at 100 a yuan take 20 off
        confirm.pointSwitch.performClick();
        // The points switch takes 60.00 - 20.00 = 40.00.
        until(() -> text(confirm, R.id.payfee_txtv).equals("合计：¥40.00"));
        confirm.findViewById(R.id.pay_btn).performClick();
        next(confirm, PayOrderActivity.class);
        // 40.00 is reached only by this sequence of choices, so it picks out the order just
        // submitted. The checks below find each choice stored on it: pickup, the new address's
        // city, the note, the invoice title, the used coupon, and all 2000 points spent.
        JSONObject order = server.server.data.find("orders", "order_amount", "40.00");
        assertEquals("pickup", order.getString("shipping_code"));
        assertEquals(5, order.getIntValue("city"));
        assertEquals("周末送货", order.getString("user_note"));
        assertEquals("王小明", order.getString("invoice_title"));
        assertEquals(1, server.server.data.find("coupons", "id", 2).getIntValue("status"));
        assertEquals(0, server.server.data.find("users", "user_id", 1).getIntValue("pay_points"));
        // the order's detail shows the invoice's type and content
        SPOrderDetailActivity_ detail = orderDetail(order);
        assertEquals("电子发票", detail.feeTypeTxtv.getText().toString());
        assertEquals("明细", detail.feeContextTxtv.getText().toString());
    }

    /** The order's detail, as the order list opens it, once it shows the order's prices. */
    static SPOrderDetailActivity_ orderDetail(JSONObject order) {
        // Built with orderId in the way the order list sends it. The price rows come from the
        // server, so this waits for the paid-amount row.
        SPOrderDetailActivity_ detail = Robolectric.buildActivity(SPOrderDetailActivity_.class,
                new Intent().putExtra("orderId", order.getString("order_id"))).setup().get();
        until(() -> Screen.textsOf(detail.recyclerPrice).contains("实付款"));
        return detail;
    }

    @Test
    public void eachStoreIsShippedTheWayPickedOnItsOwnRow() throws Exception {
        server.loginAs("13800138000");
        CartJobsTest.cartRow(server, 1, 3, 1, 1);
        // Goods 8 adds a second store to the order, so the confirm page has a row for each store.
        CartJobsTest.cartRow(server, 8, 0, 1, 1);
        SPConfirmOrderActivity_ confirm = confirmFromCart();
        // The fee before any change. The wait below needs it to differ, and the assert that
        // follows expects only the first store's 10.00 express fee.
        String postFee = text(confirm, R.id.postfee_txtv);
        // picked up at the second store, sent by express from the first
        confirm.storeRecyclerView.scrollToPosition(2);
        until(() -> find(confirm.getWindow().getDecorView(), "北国粮仓旗舰店") != null);
        rowWith(confirm, "北国粮仓旗舰店").findViewById(R.id.order_seler_shopping_aview).performClick();
        forResult(confirm, SPOrderShoppingListActivity_.class, shipping -> {
            until(() -> Screen.shows(shipping, "门店自提"));
            rowWith(shipping, "门店自提").findViewById(R.id.order_shopping_layout).performClick();
        });
        until(() -> !text(confirm, R.id.postfee_txtv).equals(postFee));
        assertEquals("(含运费：¥10.00)", text(confirm, R.id.postfee_txtv));
        int orders = server.server.data.table("orders").size();
        confirm.findViewById(R.id.pay_btn).performClick();
        next(confirm, PayOrderActivity.class);
        // Submitting makes one order per store. The order with store_id 2 carries the pickup
        // shipping name and the other carries express.
        assertEquals(orders + 2, server.server.data.table("orders").size());
        for (int i = orders; i < orders + 2; i++) {
            JSONObject order = server.server.data.table("orders").getJSONObject(i);
            assertEquals(order.getIntValue("store_id") == 2 ? "门店自提" : "快递", order.getString("shipping_name"));
        }
    }

    @Test
    public void buyNowPaysFromBalanceAfterThePayPasswordAndWinsTheLottery() throws Exception {
        server.loginAs("13800138000");
        // Buy-now on goods 2 skips the cart and goes straight to the confirm page, with a total of
        // 129.00.
        SPProductDetailActivity_ detail = ProductDetailJobsTest.open("2");
        detail.findViewById(R.id.btn_promptly_buy).performClick();
        SPConfirmOrderActivity_ confirm = next(detail, SPConfirmOrderActivity_.class);
        until(() -> confirm.orderInfo != null);
        assertEquals("合计：¥129.00", text(confirm, R.id.payfee_txtv));
        // The balance covers the whole 129.00, leaving 0.00 to pay.
        confirm.balanceSwitch.performClick();
        until(() -> text(confirm, R.id.payfee_txtv).equals("合计：¥0.00"));
        confirm.findViewById(R.id.pay_btn).performClick();
        // A wrong pay password is refused in an alert, and the balance stays at 500.00.
        typePayPassword(confirm, "654321");
        until(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("支付密码错误", ((TextView) refused.findViewById(R.id.tv_custom_alert_dialog_context)).getText().toString());
        assertEquals("500.00", server.server.data.find("users", "user_id", 1).getString("user_money"));
        // Cancelling the alert lets the password be typed again in a new dialog.
        refused.findViewById(R.id.tv_custom_alert_dialog_cancel).performClick();
        typePayPassword(confirm, "123456");
        SPPaySucceedActivity_ done = next(confirm, SPPaySucceedActivity_.class);
        // 500.00 - 129.00 = 371.00. The order is found by its user_money of 129.00 and is marked
        // paid.
        assertEquals("371.00", server.server.data.find("users", "user_id", 1).getString("user_money"));
        JSONObject order = server.server.data.find("orders", "user_money", "129.00");
        assertEquals(1, order.getIntValue("pay_status"));
        assertEquals("订单编号: " + order.getString("order_id"), text(done, R.id.tv_pay_succeed_order_num));
        assertEquals("恭喜获得一次抽奖机会", text(done, R.id.tv_title));
        // the order's detail lists the balance used, so its rows add up
        assertEquals(Arrays.asList("商品总价", "¥129.00", "运费", "+¥0.00", "余额抵扣", "-¥129.00", "实付款", "¥0.00"),
                Screen.textsOf(orderDetail(order).recyclerPrice));
        done.findViewById(R.id.tv_pay_succeed_lottery).performClick();
        Intent lottery = shadowOf(done).getNextStartedActivity();
        assertEquals(SPCommonWebActivity.class.getName(), lottery.getComponent().getClassName());
        // The lottery link is the server's base URL plus the lottery path, opened in the common
        // web activity.
        assertEquals(server.server.baseUrl() + "/index.php?m=Mobile&c=Activity&a=lottery", lottery.getStringExtra("web_url"));
    }

    /** The spec dialog of the detail page, opened with its bottom button (立即兑换 / 立即购买). */
    static ProductSpecDialog buyDialog(SPProductDetailActivity_ detail) {
        // btn_buy_cart carries the exchange or buy label for these goods and opens the spec
        // dialog, whose buyButton confirms the order.
        detail.findViewById(R.id.btn_buy_cart).performClick();
        return ProductDetailJobsTest.specDialog(detail);
    }

    @Test
    public void pointsGoodsAreOrderedWithPointsAndShippingIsPaidInMoney() throws Exception {
        server.loginAs("13800138000");
        SPProductDetailActivity_ detail = ProductDetailJobsTest.open("5");
        assertEquals("立即兑换", text(detail, R.id.btn_buy_cart));
        ProductSpecDialog dialog = buyDialog(detail);
        assertEquals("立即兑换", dialog.buyButton.getText().toString());
        dialog.buyButton.performClick();
        SPConfirmOrderActivity_ confirm = next(detail, SPConfirmOrderActivity_.class);
        // Here the points total, rather than orderInfo, marks the page as loaded: 800 points for
        // the goods and 12.00 in money for shipping.
        until(() -> confirm.totalIntegral == 800);
        assertEquals("合计：¥12.00", text(confirm, R.id.payfee_txtv));
        confirm.findViewById(R.id.pay_btn).performClick();
        PayOrderActivity pay = next(confirm, PayOrderActivity.class);
        until(() -> text(pay, R.id.tv_pay_order_money).equals("¥12.00"));
        JSONObject order = server.server.data.find("orders", "prom_type", 4);
        assertEquals(800, order.getIntValue("integral"));
        // The user's 2000 points less 800 leave 1200.
        assertEquals(1200, server.server.data.find("users", "user_id", 1).getIntValue("pay_points"));
    }

    @Test
    public void virtualGoodsAreOrderedToAMobileNumber() throws Exception {
        server.loginAs("13800138000");
        // set-up: a virtual goods (sent to a mobile number, no shipping)
        JSONObject goods = (JSONObject) server.server.data.find("goods", "goods_id", 8).clone();
        goods.put("goods_id", 9);
        goods.put("goods_name", "视频会员月卡");
        goods.put("shop_price", "25.00");
        goods.put("is_virtual", 1);
        goods.put("is_free_shipping", 1);
        // Added straight to the goods table so the detail page can load id 9.
        server.server.data.table("goods").add(goods);
        SPProductDetailActivity_ detail = ProductDetailJobsTest.open("9");
        buyDialog(detail).buyButton.performClick();
        SPConfirmVirtualOrderActivity_ confirm = next(detail, SPConfirmVirtualOrderActivity_.class);
        assertEquals("¥25.00", confirm.totalFeeTextView.getText().toString());
        // The number is filled in with the logged-in user's own mobile by default.
        assertEquals("13800138000", confirm.phoneEditText.getText().toString());
        // A seven-digit number is refused with a toast, before any order is made.
        confirm.phoneEditText.setText("1380013");
        confirm.payButton.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        confirm.phoneEditText.setText("13700137000");
        confirm.payButton.performClick();
        PayOrderActivity pay = next(confirm, PayOrderActivity.class);
        until(() -> text(pay, R.id.tv_pay_order_money).equals("¥25.00"));
        // The order is found by is_virtual and keeps the number typed last, with the goods price
        // as its amount.
        JSONObject order = server.server.data.find("orders", "is_virtual", 1);
        assertEquals("13700137000", order.getString("mobile"));
        assertEquals("25.00", order.getString("order_amount"));
    }

    @Test
    public void anInvoiceIsAppliedForFromTheOrderList() throws Exception {
        server.loginAs("13800138000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPOrderListActivity.class);
        // Opens the list on all statuses, so an order offering an invoice application is shown.
        intent.putExtra("orderStatus", OrderStatusHelper.OrderStatus.all.value());
        ActivityController<SPOrderListActivity> controller = Robolectric.buildActivity(SPOrderListActivity.class, intent).setup();
        SPOrderListActivity list = controller.get();
        until(() -> find(list.getWindow().getDecorView(), "申请发票") != null);
        find(list.getWindow().getDecorView(), "申请发票").performClick();
        SPOrderInvoceActivity_ invoice = next(list, SPOrderInvoceActivity_.class);
        // a company invoice needs a valid taxpayer number
        invoice.companyRadio.performClick();
        invoice.companyNameEdit.setContextText("杭州好物科技有限公司");
        invoice.companyIdentifyEdit.setContextText("123");
        invoice.takerPhoneEdit.setContextText("13800138000");
        invoice.takerMailEdit.setContextText("wang@example.com");
        invoice.sureButton.performClick();
        assertTrue(server.server.data.table("invoices").isEmpty());
        invoice.companyIdentifyEdit.setContextText("91330106MA2KXXXX1X");
        invoice.sureButton.performClick();
        // With a valid taxpayer number the invoice row is stored and a confirmation toast is
        // shown.
        until(() -> "发票申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject row = server.server.data.table("invoices").getJSONObject(0);
        assertEquals("杭州好物科技有限公司", row.getString("invoice_title"));
        assertEquals("91330106MA2KXXXX1X", row.getString("taxpayer"));
        until(invoice::isFinishing);
        // The list is paused and resumed, and then the test waits for the order to offer viewing
        // the invoice in place of applying for one.
        controller.pause().resume();
        until(() -> find(list.getWindow().getDecorView(), "查看发票") != null);
    }
}
