/*
 * Tests the home tab of the main screen and the city picker, with a new SPMainActivity built for
 * each test and waited on until the home data is shown. The home fragment, the product-list
 * fragment and the category fragment keep themselves in static instance fields, and the helpers
 * read the home header through HomeSecFragment.instance. closeMain therefore destroys the screen
 * and clears those fields after each test, and also inside fromHome, so no later screen finds a
 * stale fragment. fromHome is also the way other job tests reach a screen that only the home page
 * opens. Finding and tapping views, scrolling and reading started intents come from
 * SearchAndListJobsTest.
 */
package com.altaZo.mall.jobs;

import static com.altaZo.mall.jobs.SearchAndListJobsTest.find;
import static com.altaZo.mall.jobs.SearchAndListJobsTest.next;
import static com.altaZo.mall.jobs.SearchAndListJobsTest.scrollUntil;
import static com.altaZo.mall.jobs.SearchAndListJobsTest.started;
import static com.altaZo.mall.jobs.SearchAndListJobsTest.tap;
import static com.altaZo.mall.testing.MallServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.PinYinActivity_;
import com.altaZo.mall.activity.person.SPCouponListActivity_;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.activity.shop.SPFlashSaleActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.shop.SPProductListActivity;
import com.altaZo.mall.activity.shop.SPProductListSearchResultActivity;
import com.altaZo.mall.activity.shop.SPStoreHomeActivity_;
import com.altaZo.mall.entity.ToPageBean;
import com.altaZo.mall.fragment.HomeSecFragment;
import com.altaZo.mall.fragment.SPCategoryAllFragment;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.testing.Screen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import account.UserManager;
import app.fragment.ProductListFragment;

