/*
 * Robolectric tests that drive the order screens (list, detail, message notices, after-sale form,
 * comment centre) against a local mall server, then check both what the screens show and what the
 * server's data store now holds. Each test signs in first through the rule, then opens a screen by
 * intent just as the app would. Screen loads are asynchronous, so every check on loaded content
 * waits in MallServerRule.until rather than asserting at once. Helpers here tap views, pick dates,
 * press labelled buttons, place orders straight through the server API and answer the picture
 * selector.
 */
package com.altaZo.mall.jobs;

import static com.altaZo.mall.jobs.AddressJobsTest.next;
import static com.altaZo.mall.jobs.AddressJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.person.order.SPApplySeriverActivity_;
import com.altaZo.mall.activity.person.order.SPCommentCenterActivity_;
import com.altaZo.mall.activity.person.order.SPOrderDetailActivity_;
import com.altaZo.mall.activity.person.order.SPOrderListActivity;
import com.altaZo.mall.activity.person.user.SPMessageCenterActivity_;
import com.altaZo.mall.activity.person.user.SPMessageListActivity_;
import com.altaZo.mall.activity.shop.SPCommodityEvaluationActivity_;
import com.altaZo.mall.activity.shop.PayOrderActivity;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.testing.Screen;
import com.altaZo.mall.testing.WebPage;
import com.fenbevan.zhujianyu.pictureselector_library.PictureListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import util.OrderStatusHelper;

