/*
 * Drives the commission centre, the distribution centre and the screens they open under
 * Robolectric, against the mall server that MallServerRule runs inside the test. Each test signs
 * in with a member level, starts a screen (directly, or through the home page with
 * HomeJobsTest.fromHome), and waits with until for the server's replies to reach the views. It
 * then clicks entries and checks either the class of the next started activity or the rows the
 * server now holds in its data tables. The tests rely on helpers borrowed from CouponJobsTest
 * (start, follow, text, textEq, toast, clickRow) and assume the shop_goods table starts empty in
 * each test.
 */
package com.altaZo.mall.jobs;

import static com.altaZo.mall.jobs.CouponJobsTest.clickRow;
import static com.altaZo.mall.jobs.CouponJobsTest.follow;
import static com.altaZo.mall.jobs.CouponJobsTest.idle;
import static com.altaZo.mall.jobs.CouponJobsTest.start;
import static com.altaZo.mall.jobs.CouponJobsTest.text;
import static com.altaZo.mall.jobs.CouponJobsTest.textEq;
import static com.altaZo.mall.jobs.CouponJobsTest.toast;
import static com.altaZo.mall.testing.MallServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.person.catipal.SPCapitalManageActivity_;
import com.altaZo.mall.activity.person.distribution.BrokerageDetailVipActivity_;
import com.altaZo.mall.activity.person.distribution.BrokerageDetailsVipActivity_;
import com.altaZo.mall.activity.person.distribution.SPDistributeListActivity_;
import com.altaZo.mall.activity.person.distribution.SPDistributionCenterActivityVIP_;
import com.altaZo.mall.activity.person.distribution.SPDistributionCenterActivity_;
import com.altaZo.mall.activity.person.distribution.SPDistributionOrderActivity_;
import com.altaZo.mall.activity.person.distribution.SPMyShopActivity_;
import com.altaZo.mall.activity.person.distribution.SPMyShopSettingActivity_;
import com.altaZo.mall.activity.person.distribution.SPMyTeamActivity_;
import com.altaZo.mall.activity.person.distribution.SPVIPTeamActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.testing.WebPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The commission and distribution centres, picking goods, my shop and its settings, team, orders, brokerage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DistributionJobsTest {

    /**
     * The rule owns the server for each test: sign-in goes through loginAs, and assertions read
     * its data through server.server.data.
     */
    @Rule
    public MallServerRule server = new MallServerRule();

    /** Signs the user in with the member level the person tab keeps (6: VIP). */
    private void login(String mobile, int level) throws Exception {
        server.loginAs(mobile);
        // The level is set straight on the application object after signing in. The tests use 2
        // for an ordinary member, 1 for the user without a shop and 6 for VIP, and the commission
        // centre picks its team and detail screens by it.
        LyApplicationLike.getInstance().setUserLevel(level);
    }

    /** The old distribution centre, from its home ad (AppUtils' ad case 12). */
    private static SPDistributionCenterActivity_ distributionCentre() {
        // fromHome opens a main screen, taps the named home item, closes the main screen and
        // returns the intent it started; start then launches the distribution centre with that
        // intent, as a user would reach it.
        return start(SPDistributionCenterActivity_.class, HomeJobsTest.fromHome("分销中心", SPDistributionCenterActivity_.class));
    }

    /**
     * Reads the class of the next started activity and removes that intent from the shadow's
     * queue, so consecutive clicks each see their own start; returns null when nothing was
     * started.
     */
    private static String startedClass(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // ------------------------------------------------------------ 1. commission centre, distribution centre

    @Test
    public void commissionCentreShowsServerFiguresAndOpensItsEntries() throws Exception {
        // Level 2 takes the non-VIP branch, so the team and detail entries lead to the ordinary
        // screens.
        login("13800138000", 2);
        SPDistributionCenterActivityVIP_ c = start(SPDistributionCenterActivityVIP_.class, null);
        // rebates: 5.00 shared out, 15.00 waiting, one cancelled; sales 59 + 199
        until(() -> "20.00".equals(c.totalCommission.getText().toString()));
        // The total of 20.00 is the shared-out 5.00 plus the waiting 15.00, with the cancelled
        // rebate left out; the sales line is 59 + 199 = 258.00.
        assertEquals("累计销售额：258.00", c.grandTotalCommission.getText().toString());
        assertEquals("15.00", c.futureCommission.getText().toString());
        assertEquals("35.00", c.maybeCommission.getText().toString());
        // Starting an activity is recorded at once, so these intents are read right after each
        // click without waiting.
        c.orderLayout.performClick();
        assertEquals(SPDistributionOrderActivity_.class.getName(), startedClass(c));
        c.myTeamLayout.performClick();
        assertEquals(SPMyTeamActivity_.class.getName(), startedClass(c));
        // the rebate log is a web page, opened after the login check
        c.detailLayout.performClick();
        // The detail entry checks the login with the server first, so the test waits with peek,
        // which leaves the intent queued, and only then takes it.
        until(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent web = shadowOf(c).getNextStartedActivity();
        assertEquals(SPCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").contains("a=rebate_log"));
    }

    @Test
    public void vipCommissionCentreOpensTheVipScreens() throws Exception {
        // The same two layouts as in the previous test, but level 6 sends them to the VIP team and
        // VIP brokerage screens instead.
        login("13800138000", 6);
        SPDistributionCenterActivityVIP_ c = start(SPDistributionCenterActivityVIP_.class, null);
        until(() -> "20.00".equals(c.totalCommission.getText().toString()));
        c.myTeamLayout.performClick();
        assertEquals(SPVIPTeamActivity_.class.getName(), startedClass(c));
        c.detailLayout.performClick();
        assertEquals(BrokerageDetailsVipActivity_.class.getName(), startedClass(c));
    }

    @Test
    public void distributionCentreShowsTheShopAndOpensItsEntries() throws Exception {
        login("13800138000", 2);
        SPDistributionCenterActivity_ c = distributionCentre();
        until(() -> "小明的微店".equals(c.shopNameText.getText().toString()));
        assertEquals("小明", c.nicknameText.getText().toString());
        assertTrue(c.storeTime.getText().toString().startsWith("开店时间："));
        // The money figures carry a yuan sign here; the sales, waiting and shared-out amounts
        // match the 258.00, 15.00 and 5.00 of the commission centre.
        assertEquals("¥500.00", c.userMoney.getText().toString());
        assertEquals("¥258.00", c.salesVolume.getText().toString());
        assertEquals("¥15.00", c.totalFutureMoney.getText().toString());
        assertEquals("¥5.00", c.totalAlreadyMoney.getText().toString());
        c.distributeSet.performClick();
        assertEquals(SPMyShopSettingActivity_.class.getName(), startedClass(c));
        c.distributeLayout.performClick();
        assertEquals(SPCapitalManageActivity_.class.getName(), startedClass(c));
        c.memberLayout.performClick();
        // The member entry goes back to the main screen, not to a screen of its own, asking for
        // tab index 4 through the selectIndex extra.
        Intent member = shadowOf(c).getNextStartedActivity();
        assertEquals(SPMainActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(4, member.getIntExtra("selectIndex", 0));
        c.addDistributeButton.performClick();
        // This user has a shop, so the goods list is opened with hasshop set to true; the test for
        // the user without one follows the same button.
        assertTrue(shadowOf(c).getNextStartedActivity().getBooleanExtra("hasshop", false));
    }

    @Test
    public void myCardPageLeadsOnToMyShop() throws Exception {
        login("13800138000", 2);
        // Started with no intent, unlike distributionCentre, which passes through the home page.
        SPDistributionCenterActivity_ c = start(SPDistributionCenterActivity_.class, null);
        until(() -> "小明的微店".equals(c.shopNameText.getText().toString()));
        c.myCardLayout.performClick();
        until(() -> shadowOf(c).peekNextStartedActivity() != null);
        SPCommonWebActivity card = follow(c, SPCommonWebActivity.class);
        // The card is a web page: WebPage.click presses the element with this text, and the page's
        // bridge starts the shop screen from the web activity, not from the centre.
        WebPage.click(card.findViewById(R.id.webView), "进入我的小店");
        assertEquals(SPMyShopActivity_.class.getName(), startedClass(card));
    }

    // ------------------------------------------------------------ 2. pick goods to distribute

    @Test
    public void pickGoodsSearchSortFilterTickAndSubmit() throws Exception {
        login("13800138000", 2);
        SPDistributionCenterActivity_ c = distributionCentre();
        until(() -> "小明的微店".equals(c.shopNameText.getText().toString()));
        c.addDistributeButton.performClick();
        SPDistributeListActivity_ l = follow(c, SPDistributeListActivity_.class);
        // The unfiltered list holds four goods; every later step waits for the list to be replaced
        // by the next server reply.
        until(() -> l.products.size() == 4);
        // search
        ((EditText) l.findViewById(R.id.search_edtv)).setText("大米");
        l.findViewById(R.id.search_rl).performClick();
        // The keyword leaves one goods, with ID 4.
        until(() -> l.products.size() == 1 && "4".equals(l.products.get(0).getGoodsID()));
        // the sales tab sorts all of them, best seller first
        textEq(l, "销量").performClick();
        // The sales tab reloads all four goods, not only the search result, with goods 4 at the
        // top.
        until(() -> l.products.size() == 4 && "4".equals(l.products.get(0).getGoodsID()));
        // the filter drawer: a top category, then all of it
        textEq(l, "筛选").performClick();
        ListView cats = (ListView) l.findViewById(R.id.distribute_filter_lstv);
        // The drawer first lists three top categories; tapping the first one replaces them with
        // its own entries, headed by the all-of-category item, which is item 0 again.
        until(() -> cats.getAdapter().getCount() == 3);
        shadowOf(cats).performItemClick(0);
        until(() -> cats.getAdapter().getCount() == 3 && "全部分类".equals(cats.getAdapter().getItem(0)));
        shadowOf(cats).performItemClick(0);
        // Choosing the whole category narrows the goods to two.
        until(() -> l.products.size() == 2);
        // nothing ticked
        l.findViewById(R.id.add_txt).performClick();
        assertEquals("您还没有选择商品", toast());
        // tick one, submit; then all, submit the rest
        CouponJobsTest.row(CouponJobsTest.list(l.getWindow().getDecorView()), 0).findViewById(R.id.check_btn).performClick();
        assertEquals("1", l.products.get(0).getSelected());
        l.findViewById(R.id.add_txt).performClick();
        until(() -> server.server.data.table("shop_goods").size() == 1);
        // After a submit the list reloads, with the ticks cleared ("0") and both goods still
        // listed.
        until(() -> l.products.size() == 2 && "0".equals(l.products.get(0).getSelected()));
        l.findViewById(R.id.check_all_btn).performClick();
        l.findViewById(R.id.add_txt).performClick();
        // With both ticked, the table ends at 2 rows rather than 3, so the goods added before is
        // not stored again.
        until(() -> server.server.data.table("shop_goods").size() == 2);
    }

    @Test
    public void aUserWithNoShopIsRefused() throws Exception {
        // A different account at level 1; the centre's store-time line shows the no-shop notice
        // instead of an opening date.
        login("13900139000", 1);
        SPDistributionCenterActivity_ c = distributionCentre();
        until(() -> "您的示例微店还未设置".equals(c.storeTime.getText().toString()));
        c.orderLayout.performClick();
        assertEquals("您的示例微店还未设置", toast());
        // The orders entry is refused with a toast only, and no activity is started.
        assertNull(shadowOf(c).getNextStartedActivity());
        c.addDistributeButton.performClick();
        SPDistributeListActivity_ l = follow(c, SPDistributeListActivity_.class);
        // The goods list still opens for this user; the refusal comes only when the ticked goods
        // are submitted, and the server stores nothing.
        until(() -> l.products.size() == 4);
        l.findViewById(R.id.check_all_btn).performClick();
        l.findViewById(R.id.add_txt).performClick();
        assertEquals("您还未开店", toast());
        assertEquals(0, server.server.data.table("shop_goods").size());
    }

    // ------------------------------------------------------------ 3. my shop, shop settings

    @Test
    public void myShopShowsItsGoodsAndSharesTheLink() throws Exception {
        login("13800138000", 2);
        // the web page's bridge (gotoDistributeStore) opens it without extras
        SPMyShopActivity_ shop = start(SPMyShopActivity_.class, null);
        until(() -> "小明的微店".equals(shop.storeNameView.getText().toString()));
        // Four goods wait to be added and none are in the shop, which matches the four goods of
        // the list and the empty shop_goods table.
        assertEquals("4", shop.waitAddView.getText().toString());
        assertEquals("0", shop.hadAddView.getText().toString());
        // the goods to add: tick all, submit; the shop then lists them
        shop.allGoodsLayout.performClick();
        SPDistributeListActivity_ l = follow(shop, SPDistributeListActivity_.class);
        until(() -> l.products.size() == 4);
        l.findViewById(R.id.check_all_btn).performClick();
        l.findViewById(R.id.add_txt).performClick();
        until(() -> server.server.data.table("shop_goods").size() == 4);
        // The shop screen is not brought back to the front by the test, so its data is reloaded by
        // calling refreshData(true) directly.
        shop.refreshData(true);
        until(() -> "4".equals(shop.hadAddView.getText().toString()) && shop.goodsList.size() == 4);
        assertEquals("0", shop.waitAddView.getText().toString());
        until(() -> text(shop, "无线蓝牙耳机") != null);
        // share: the platform list, then the share stand-in (WeChat is not on the device)
        shop.shareImage.performClick();
        // Picks item 2 of the share dialog's platform list; the share ends in a toast, which is
        // all the test waits for.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        until(() -> toast() != null);
    }

    @Test
    public void shopSettingsAreSavedOnTheServer() throws Exception {
        login("13800138000", 2);
        SPDistributionCenterActivity_ c = distributionCentre();
        c.distributeSet.performClick();
        SPMyShopSettingActivity_ s = follow(c, SPMyShopSettingActivity_.class);
        // The fields start empty, with the server's current values shown only as hints, so the
        // first save fails the name check.
        until(() -> "小明的微店".equals(String.valueOf(s.shopNameEdit.getHint())));
        assertEquals("王小明", s.realNameEdit.getHint().toString());
        assertEquals("10001", s.qqEdit.getHint().toString());
        // the code's checks: name, real name, phone
        s.changeButton.performClick();
        assertEquals("请输入店铺名称", toast());
        s.shopNameEdit.setText("小明好物店");
        s.changeButton.performClick();
        assertEquals("请输入真实姓名", toast());
        s.realNameEdit.setText("王小明");
        s.changeButton.performClick();
        assertEquals("请输入手机号", toast());
        // the server checks the phone
        s.telEdit.setText("12345");
        s.changeButton.performClick();
        // The server's rejection of the five-digit phone reaches the app's log under the
        // AndroidRuntime tag, and the stored store name stays unchanged.
        until(() -> ShadowLog.getLogsForTag("AndroidRuntime").stream().anyMatch(e -> "手机号格式错误".equals(e.msg)));
        // find returns the server's own record object, so the assertions after the successful save
        // read the updated values through the same reference.
        JSONObject me = server.server.data.find("users", "mobile", "13800138000");
        assertEquals("小明的微店", me.getString("store_name"));
        s.telEdit.setText("13800138001");
        s.qqEdit.setText("20002");
        s.changeButton.performClick();
        // A successful save closes the settings screen.
        until(() -> s.isFinishing());
        assertEquals("小明好物店", me.getString("store_name"));
        assertEquals("13800138001", me.getString("store_mobile"));
        assertEquals("20002", me.getString("store_qq"));
    }

    // ------------------------------------------------------------ 4. team, VIP team, orders

    @Test
    public void teamByLevel() throws Exception {
        login("13800138000", 2);
        SPMyTeamActivity_ t = start(SPMyTeamActivity_.class, null);
        until(() -> text(t, "小红") != null && text(t, "阿强") != null);
        // Each level tab replaces the list: the second level shows a different member and drops
        // the first-level ones, and the third level drops the second-level member too.
        t.secondLevelText.performClick();
        until(() -> text(t, "小芳") != null && text(t, "小红") == null);
        t.thirdLevelText.performClick();
        until(() -> text(t, "小芳") == null);
    }

    @Test
    public void vipTeamMemberOpensHisBrokerage() throws Exception {
        login("13800138000", 6);
        SPVIPTeamActivity_ t = start(SPVIPTeamActivity_.class, null);
        until(() -> text(t, "阿强") != null && text(t, "小红") != null);
        // Tapping a member opens the brokerage list filtered to that member: one order of the two
        // is listed, the other is not.
        clickRow(t, "阿强");
        BrokerageDetailsVipActivity_ b = follow(t, BrokerageDetailsVipActivity_.class);
        until(() -> text(b, "订单 202412230099") != null);
        assertNull(text(b, "订单 202412220006"));
    }

    @Test
    public void distributionOrdersByStatus() throws Exception {
        login("13800138000", 2);
        SPDistributionOrderActivity_ o = start(SPDistributionOrderActivity_.class, null);
        until(() -> o.findViewById(R.id.empty_lstv).isShown()); // the first tab's (empty) reply, before the next tab's
        // The paid tab lists an order with its buyer; the done tab replaces it with the other
        // order.
        o.payTxt.performClick();
        until(() -> text(o, "202412230099") != null);
        assertNotNull(text(o, "阿强"));
        o.doneTxt.performClick();
        until(() -> text(o, "202412220006") != null && text(o, "202412230099") == null);
    }

    // ------------------------------------------------------------ 5. brokerage list and record

    @Test
    public void brokerageListByTabAndOneRecord() throws Exception {
        login("13800138000", 6);
        BrokerageDetailsVipActivity_ b = start(BrokerageDetailsVipActivity_.class, null);
        // The default tab lists both records; the done tab keeps only the finished one.
        until(() -> text(b, "订单 202412210098") != null && text(b, "订单 202412220006") != null);
        // the "done" tab
        b.alreadyLayout.performClick();
        until(() -> text(b, "订单 202412210098") == null && text(b, "订单 202412220006") != null);
        clickRow(b, "订单 202412220006");
        BrokerageDetailVipActivity_ one = follow(b, BrokerageDetailVipActivity_.class);
        // The record screen's title reflects the record's status, and its amount is 5.00, the
        // shared-out rebate of the centre.
        until(() -> "已分成".equals(one.titleText.getText().toString()));
        assertEquals("5.00", one.moneyText.getText().toString());
        assertNotNull(text(one, "202412220006"));
    }
}
