/*
 * Robolectric tests drive the person tab, the message centre and its settings, browsing history,
 * favourites, in-app web pages and their JavaScript bridge, the privacy consent page, push clicks,
 * a WeChat reply and the Sobot notification receiver against the fake mall server from
 * MallServerRule. A typical test logs in with server.loginAs, reaches or builds an activity, polls
 * with MallServerRule.until for screen text or server rows, and then checks the intents that were
 * started through Robolectric shadows. The helpers started, recycler and tapRow are shared here,
 * and the tests also use click, next, personTab, text and toast from AccountJobsTest. freshTabs
 * runs before each test.
 */
package com.altaZo.mall.jobs;

import static com.altaZo.mall.jobs.AccountJobsTest.click;
import static com.altaZo.mall.jobs.AccountJobsTest.next;
import static com.altaZo.mall.jobs.AccountJobsTest.personTab;
import static com.altaZo.mall.jobs.AccountJobsTest.text;
import static com.altaZo.mall.jobs.AccountJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.SplashActivity;
import com.altaZo.mall.activity.OpenFileWebActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.person.SPBrowsingHistoryActivity_;
import com.altaZo.mall.activity.person.SPCollectListActivity_;
import com.altaZo.mall.activity.person.SPCouponListActivity_;
import com.altaZo.mall.activity.person.catipal.SPCapitalManageActivity_;
import com.altaZo.mall.activity.person.distribution.SPDistributionCenterActivityVIP_;
import com.altaZo.mall.activity.person.distribution.SPMyShopActivity_;
import com.altaZo.mall.activity.person.order.SPApplySeriverActivity_;
import com.altaZo.mall.activity.person.order.SPOrderListActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.activity.person.user.SPMessageCenterActivity_;
import com.altaZo.mall.activity.person.user.SPMessageListActivity_;
import com.altaZo.mall.activity.person.user.SPMessageSettingsActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.fragment.HomeSecFragment;
import com.altaZo.mall.fragment.PersonFragment;
import com.altaZo.mall.push.UMPushActivity;
import com.altaZo.mall.receiver.SobotNotificationClickReceiver;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.testing.Screen;
import com.altaZo.mall.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import app.umengpush.PushClickHandler;
import util.OrderStatusHelper;