/** Orders, order actions and detail, comments, after-sale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderJobsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule, and
     * server.server.data is the store the tests read back to see what the app's requests changed.
     */
    @Rule
    public MallServerRule server = new MallServerRule();

    @Before
    public void signIn() throws Exception {
        // Every test starts as the first user; the tests that count orders rely on this user's
        // existing orders, and the empty-list test switches user itself.
        server.loginAs("13800138000");
    }

    /** The order list as the person tab opens it (PersonFragment.openOrderList). */
    private static SPOrderListActivity orderList(OrderStatusHelper.OrderStatus status) {
        // The extra carries the status's value(); setup() takes the activity through create, start
        // and resume, so its first load is already requested when this returns.
        Intent intent = new Intent().putExtra("orderStatus", status.value());
        return Robolectric.buildActivity(SPOrderListActivity.class, intent).setup().get();
    }

    private JSONObject order(int id) {
        // Reading the server's row after an action is how the tests prove the app's request
        // arrived, not just that the screen changed.
        return server.server.data.find("orders", "order_id", id);
    }

    /** A click on a ButterKnife-bound view, then idle: its debouncing listener takes one click per frame. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(int year, int month, int day) {
        // The dialog opened by the preceding tap is the latest one; month is given 1-based and
        // shifted to the picker's 0-based month, so 12 becomes 11.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        // The positive button hands the date to the screen's listener; idling lets any toast or
        // follow-up it posts run before the caller asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderListTabsSearchAndTimeFilter() {
        // Opened as waitPay, the list selects tab 1 and shows only the unpaid T-shirt order.
        SPOrderListActivity list = orderList(OrderStatusHelper.OrderStatus.waitPay);
        MallServerRule.until(() -> Screen.shows(list, "纯棉圆领短袖T恤"));
        assertFalse(Screen.shows(list, "有机五常大米5kg"));
        assertEquals(1, list.tl_order_type.getSelectedTabPosition());

        // Tab 2 shows only the rice order; tab 0 shows every order, honey and T-shirt alike.
        list.tl_order_type.getTabAt(2).select();
        MallServerRule.until(() -> Screen.shows(list, "有机五常大米5kg") && !Screen.shows(list, "纯棉圆领短袖T恤"));
        list.tl_order_type.getTabAt(0).select();
        MallServerRule.until(() -> Screen.shows(list, "野生蜂蜜500g") && Screen.shows(list, "纯棉圆领短袖T恤"));

        // keyword search; an empty one is refused
        EditText search = list.findViewById(R.id.search_edtv);
        // With no text the search is refused by a toast before any request is sent.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入订单关键词", ShadowToast.getTextOfLatestToast());
        search.setText("蜂蜜");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The reload is asynchronous, so the wait is for the non-matching order to vanish before
        // checking the match remains.
        MallServerRule.until(() -> !Screen.shows(list, "纯棉圆领短袖T恤"));
        assertTrue(Screen.shows(list, "野生蜂蜜500g"));
        // Clears the keyword before the time filter is tried.
        tap(list, R.id.search_clean);

        // the time range from the two date pickers: an end before the start is refused
        tap(list, R.id.tv_shaixuan);
        // Confirming before any start date is picked is refused.
        tap(list, R.id.tv_suretime);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        tap(list, R.id.tv_set_start);
        pickDate(2024, 12, 14);
        tap(list, R.id.tv_set_end);
        // Start on the 14th and end on the 1st is refused when picked, so the end stays unset and
        // the next confirm asks for an end date.
        pickDate(2024, 12, 1);
        assertEquals("结束日期必须大于开始日期", ShadowToast.getTextOfLatestToast());
        tap(list, R.id.tv_suretime);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        tap(list, R.id.tv_set_end);
        pickDate(2024, 12, 20);
        tap(list, R.id.tv_suretime);
        // Within the accepted range only the earphones and rice orders remain; honey and the
        // T-shirt fall outside.
        MallServerRule.until(() -> Screen.shows(list, "无线蓝牙耳机") && !Screen.shows(list, "野生蜂蜜500g"));
        assertTrue(Screen.shows(list, "有机五常大米5kg"));
        assertFalse(Screen.shows(list, "纯棉圆领短袖T恤"));

        // one of the server's time options: the last month holds none of these orders
        AddressJobsTest.find(list.findViewById(R.id.recycler_drawer), "近一个月").performClick();
        MallServerRule.until(() -> list.mEmptyRecyclerView.getVisibility() == View.VISIBLE);

        // the 评价 tab opens the comment centre and goes back to the tab before
        list.tl_order_type.getTabAt(4).select();
        // Tab 4 does not filter but starts the comment centre; after two seconds of idling the
        // list falls back to tab 0, the tab selected before.
        assertEquals(SPCommentCenterActivity_.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, list.tl_order_type.getSelectedTabPosition());
    }

    @Test
    public void emptyListShowsRecommendedGoodsAndPagingAddsOlderOrders() throws Exception {
        // a user with no orders sees the recommended goods
        server.loginAs("13700137000");
        // The second user has no orders, so the empty view shows and its adapter fills with more
        // than two recommended items.
        SPOrderListActivity empty = orderList(OrderStatusHelper.OrderStatus.all);
        MallServerRule.until(() -> empty.mEmptyRecyclerView.getVisibility() == View.VISIBLE);
        MallServerRule.until(() -> empty.mEmptyRecyclerView.getAdapter().getItemCount() > 2);

        // eleven orders of the first user: the tenth page ends with the oldest shown, a pull-up adds it
        server.loginAs("13800138000");
        // Six new orders plus the first user's five make eleven; a page holds ten, so the oldest,
        // order "5", only arrives with the pull-up.
        for (int i = 0; i < 6; i++) submitBuyNow(4);
        SPOrderListActivity list = orderList(OrderStatusHelper.OrderStatus.all);
        // orders is null until the first reply arrives, so the null check keeps the wait from
        // failing early.
        MallServerRule.until(() -> list.orders != null && list.orders.size() == 10);
        list.refreshRecyclerView.setLoadingMore(true);
        MallServerRule.until(() -> list.orders.size() == 11);
        assertEquals("5", list.orders.get(10).getOrderID());
    }

    @Test
    public void pagingASearchAddsOnlyMatchingOrders() throws Exception {
        SPOrderListActivity list = orderList(OrderStatusHelper.OrderStatus.all);
        MallServerRule.until(() -> Screen.shows(list, "纯棉圆领短袖T恤"));
        // eleven of the user's fifteen orders hold honey: the search's second page holds the oldest one only
        for (int i = 0; i < 10; i++) submitBuyNow(5);
        EditText search = list.findViewById(R.id.search_edtv);
        search.setText("蜂蜜");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MallServerRule.until(() -> list.orders.size() == 10 && !Screen.shows(list, "纯棉圆领短袖T恤"));
        list.refreshRecyclerView.setLoadingMore(true);
        MallServerRule.until(() -> list.orders.size() > 10);
        // Exactly eleven after the second page means that page brought only the remaining honey
        // order and no non-matching ones.
        assertEquals(11, list.orders.size());
        assertEquals("5", list.orders.get(10).getOrderID());
    }

    /** Buys one goods now through the server's own submit action (the checkout's request). */
    private void submitBuyNow(int goodsId) throws Exception {
        // Orders are placed as the first user whatever user the test signed in as; the token is
        // read from the server's users table.
        String token = server.server.data.find("users", "mobile", "13800138000").getString("token");
        HttpURLConnection http = (HttpURLConnection) new URL(server.server.baseUrl()
                + "/index.php?m=Api&c=Cart&a=submitOrder").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // A form-encoded body for one unit of the given goods, carrying the same fields the
            // checkout posts.
            out.write(("action=buy_now&act=submit_order&goods_num=1&goods_id=" + goodsId + "&token=" + token)
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Reading the reply completes the request; a status above zero counts as success, and the
        // reply text becomes the failure message.
        String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(reply, JSONObject.parseObject(reply).getIntValue("status") > 0);
    }

    @Test
    public void rowActionsPayCancelAndConfirmReceipt() {
        SPOrderListActivity list = orderList(OrderStatusHelper.OrderStatus.waitPay);
        MallServerRule.until(() -> Screen.shows(list, "纯棉圆领短袖T恤"));
        // The pay screen starts asynchronously, so the wait peeks without consuming and the next
        // line takes the intent; it carries order id "1".
        row(list, "纯棉圆领短袖T恤").findViewById(R.id.order_pay_btn).performClick();
        MallServerRule.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("orderid"));
        // The store of this order has no contact, which only raises a toast.
        row(list, "纯棉圆领短袖T恤").findViewById(R.id.order_contact_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无联系方式", ShadowToast.getTextOfLatestToast());

        row(list, "纯棉圆领短袖T恤").findViewById(R.id.order_cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Until the dialog is confirmed the order keeps status 0; confirming makes the server set
        // 3, and the tab, holding no other unpaid order, hides its list.
        assertEquals(0, order(1).getIntValue("order_status"));
        confirm.findViewById(R.id.positiveButton).performClick();
        MallServerRule.until(() -> order(1).getIntValue("order_status") == 3);
        MallServerRule.until(() -> list.refreshRecyclerView.getVisibility() == View.GONE);

        list.tl_order_type.getTabAt(3).select();
        MallServerRule.until(() -> list.refreshRecyclerView.getVisibility() == View.VISIBLE && Screen.shows(list, "无线蓝牙耳机"));
        // Receiving the earphones order moves it to status 2 on the server and empties tab 3 as
        // well.
        row(list, "无线蓝牙耳机").findViewById(R.id.order_receive_btn).performClick();
        MallServerRule.until(() -> order(3).getIntValue("order_status") == 2);
        MallServerRule.until(() -> list.refreshRecyclerView.getVisibility() == View.GONE);
    }

    private static void press(Activity activity, String button) {
        // Finds the view by its shown text anywhere in the window, for the detail's action
        // buttons.
        AddressJobsTest.find(activity.getWindow().getDecorView(), button).performClick();
    }

    @Test
    public void detailShowsTheOrderAndItsActions() {
        SPOrderListActivity list = orderList(OrderStatusHelper.OrderStatus.waitReceive);
        MallServerRule.until(() -> Screen.shows(list, "无线蓝牙耳机"));
        row(list, "无线蓝牙耳机").performClick();
        SPOrderDetailActivity_ detail = next(list, SPOrderDetailActivity_.class);
        // The order number appears only after the detail's asynchronous load.
        MallServerRule.until(() -> Screen.shows(detail, "202412150003"));
        for (String shown : new String[]{"王小明", "13800138000", "文三路100号", "无线蓝牙耳机", "待收货", "余额支付",
                "声悦数码专营店", "实付款", "¥199.00"}) {
            assertTrue(shown, Screen.shows(detail, shown));
        }
        // An order already paid offers no pay button.
        assertFalse(Screen.shows(detail, "去支付"));

        press(detail, "查看物流");
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(SPCommonWebActivity.class.getName(), web.getComponent().getClassName());
        // Logistics and after-sale both open the common web screen, told apart by the URL ending,
        // each with order 3's id.
        assertTrue(web.getStringExtra("web_url").endsWith("c=Order&a=express&order_id=3"));
        press(detail, "申请售后");
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("web_url").endsWith("a=return_goods_index&order_id=3"));
        detail.findViewById(R.id.call_phone_btn).performClick();
        // The call button dials the store's phone through a tel: URI.
        assertEquals("tel:0571-88000003", shadowOf(detail).getNextStartedActivity().getData().toString());

        press(detail, "确认收货");
        // Confirming receipt on the detail changes its shown state and sets status 2 on the
        // server.
        MallServerRule.until(() -> Screen.shows(detail, "待评价"));
        assertEquals(2, order(3).getIntValue("order_status"));
        // The list, given the finished detail back, reloads and empties, since its only order
        // awaiting receipt has moved on.
        AddressJobsTest.giveBack(list, finish(detail));
        MallServerRule.until(() -> list.refreshRecyclerView.getVisibility() == View.GONE);
    }

    private static Activity finish(Activity activity) {
        // Finishes and returns the same activity so it can be passed inline to giveBack.
        activity.finish();
        return activity;
    }

    @Test
    public void detailPaysCancelsAndDeletesAndRefusesAnotherUsersOrder() {
        // Opened directly with an "orderId" extra rather than from a list row.
        SPOrderDetailActivity_ detail = Robolectric.buildActivity(SPOrderDetailActivity_.class,
                new Intent().putExtra("orderId", "1")).setup().get();
        MallServerRule.until(() -> Screen.shows(detail, "待支付"));
        detail.findViewById(R.id.contact_customer_btn).performClick();
        // Order 1's store has no contact, so nothing is started.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        press(detail, "去支付");
        assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("orderid"));
        // Delete is offered only once the order is cancelled.
        assertFalse(Screen.shows(detail, "删除订单"));
        press(detail, "取消订单");
        MallServerRule.until(() -> Screen.shows(detail, "删除订单"));
        assertEquals(3, order(1).getIntValue("order_status"));
        press(detail, "删除订单");
        MallServerRule.until(detail::isFinishing);
        assertEquals(1, order(1).getIntValue("deleted"));
        // Deleting sets the row's deleted flag and closes the detail with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // another store's contact: the QQ chat
        SPOrderDetailActivity_ paid = Robolectric.buildActivity(SPOrderDetailActivity_.class,
                new Intent().putExtra("orderId", "2")).setup().get();
        MallServerRule.until(() -> Screen.shows(paid, "北国粮仓旗舰店"));
        paid.findViewById(R.id.contact_customer_btn).performClick();
        // Order 2's store contact opens a chat URI carrying the store's uin.
        assertTrue(shadowOf(paid).getNextStartedActivity().getData().toString().contains("uin=800000002"));

        SPOrderDetailActivity_ other = Robolectric.buildActivity(SPOrderDetailActivity_.class,
                new Intent().putExtra("orderId", "6")).setup().get();
        // Order 6 belongs to another user: the server refuses it, and none of its details, such as
        // the owner's name, are shown.
        MallServerRule.until(() -> Screen.shows(other, "订单不存在"));
        assertFalse(Screen.shows(other, "李小红"));
    }

    @Test
    public void orderNoticeOpensTheOrderItNames() {
        SPMessageCenterActivity_ center = Robolectric.buildActivity(SPMessageCenterActivity_.class).setup().get();
        ListView kinds = center.findViewById(R.id.message_center_lstv);
        // No view, position 1 and id 1 select the order-notice kind, which opens the notice list.
        kinds.performItemClick(null, 1, 1);
        SPMessageListActivity_ notices = next(center, SPMessageListActivity_.class);
        MallServerRule.until(() -> Screen.shows(notices, "订单已发货"));
        // Tapping the notice opens the detail of the order it names, found by its order number.
        row(notices, "订单已发货").performClick();
        SPOrderDetailActivity_ detail = next(notices, SPOrderDetailActivity_.class);
        MallServerRule.until(() -> Screen.shows(detail, "202412150003"));
        assertTrue(Screen.shows(detail, "无线蓝牙耳机"));
    }

    /** The picture selector's answer: its own result code, the chosen paths under "options". */
    private static void choosePicture(Activity form) throws Exception {
        // The form must just have started the selector; its intent is consumed here.
        Intent selector = shadowOf(form).getNextStartedActivity();
        assertEquals(PictureListActivity.class.getName(), selector.getComponent().getClassName());
        File picture = File.createTempFile("picked", ".png");
        // A real 40 by 30 PNG is written so the upload sends actual image bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        // The chosen paths go back as a string list under "options" with the selector's own result
        // code.
        shadowOf(form).receiveResult(selector, 0, new Intent().putExtra("options", paths));
    }

    @Test
    public void afterSaleFromTheOrderDetailThroughTheWebBridge() throws Exception {
        // The rice order awaits shipping, and its detail offers after-sale.
        SPOrderListActivity list = orderList(OrderStatusHelper.OrderStatus.waitSend);
        MallServerRule.until(() -> Screen.shows(list, "有机五常大米5kg"));
        row(list, "有机五常大米5kg").performClick();
        SPOrderDetailActivity_ detail = next(list, SPOrderDetailActivity_.class);
        MallServerRule.until(() -> Screen.shows(detail, "申请售后"));
        press(detail, "申请售后");
        SPCommonWebActivity web = next(detail, SPCommonWebActivity.class);
        assertTrue(web.getIntent().getStringExtra("web_url").endsWith("a=return_goods_index&order_id=2"));
        // The after-sale page's button calls into the app through the web view's bridge, which
        // opens the form.
        WebPage.click(web.findViewById(R.id.webView), "申请售后");
        SPApplySeriverActivity_ form = next(web, SPApplySeriverActivity_.class);
        MallServerRule.until(() -> Screen.shows(form, "有机五常大米5kg"));
        // The form shows the goods, quantity, price, return address and phone, and the limit of
        // two pieces.
        for (String shown : new String[]{"x2", "¥136.00", "黑龙江省哈尔滨市红军街8号", "0571-88000002", "最多可申请2件"}) {
            assertTrue(shown, Screen.shows(form, shown));
        }

        // Submit checks service type, reason and description in that order, so each toast appears
        // only once the earlier field is set.
        form.findViewById(R.id.tv_submit_apply).performClick();
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.arv_service).performClick();
        // Item 1 is the second choice, stored as type 1 and as the reason text checked below.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        form.findViewById(R.id.tv_submit_apply).performClick();
        assertEquals("请选择申请原因", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.arv_reason).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        form.findViewById(R.id.tv_submit_apply).performClick();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.problemEt)).setText("包装破损，米撒了");
        // Starting from one, the first plus reaches two and the other two are refused at the
        // limit, so the count stays 2.
        for (int i = 0; i < 3; i++) form.findViewById(R.id.btn_num_plus).performClick();
        assertEquals("2", ((TextView) form.findViewById(R.id.tv_num_count)).getText().toString());
        form.findViewById(R.id.picGrid).findViewById(R.id.iv_release_add).performClick();
        choosePicture(form);

        form.findViewById(R.id.tv_submit_apply).performClick();
        MallServerRule.until(form::isFinishing);
        // The server keeps the request keyed by rec_id 2, with the type, count, reason,
        // description and the uploaded file's name, which holds the temp file's "picked" prefix.
        JSONObject applied = server.server.data.find("return_goods", "rec_id", 2);
        assertEquals(1, applied.getIntValue("type"));
        assertEquals(2, applied.getIntValue("goods_num"));
        assertEquals("商品质量问题", applied.getString("reason"));
        assertEquals("包装破损，米撒了", applied.getString("describe"));
        assertTrue(applied.getString("imgs"), applied.getString("imgs").contains("picked"));

        // the same goods again: the server refuses
        web.apply_return(2);
        MallServerRule.until(() -> Screen.shows(web, "该商品已申请售后"));
    }

    @Test
    public void commentCentreReviewIsKeptAndShownOnTheGoods() throws Exception {
        // The extras carry the counts the person tab passes; a count is shown on a tab title after
        // a line break.
        Intent asPersonTab = new Intent().putExtra("had", "0").putExtra("no", "1").putExtra("serve", "1");
        SPCommentCenterActivity_ center = Robolectric.buildActivity(SPCommentCenterActivity_.class, asPersonTab).setup().get();
        MallServerRule.until(() -> Screen.shows(center, "修身休闲长裤"));
        MallServerRule.until(() -> "待评价\n1".contentEquals(center.tabLayout.getTabAt(0).getText()));
        assertEquals("已评价", center.tabLayout.getTabAt(1).getText().toString());
        row(center, "修身休闲长裤").findViewById(R.id.btn_comment_center).performClick();
        SPCommodityEvaluationActivity_ form = next(center, SPCommodityEvaluationActivity_.class);
        assertTrue(Screen.shows(form, "修身休闲长裤"));

        form.findViewById(R.id.comment_submit_btn).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.comment_content_edtv)).setText("裤子很合身，面料舒服");
        ((ViewGroup) form.findViewById(R.id.comment_good_starv)).getChildAt(3).performClick();
        // Anonymous stores the comment under an anonymous nickname instead of the user's.
        form.findViewById(R.id.anonymous_evaluation_rb).performClick();
        form.findViewById(R.id.picGrid).findViewById(R.id.ll_image_add).performClick();
        choosePicture(form);
        form.findViewById(R.id.comment_submit_btn).performClick();
        MallServerRule.until(form::isFinishing);

        // The kept comment is found by its text; its image was saved under a server-given name
        // starting with comment_img_0.
        JSONObject kept = server.server.data.find("comments", "content", "裤子很合身，面料舒服");
        assertEquals(2, kept.getIntValue("goods_id"));
        assertEquals(4, kept.getIntValue("goods_rank"));
        assertEquals("匿名用户", kept.getString("nickname"));
        assertTrue(kept.getString("img").contains("comment_img_0"));
        // After the review the counts move: the reviewed tab shows 1 and the pending tab shows no
        // count.
        MallServerRule.until(() -> "已评价\n1".contentEquals(center.tabLayout.getTabAt(1).getText()));
        assertEquals("待评价", center.tabLayout.getTabAt(0).getText().toString());

        // the goods' comment tab
        SPProductDetailActivity_ goods = Robolectric.buildActivity(SPProductDetailActivity_.class,
                new Intent().putExtra("goodsID", "2")).setup().get();
        // The goods detail loads comments asynchronously; once they arrive, tab 2 shows the new
        // review.
        MallServerRule.until(() -> goods.getComments() != null && !goods.getComments().isEmpty());
        goods.selectTab(2);
        MallServerRule.until(() -> Screen.shows(goods, "裤子很合身，面料舒服"));
    }
}