/** The home tab and the city picker. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Each test gets its own server from the rule; the fixture tables are edited through
     * server.server.data before a screen loads them.
     */
    @Rule
    public MallServerRule server = new MallServerRule();

    /**
     * Set only by home(); it stays null in a test that never builds a main screen, and closeMain
     * allows that.
     */
    private ActivityController<SPMainActivity> mainScreen;

    /** Closes the main screen and drops the tab singletons, as a new run of the app would have none. */
    @After
    public void closeMainScreen() {
        closeMain(mainScreen);
    }

    static void closeMain(ActivityController<SPMainActivity> main) {
        // what the screen still has to run (e.g. ButterKnife's re-enabling of clicks) runs first
        shadowOf(Looper.getMainLooper()).idle();
        if (main != null) main.pause().stop().destroy();
        // These fields are static, so they would otherwise outlive the screen; header() would then
        // read the last test's fragment.
        HomeSecFragment.instance = null;
        ProductListFragment.instance = null;
        try {
            // The category fragment's field can only be reached through reflection; any reflection
            // failure fails the test as an AssertionError.
            java.lang.reflect.Field category = SPCategoryAllFragment.class.getDeclaredField("instance");
            category.setAccessible(true);
            category.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen as the splash screen starts it, once the home page has its data. */
    private SPMainActivity home() {
        // setup runs the screen through create, start, resume and visible, as a real launch would.
        mainScreen = Robolectric.buildActivity(SPMainActivity.class).setup();
        SPMainActivity main = mainScreen.get();
        // The live item's title arrives only with the home data, so it marks the moment the
        // sections can be used.
        until(() -> Screen.shows(main, "夏装穿搭直播"));
        return main;
    }

    private static View header() {
        // Valid only while a home fragment exists; after closeMain the instance is null and this
        // call throws.
        return HomeSecFragment.instance.headerView;
    }

    /** The state label of the flash-sale row (the time tabs' pages) that shows the goods. */
    private static String lootState(String goods) {
        // find gives the text view of the goods; climbing to the RecyclerView's direct child gives
        // that goods' own row, so the label read is the one beside it and not the first one on the
        // page.
        View row = find(header().findViewById(R.id.vp_home_loot_pager), goods);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.tv_home_loot_state)).getText().toString();
    }

    /**
     * Opens what an item of the home page names, as a user does from a new main screen: a menu icon by
     * its text, or a picture of the ad zone by its ad's name. Returns the intent it started (of the
     * expected screen), once the main screen is closed.
     */
    static Intent fromHome(String name, Class<?> expected) {
        // Builds its own main screen rather than using the mainScreen field, because this method
        // is static and is called from other test classes.
        ActivityController<SPMainActivity> controller = Robolectric.buildActivity(SPMainActivity.class).setup();
        SPMainActivity main = controller.get();
        // The item may be a menu icon (found by its text) or a picture in the ad zone (found by
        // its ad's name), and either one arrives with the home data, so both are polled.
        until(() -> find(header(), name) != null || zoneAd(name) >= 0);
        if (find(header(), name) != null) {
            tap(header(), name);
        } else {
            AdapterView<?> zone = header().findViewById(R.id.ad_type_one);
            int position = zoneAd(name);
            // The ad zone is an AdapterView: the item click goes through its listener with the
            // position as both position and ID.
            zone.performItemClick(zone.getChildAt(position), position, position);
        }
        Intent intent = started(main);
        shadowOf(main).getNextStartedActivityForResult(); // Robolectric lists it there too
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The main screen is closed before the caller starts the returned intent, so the static
        // fragments are already cleared when the next screen runs.
        closeMain(controller);
        return intent;
    }

    private static int zoneAd(String name) {
        // Scans the zone's adapter items as ToPageBean and returns the position whose ad name
        // matches, or -1 while it isn't loaded or doesn't exist.
        AdapterView<?> zone = header().findViewById(R.id.ad_type_one);
        for (int i = 0; i < zone.getCount(); i++) {
            if (name.equals(((ToPageBean) zone.getItemAtPosition(i)).getAd_name())) return i;
        }
        return -1;
    }

    @Test
    public void homeShowsItsSectionsAndOpensWhatTheyLink() {
        // set-up: the running flash sale (T恤) is sold out
        server.server.data.find("flash_sales", "id", 1).put("buy_num", 100);
        SPMainActivity main = home();
        // the launch advert (ads of position 11) pops up over the home page; its picture opens the coupons
        Dialog advert = ShadowDialog.getLatestDialog();
        assertTrue(advert.isShowing());
        advert.findViewById(R.id.iv_advertising_banner).performClick();
        assertEquals(SPCouponListActivity_.class.getName(), started(main).getComponent().getClassName());
        // Tapping the advert's picture both opens the coupon list and dismisses the dialog.
        assertFalse(advert.isShowing());
        // the sections come with the home data, the feed and the featured goods: replies of their own
        for (String text : new String[]{"T恤", "蓝牙耳机", "全部商品", "促销活动", "纯棉圆领短袖T恤", "有机五常大米5kg", "五常大米溯源"}) {
            // Each text is waited on by itself, since the sections arrive in separate replies and
            // in no fixed order.
            until(() -> Screen.shows(main, text));
        }
        // flash sale: the countdown to the running sale's end, and its "more" opens the flash-sale page
        TextView countdown = header().findViewById(R.id.flash_coutdownv);
        // The countdown must end in three two-digit groups separated by colons; on failure the
        // message shows the actual text.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches(".*\\d\\d:\\d\\d:\\d\\d"));
        header().findViewById(R.id.flash_sale_more_txtv).performClick();
        assertEquals(SPFlashSaleActivity_.class.getName(), started(main).getComponent().getClassName());
        // a banner (ad 2: media type 3, goods 1) opens its goods
        ViewPager banner = (ViewPager) ((ViewGroup) header().findViewById(R.id.home_banner_cbanner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        Intent detail = started(main);
        assertEquals(SPProductDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("goodsID"));
        // the ad zone's first picture (数码专区: media type 4, category 8) opens that category's goods
        ViewGroup zone = header().findViewById(R.id.ad_type_one);
        ((AdapterView<?>) zone).performItemClick(zone.getChildAt(0), 0, 0);
        Intent category = started(main);
        assertEquals(SPProductListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(8, category.getIntExtra("category_id", 0));
        // a 精选 goods opens its detail
        View choicen = header().findViewById(R.id.rv_home_choicen);
        until(() -> find(choicen, "纯棉圆领短袖T恤") != null);
        tap(choicen, "纯棉圆领短袖T恤");
        Intent choice = started(main);
        assertEquals(SPProductDetailActivity_.class.getName(), choice.getComponent().getClassName());
        assertEquals("1", choice.getStringExtra("goodsID"));
        // a middle ad (position 508: media type 15, store 1) opens that store
        header().findViewById(R.id.icon_ad_middle_left2_imgv).performClick();
        Intent store = started(main);
        assertEquals(SPStoreHomeActivity_.class.getName(), store.getComponent().getClassName());
        assertEquals(1, store.getIntExtra("storeId", 0));
        // the flash-sale tabs: the sold-out goods and the one not yet on sale
        View loot = header().findViewById(R.id.vp_home_loot_pager);
        until(() -> find(loot, "纯棉圆领短袖T恤") != null && find(loot, "无线蓝牙耳机") != null);
        // The sold-out sale shows one label and the goods not yet on sale shows another, because
        // buy_num was raised above.
        assertEquals("抢光了", lootState("纯棉圆领短袖T恤"));
        assertEquals("即将开抢", lootState("无线蓝牙耳机"));
        // a hot word searches it
        tap(main.findViewById(R.id.linear_hot_search), "T恤");
        Intent search = started(main);
        assertEquals(SPProductListSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("T恤", search.getStringExtra("searchKey"));
        // a menu icon with the category template switches to the category tab
        tap(header(), "分类");
        // The category icon changes the main screen's current tab instead of starting an activity.
        assertEquals(SPMainActivity.TAB_CATEGORY, main.getCurrentIndex());
        until(() -> Screen.shows(main, "服装鞋包")); // its reply, before the next test begins
    }

    @Test
    public void homeFeedPagesAndOpensAGoods() {
        // more goods than one page of the feed (10)
        for (int i = 0; i < 6; i++) {
            // Each copy clones goods 5 and takes IDs 100 to 105, names ending in 0 to 5 and sort
            // values 100 to 105.
            JSONObject goods = (JSONObject) server.server.data.find("goods", "goods_id", "5").clone();
            goods.put("goods_id", 100 + i);
            goods.put("goods_name", "新品蜂蜜" + i);
            goods.put("sort", 100 + i);
            server.server.data.table("goods").add(goods);
        }
        SPMainActivity main = home();
        RecyclerView grid = HomeSecFragment.instance.superRecyclerview.findViewById(R.id.swipe_target);
        // The adapter count is 11 once the first page is in; scrolling to the last copy loads the
        // rest, and the count becomes 15.
        until(() -> grid.getAdapter().getItemCount() == 11);
        scrollUntil(grid, () -> Screen.shows(main, "新品蜂蜜5"));
        assertEquals(15, grid.getAdapter().getItemCount());
        tap(grid, "新品蜂蜜5");
        Intent detail = started(main);
        assertEquals(SPProductDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The tapped row is the copy made with i = 5, so its ID is 100 + 5.
        assertEquals("105", detail.getStringExtra("goodsID"));
    }

    @Test
    public void pullToRefreshShowsTheServersNewDataAndMessagesNeedALogin() {
        SPMainActivity main = home();
        ((JSONObject) server.server.data.table("hot_search").get(0)).put("title", "防晒衣");
        View layout = HomeSecFragment.instance.superRecyclerview.findViewById(R.id.swipe_to_load);
        long t = SystemClock.uptimeMillis();
        // A finger goes down at y = 100, moves down in 40 px steps to 900 and is lifted there, a
        // drag long enough to start the refresh; all events share one timestamp.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 900; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        until(() -> Screen.shows(main, "防晒衣"));
        // the message centre needs a login: a guest is sent to the login screen
        main.findViewById(R.id.image_right).performClick();
        assertEquals(SPLoginActivity_.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void cityPickerShowsTheChosenCityOnTheHomePage() {
        SPMainActivity main = home();
        main.findViewById(R.id.city_tv).performClick();
        PinYinActivity_ picker = next(main, PinYinActivity_.class);
        ListView cities = picker.findViewById(R.id.city_lstv);
        until(() -> cities.getCount() > 0);
        // the side bar's letter H jumps the list to the first city under H
        View bar = picker.findViewById(R.id.sidrbar);
        // The bar is treated as 27 equal slots, and 7.5/27 of its height is the middle of the slot
        // at index 7, which the assertion below shows is H.
        float y = bar.getHeight() * (7.5f / 27);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        until(() -> find(cities, "杭州") != null);
        assertEquals("H", ((TextView) picker.findViewById(R.id.mTextDialog)).getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        tap(cities, "杭州");
        // Picking a city closes the picker; the home fragment's label and the stored
        // location_address both take the new city.
        assertTrue(picker.isFinishing());
        assertEquals("杭州", HomeSecFragment.instance.cityTv.getText().toString());
        assertEquals("杭州", UserManager.getString(main, "location_address"));
    }
}