/** The person tab, messages, history, favourites, web pages, push. */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {

    /**
     * The rule supplies the fake server for each test. Its server.server.data tables are seeded
     * before screens open and are read back to check what the app sent.
     */
    @Rule
    public MallServerRule server = new MallServerRule();

    @Before
    public void freshTabs() {
        // These fields are static, so a fragment left by one test would still be set when the next
        // test starts unless it is cleared here.
        PersonFragment.instance = null;
        HomeSecFragment.instance = null;
    }

    static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so
        // repeated calls check successive starts. An empty queue yields null, which the caller
        // compares as a missing start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * This is a depth-first, pre-order search that returns the first RecyclerView found, starting
     * with root itself. A view that is not a ViewGroup and not a RecyclerView ends its branch with
     * null.
     */
    static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tapRow(View root, int position) {
        RecyclerView list = recycler(root);
        // Rows are bound only after the adapter has data and layout has run, so the holder for
        // position is polled until it exists before it is clicked.
        MallServerRule.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The main looper is idled so that work the click posted, such as starting the next
        // screen, has run before the caller inspects the started intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ 1. person tab

    @Test
    public void personTabShowsTheUserFundsOrdersAndServicesEachOpeningItsScreen() throws Exception {
        // The tests below read and change the users row with user_id 1 after this login and expect
        // the app to reflect it.
        server.loginAs("13800138000");
        SPMainActivity main = personTab();
        // The profile loads asynchronously, so the nickname is awaited before the balance text and
        // the three order badges are compared with the seeded data.
        MallServerRule.until(() -> Screen.shows(main, "小明"));
        assertEquals("500.00", text(main, R.id.person_money2));
        assertEquals("余额", text(main, R.id.person_money_txt2));
        assertEquals("1", text(main, R.id.bad_Wait_Pay));
        assertEquals("1", text(main, R.id.bad_Wait_Send));
        assertEquals("1", text(main, R.id.bad_Wait_Receive));
        assertTrue(Screen.shows(main, "浏览记录"));

        // Each row pairs a clickable view id with the activity it must open. Because started
        // consumes the intent, each check sees only the start caused by its own click.
        Object[][] rows = {{R.id.focusLL, SPCapitalManageActivity_.class}, {R.id.recordLL, SPCouponListActivity_.class},
                {R.id.recordLL4, SPDistributionCenterActivityVIP_.class}, {R.id.message_btn, SPMessageCenterActivity_.class},
                {R.id.head_mimgv, com.altaZo.mall.activity.person.user.SPUserDetailsActivity_.class}};
        for (Object[] row : rows) {
            click(main, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), started(main));
        }
        click(main, R.id.personal_order_waitpay_layout);
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(SPOrderListActivity.class.getName(), orders.getComponent().getClassName());
        // The default of -1 makes a missing orderStatus extra fail, since the expected waitPay
        // value is a real status code.
        assertEquals(OrderStatusHelper.OrderStatus.waitPay.value(), orders.getIntExtra("orderStatus", -1));

        AdapterView<?> services = main.findViewById(R.id.hgv_person_service_list);
        // Each entry holds a grid position, the expected activity and the expected "index" extra.
        // With -1 the entry expects no index extra, because getIntExtra then returns its default.
        // Positions 0 and 1 open the same list on tabs 0 and 1.
        Object[][] entries = {{0, SPCollectListActivity_.class, 0}, {1, SPCollectListActivity_.class, 1},
                {2, SPBrowsingHistoryActivity_.class, -1}, {4, SPCommonWebActivity.class, -1}};
        for (Object[] e : entries) {
            // The view argument is null and the id is 0; only the position picks the service.
            services.performItemClick(null, (Integer) e[0], 0);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), intent.getComponent().getClassName());
            assertEquals((int) (Integer) e[2], intent.getIntExtra("index", -1));
        }
    }

    @Test
    public void personTabLoggedOutOffersLoginForEveryEntry() {
        // No login happens here, so the tab shows the logged-out state.
        SPMainActivity main = personTab();
        MallServerRule.until(() -> Screen.shows(main, "浏览记录"));
        // A logged-out user gets the nickname placeholder from resources and a balance of "0".
        assertTrue(Screen.shows(main, main.getString(R.string.person_nickname)));
        assertEquals("0", text(main, R.id.person_money2));
        // Each of these entries, and the first service tile below, must redirect to login instead
        // of opening its own screen.
        for (int id : new int[]{R.id.focusLL, R.id.message_btn, R.id.personal_order_waitpay_layout}) {
            click(main, id);
            assertEquals(SPLoginActivity_.class.getName(), started(main));
        }
        ((AdapterView<?>) main.findViewById(R.id.hgv_person_service_list)).performItemClick(null, 0, 0);
        assertEquals(SPLoginActivity_.class.getName(), started(main));
    }

    // ------------------------------------------------------------------ 2. messages

    @Test
    public void messageCentreFromTheHomePageListsMessagesOfAKindAndARowOpensItsLink() throws Exception {
        // The home screen is built directly and a product title is awaited, so the home data has
        // loaded before the message icon is tapped.
        SPMainActivity home = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        MallServerRule.until(() -> Screen.shows(home, "纯棉圆领短袖T恤"));
        click(home, R.id.image_right);
        // The first tap, made before login, must lead to login. After loginAs, the same tap opens
        // the message centre.
        assertEquals(SPLoginActivity_.class.getName(), started(home));
        server.loginAs("13800138000");
        click(home, R.id.image_right);
        SPMessageCenterActivity_ centre = next(home, SPMessageCenterActivity_.class);
        ListView kinds = centre.findViewById(R.id.message_center_lstv);
        // Position 4 in the kinds list leads to the promotions list, which the "促销活动" title
        // confirms.
        kinds.performItemClick(null, 4, 4);
        SPMessageListActivity_ promos = next(centre, SPMessageListActivity_.class);
        MallServerRule.until(() -> Screen.shows(promos, "年货节大促"));
        assertTrue(Screen.shows(promos, "促销活动"));
        tapRow(promos.findViewById(R.id.super_recyclerview), 0);
        Intent goods = shadowOf(promos).getNextStartedActivity();
        assertEquals(SPProductDetailActivity_.class.getName(), goods.getComponent().getClassName());
        // The message row links to goods 1, which is passed as a string extra.
        assertEquals("1", goods.getStringExtra("goodsID"));
    }

    @Test
    public void messageListPagesThroughTheServersMessages() throws Exception {
        server.loginAs("13800138000");
        // Twelve type-3 messages are inserted with add_time rising by one each, which is more than
        // fits on one page.
        for (int i = 1; i <= 12; i++) {
            JSONObject m = new JSONObject(true);
            m.put("user_id", 1);
            m.put("type", 3);
            m.put("title", "余额变动" + i);
            m.put("description", "余额增加" + i + "元");
            m.put("thumb", "");
            m.put("media_type", "10");
            m.put("ad_link", "");
            m.put("add_time", 1734000000L + i);
            server.server.data.insert("messages", "message_id", m);
        }
        // The "type" extra "3" matches the inserted messages, and the empty title leaves the
        // heading to the list itself.
        Intent intent = new Intent().putExtra("type", "3").putExtra("title", "");
        SPMessageListActivity_ list = Robolectric.buildActivity(SPMessageListActivity_.class, intent).setup().get();
        RecyclerView rows = recycler(list.findViewById(R.id.super_recyclerview));
        // The first page holds 10 rows, and message 12, which has the largest add_time, is
        // expected on it.
        MallServerRule.until(() -> rows.getAdapter().getItemCount() == 10);
        assertTrue(Screen.shows(list, "余额变动12"));
        // Calling onLoadMore directly fetches page 2, which adds the remaining 2 rows for a total
        // of 12.
        list.onLoadMore();
        MallServerRule.until(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals(2, list.page);
    }

    @Test
    public void messageSettingsAreKeptOnTheServerAndOnTheDevice() throws Exception {
        server.loginAs("13800138000");
        // message_switch is a comma list of five flags, one per row. Its third flag, 0, must show
        // the logistics toggle at index 2 as unchecked.
        server.server.data.find("users", "user_id", 1).put("message_switch", "1,1,0,1,1");
        Intent intent = new Intent().putExtra("type", "0").putExtra("title", "");
        SPMessageListActivity_ list = Robolectric.buildActivity(SPMessageListActivity_.class, intent).setup().get();
        click(list, R.id.titlebar_more_btn);
        SPMessageSettingsActivity_ settings = next(list, SPMessageSettingsActivity_.class);
        ListView switches = settings.findViewById(R.id.message_settings_lstv);
        // The rows are awaited until all five exist, because the settings load from the server
        // after the screen opens.
        MallServerRule.until(() -> switches.getAdapter() != null && switches.getChildCount() == 5);
        android.widget.CompoundButton logistics = switches.getChildAt(2).findViewById(R.id.mes_set_tb);
        assertTrue(!logistics.isChecked());
        android.widget.CompoundButton order = switches.getChildAt(1).findViewById(R.id.mes_set_tb);
        // Turning the order toggle at index 1 off must save "1,0,0,1,1" on the server and save the
        // same state on the device as a JSON boolean array in shared preferences.
        order.performClick();
        MallServerRule.until(() -> "1,0,0,1,1".equals(server.server.data.find("users", "user_id", 1).getString("message_switch")));
        MallServerRule.until(() -> "[true,false,false,true,true]".equals(settings.getSharedPreferences(
                "MessageSettingsEnableArray", Context.MODE_PRIVATE).getString("MessageSettingsEnableArray", "")));
        // The server is reset to all ones before save is pressed. The result proves that the save
        // button sends the device's toggles, since the server ends at "1,0,0,1,1" again and the
        // "设置成功" toast appears.
        server.server.data.find("users", "user_id", 1).put("message_switch", "1,1,1,1,1");
        click(settings, R.id.message_settings_btn);
        MallServerRule.until(() -> "1,0,0,1,1".equals(server.server.data.find("users", "user_id", 1).getString("message_switch")));
        MallServerRule.until(() -> "设置成功".equals(toast()));
    }

    // ------------------------------------------------------------------ 3. history and favourites

    @Test
    public void browsingHistoryShowsTheGoodsTheUserOpenedAndARowOpensThem() throws Exception {
        server.loginAs("13800138000");
        Intent detail = new Intent().putExtra("goodsID", "7");
        // Opening product 7 while logged in must record a visit; the test waits for exactly one
        // visit_log row for that goods.
        Robolectric.buildActivity(SPProductDetailActivity_.class, detail).setup();
        MallServerRule.until(() -> server.server.data.where("visit_log", "goods_id", 7).size() == 1);
        SPMainActivity main = personTab();
        MallServerRule.until(() -> Screen.shows(main, "浏览记录"));
        ((AdapterView<?>) main.findViewById(R.id.hgv_person_service_list)).performItemClick(null, 2, 0);
        SPBrowsingHistoryActivity_ history = next(main, SPBrowsingHistoryActivity_.class);
        MallServerRule.until(() -> Screen.shows(history, "20000毫安移动电源"));
        assertTrue(Screen.shows(history, "轻便透气跑步鞋"));
        // Tapping the goods row must reopen product 7, which is passed as a string goodsID.
        tapRow(history.findViewById(R.id.super_recyclerview), 1); // row 0 is the day's header
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(SPProductDetailActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("goodsID"));
    }

    @Test
    public void favouritesShowGoodsAndStoresAndRemoveOne() throws Exception {
        server.loginAs("13800138000");
        JSONObject follow = new JSONObject(true);
        follow.put("user_id", 1);
        follow.put("store_id", 2);
        follow.put("add_time", 1734000000L);
        // A followed store 2 is seeded so that the stores tab has an entry to show.
        server.server.data.insert("store_collect", "id", follow);
        SPMainActivity main = personTab();
        MallServerRule.until(() -> Screen.shows(main, "商品收藏"));
        ((AdapterView<?>) main.findViewById(R.id.hgv_person_service_list)).performItemClick(null, 0, 0);
        SPCollectListActivity_ collect = next(main, SPCollectListActivity_.class);
        MallServerRule.until(() -> Screen.shows(collect, "无线蓝牙耳机"));
        // The delete button of the first goods row must remove the user's goods_collect rows on
        // the server and then drop the title from the screen.
        View goodsRow = recycler(collect.findViewById(R.id.collect_view_pager)).findViewHolderForAdapterPosition(0).itemView;
        goodsRow.findViewById(R.id.delete_btn).performClick();
        MallServerRule.until(() -> server.server.data.where("goods_collect", "user_id", 1).isEmpty());
        MallServerRule.until(() -> !Screen.shows(collect, "无线蓝牙耳机"));

        ((com.google.android.material.tabs.TabLayout) collect.findViewById(R.id.magic_indicator)).getTabAt(1).select();
        // Selecting tab 1 of the TabLayout switches the list to followed stores.
        MallServerRule.until(() -> Screen.shows(collect, "北国粮仓旗舰店"));
    }

    // ------------------------------------------------------------------ 5. web pages

    @Test
    public void webPageLoadsWithTheUsersParametersAndItsBridgeOpensScreens() throws Exception {
        server.loginAs("13800138000");
        // The token is read from the server's users row so that the expected URL can be built
        // exactly.
        String token = server.server.data.find("users", "user_id", 1).getString("token");
        SPMainActivity main = personTab();
        MallServerRule.until(() -> Screen.shows(main, "帮助中心"));
        ((AdapterView<?>) main.findViewById(R.id.hgv_person_service_list)).performItemClick(null, 4, 0);
        SPCommonWebActivity web = next(main, SPCommonWebActivity.class);
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webView));
        // The help page URL carries the user_id and token of the logged-in user as query
        // parameters.
        assertEquals(server.server.baseUrl() + "/help.html?user_id=1&token=" + token, page.getLastLoadedUrl());
        assertTrue(Screen.shows(web, "帮助中心"));

        // The bridge is the object registered under "TPshop". Its methods are looked up by name
        // and invoked reflectively, the same way page JavaScript would call them.
        Object bridge = page.getJavascriptInterface("TPshop");
        bridge.getClass().getMethod("gotoDistributeStore").invoke(bridge);
        assertEquals(SPMyShopActivity_.class.getName(), started(web));
        // The JSON names an activity class and an "extra" list of key/value pairs, and each pair
        // must arrive as a string extra on the started intent.
        bridge.getClass().getMethod("openactivity", String.class).invoke(bridge,
                "{\"activity\":\"" + SPMessageCenterActivity_.class.getName() + "\",\"extra\":[{\"key\":\"from\",\"value\":\"web\"}]}");
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(SPMessageCenterActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("web", opened.getStringExtra("from"));
        Method applyReturn = bridge.getClass().getMethod("apply_return", int.class);
        applyReturn.invoke(bridge, 1);
        // For rec_id 1 the refusal message must appear and nothing may start.
        // peekNextStartedActivity checks this without consuming an intent.
        MallServerRule.until(() -> Screen.shows(web, "该商品不能申请售后"));
        assertEquals(null, shadowOf(web).peekNextStartedActivity());
        applyReturn.invoke(bridge, 4);
        // For rec_id 4 the start happens asynchronously, so it is polled with peek before it is
        // consumed. The id arrives as the string "4".
        MallServerRule.until(() -> shadowOf(web).peekNextStartedActivity() != null);
        opened = shadowOf(web).getNextStartedActivity();
        assertEquals(SPApplySeriverActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("4", opened.getStringExtra("rec_id"));
        bridge.getClass().getMethod("jsFinish").invoke(bridge);
        assertTrue(web.isFinishing());
        // jsFinish must finish the page with result code 110.
        assertEquals(110, shadowOf(web).getResultCode());
    }

    @Test
    public void aPageFromAnotherHostOpensNoScreenThroughTheBridge() throws Exception {
        String otherHost = server.server.baseUrl().replace("127.0.0.1", "localhost");
        Intent intent = new Intent().putExtra("web_title", "").putExtra("web_url", otherHost + "/about.html");
        SPCommonWebActivity web = Robolectric.buildActivity(SPCommonWebActivity.class, intent).setup().get();
        Object bridge = shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("TPshop");
        bridge.getClass().getMethod("openactivity", String.class).invoke(bridge,
                "{\"activity\":\"" + SPMessageCenterActivity_.class.getName() + "\",\"extra\":[]}");
        // The looper is idled so that any start the bridge posted would already be queued before
        // the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web).peekNextStartedActivity());
    }

    @Test
    public void backOnAWebPageWithoutHistoryClosesIt() throws Exception {
        Intent intent = new Intent().putExtra("web_title", "").putExtra("web_url", server.server.baseUrl() + "/about.html");
        SPCommonWebActivity web = Robolectric.buildActivity(SPCommonWebActivity.class, intent).setup().get();
        // Even without a login the loaded URL ends with "?", because no parameters are appended to
        // it.
        assertEquals(server.server.baseUrl() + "/about.html?", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Back on a page with no history must finish the activity instead of navigating.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void bundledPrivacyPageOpensFromTheConsentDialogWithNotificationsOff() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are switched off for the application before the splash screen opens.
        shadowOf(notifications).setNotificationsEnabled(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog shown by the splash screen is taken from ShadowDialog. Its protocol
        // link must open the bundled privacy page.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_protocol_look).performClick();
        OpenFileWebActivity page = next(splash, OpenFileWebActivity.class);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview_openfile));
        // The page is loaded as data with a base URL rather than from a URL, so its text is
        // checked for "隐私政策".
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("隐私政策"));
    }

    // ------------------------------------------------------------------ 6. push, WeChat, Sobot

    @Test
    public void pushClickOpensTheScreenTheMessageNames() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The JSON follows the push message shape: a body with after_open "go_activity" naming the
        // main activity, and an extra block with media_type "3" and ad_link "6".
        JSONObject body = new JSONObject(true);
        body.put("msg_id", "uu0001");
        body.put("display_type", "notification");
        JSONObject content = new JSONObject(true);
        content.put("title", "新品上架");
        content.put("text", "蓝牙耳机限时特惠");
        content.put("after_open", "go_activity");
        content.put("activity", SPMainActivity.class.getName());
        body.put("body", content);
        JSONObject extra = new JSONObject(true);
        extra.put("media_type", "3");
        extra.put("ad_link", "6");
        body.put("extra", extra);
        UMessage message = new UMessage(new org.json.JSONObject(body.toJSONString()));
        message.clickOrDismiss = true; // the SDK marks a tap on the notification so
        new PushClickHandler().handleMessage(app, message);
        Intent opened = shadowOf((android.app.Application) app).getNextStartedActivity();
        // Intents started before the goods page are skipped until one for product detail appears.
        // A null intent ends the loop and fails the assertion that follows.
        while (opened != null && !SPProductDetailActivity_.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf((android.app.Application) app).getNextStartedActivity();
        }
        assertNotNull(opened);
        // ad_link "6" must become the goodsID of the opened product page.
        assertEquals("6", opened.getStringExtra("goodsID"));

        // a vendor channel's click opens UMPushActivity with the message as "body"
        // (the SDK hands the tapped message to onMessage)
        Intent click = new Intent(app, UMPushActivity.class).putExtra("body", body.toJSONString());
        UMPushActivity push = Robolectric.buildActivity(UMPushActivity.class, click).setup().get();
        // onMessage is called directly with the same intent, so the handling does not depend on
        // how the activity was launched.
        push.onMessage(click);
        // the latest start comes first: the goods over the main screen
        assertEquals(SPProductDetailActivity_.class.getName(), started(push));
        assertEquals(SPMainActivity.class.getName(), started(push));
        // After starting both screens, the push activity must close itself.
        assertTrue(push.isFinishing());
    }

    @Test
    public void weChatMiniProgramReplyClosesTheEntryScreen() {
        // The response is written into a Bundle, so the reply intent carries it as extras next to
        // the message fields.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"from\":\"mini\"}";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=test";
        Intent reply = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 19);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        // Handling a mini-program reply must finish the entry activity at once.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void sobotNotificationClickOpensLoginOrTheChat() throws Exception {
        Intent detail = new Intent().putExtra("goodsID", "1");
        // A product page serves as the receiver's context, so any start it makes is recorded on
        // that activity's shadow.
        SPProductDetailActivity_ product = Robolectric.buildActivity(SPProductDetailActivity_.class, detail).setup().get();
        SobotNotificationClickReceiver receiver = new SobotNotificationClickReceiver();
        receiver.onReceive(product, new Intent());
        // While the user is logged out, the click must start login for a result.
        assertEquals(SPLoginActivity_.class.getName(), shadowOf(product).getNextStartedActivityForResult().intent.getComponent().getClassName());
        server.loginAs("13800138000");
        receiver.onReceive(product, new Intent());
        // After login, the same click must show the chat-unavailable toast.
        assertEquals("在线客服暂不可用", toast());
    }
}
