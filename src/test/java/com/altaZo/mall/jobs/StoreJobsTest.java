/*
 * Robolectric tests that drive the store screens (store home, store street, nearby-stores map,
 * brand street, flash sale, group buy and integral mall) against the fake mall server supplied by
 * MallServerRule. Each test builds an activity from an intent, waits with until for the server's
 * reply to reach the views, then acts on views and checks texts, the intents started and the
 * server's own data tables. The static helpers work together: next follows the intent an activity
 * just started, list digs a RecyclerView out of a wrapper, row and click bind a list row outside
 * the list's own layout, and texts flattens a row into one string. Tests that change what a user
 * owns, such as following a store, call server.loginAs before the screen acts.
 */
package com.altaZo.mall.jobs;

import static com.altaZo.mall.testing.MallServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.activity.shop.SPBrandStreetActivity_;
import com.altaZo.mall.activity.shop.SPFlashSaleActivity;
import com.altaZo.mall.activity.shop.SPFlashSaleActivity_;
import com.altaZo.mall.activity.shop.SPGroupListActivity_;
import com.altaZo.mall.activity.shop.SPIntegralMallActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.shop.SPProductListActivity;
import com.altaZo.mall.activity.shop.SPStoreAboutActivity_;
import com.altaZo.mall.activity.shop.SPStoreGoodsClassActivity_;
import com.altaZo.mall.activity.shop.SPStoreHomeActivity_;
import com.altaZo.mall.activity.shop.SPStoreProductListActivity;
import com.altaZo.mall.activity.shop.SPStoreListMapActivity;
import com.altaZo.mall.activity.shop.SPStoreStreetActivity_;
import com.altaZo.mall.activity.person.address.SPCitySelectActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.testing.MallServerRule;
import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.MapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs the Android framework on the JVM, so activities, dialogs and popup windows can
 * be built and inspected without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    @Rule
    public MallServerRule server = new MallServerRule();

    /** The screen the activity started last, built the way the system would build it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so calling next twice on
        // one activity follows two different starts; if nothing was started the intent is null and
        // the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is checked before building, so a wrong target fails here with both names
        // instead of later inside setup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The recorded intent is passed on unchanged, so the new screen reads the same extras the
        // app put in; setup takes it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static SPStoreHomeActivity_ openStore(int storeId) {
        // storeId goes in as an int extra; storeStreet checks with getIntExtra that the street
        // sends the same kind of extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPStoreHomeActivity_.class).putExtra("storeId", storeId);
        return Robolectric.buildActivity(SPStoreHomeActivity_.class, intent).setup().get();
    }

    /** The first list inside the view (a SuperRefreshRecyclerView holds its RecyclerView inside). */
    static RecyclerView list(View view) {
        // The search is depth-first in child order and returns the first RecyclerView it meets. A
        // null view is no instance of either type and ends up as null too, which count relies on
        // when findViewById finds nothing.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts a list's row shows, bound the way the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String row(RecyclerView list, int position) {
        // The holder is made and bound through the adapter rather than taken from the list, so the
        // result does not depend on whether the list has laid out or scrolled to that row. The raw
        // types let any adapter's holder be bound.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    static String texts(View view) {
        // Each TextView, EditText and button included, adds its text followed by "|", in
        // depth-first order; a store row then reads like "优衣精品店|浙江省杭州市西湖区|...", which is the form
        // the contains and startsWith checks use.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Views that are neither TextView nor ViewGroup, such as images, add nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Binds a list's row the way the list does and clicks the view with this id in it (0: the row). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void click(RecyclerView list, int position, int viewId) {
        // The row is bound the same way row binds it, so the listeners the adapter sets in its
        // bind step are in place before the click.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        (viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId)).performClick();
    }

    static int count(View root, int listId) {
        RecyclerView list = list(root.findViewById(listId));
        // -1 keeps a missing list or adapter apart from an empty list (0), so a wait for a given
        // count cannot pass while the tab's list is not built yet.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void storeHome() throws Exception {
        // The user logs in first, so the follow taps later in the test are stored instead of
        // leading to the login screen.
        server.loginAs("13800138000");
        SPStoreHomeActivity_ home = openStore(1);
        TextView name = home.findViewById(R.id.tv_store_home_name);
        // The name is filled only once the store's reply arrives, so every other field is read
        // after this wait.
        until(() -> name.getText().length() > 0);
        assertEquals("优衣精品店", name.getText().toString());
        assertEquals("已有3人关注", ((TextView) home.findViewById(R.id.tv_store_home_quantity)).getText().toString());
        assertEquals("3", ((TextView) home.findViewById(R.id.tv_store_tab_top_all)).getText().toString());
        // Page 0 of the store's pager holds the home tab; its fragment view carries its own list.
        assertEquals(3, count(home.adapter.getItem(0).getView(), R.id.srrv_tab_store_list)); // recommended goods, two banners

        // all goods, then by price
        home.findViewById(R.id.rl_store_tab_all_layout).performClick();
        // The tab's fragment view can be null until the pager creates it, so the null check comes
        // first and the && skips count until then.
        until(() -> home.adapter.getItem(1).getView() != null && count(home.adapter.getItem(1).getView(), R.id.srrv_tab_store_list) == 3);
        View all = home.adapter.getItem(1).getView();
        all.findViewById(R.id.tv_product_price).performClick();
        // Waiting for the loading dialog to close makes sure the row read is the reordered list
        // and not the one before it.
        until(() -> !ShadowDialog.getLatestDialog().isShowing() // its loading dialog: by price is the id order here
                && row(list(all.findViewById(R.id.srrv_tab_store_list)), 0).contains("纯棉圆领短袖T恤"));
        all.findViewById(R.id.tv_product_filter).performClick(); // filter: 100 to 300 yuan
        shadowOf(Looper.getMainLooper()).idle();
        // Popups are added to the window manager as their own views, so the last one is the
        // newest, here the filter panel just opened.
        java.util.List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
        View panel = windows.get(windows.size() - 1);
        ((EditText) panel.findViewById(R.id.et_filter_low)).setText("100");
        ((EditText) panel.findViewById(R.id.et_filter_tall)).setText("300");
        panel.findViewById(R.id.tv_popup_filter_confirm).performClick();
        // Of the store's three goods, two lie in the 100 to 300 range.
        until(() -> count(all, R.id.srrv_tab_store_list) == 2);
        home.findViewById(R.id.rl_store_tab_new_layout).performClick();
        until(() -> home.adapter.getItem(2).getView() != null && count(home.adapter.getItem(2).getView(), R.id.srrv_tab_store_list) == 2);
        home.findViewById(R.id.rl_store_tab_promotion_layout).performClick();
        until(() -> home.adapter.getItem(3).getView() != null && count(home.adapter.getItem(3).getView(), R.id.srrv_tab_store_list) == 2);

        // follow, then unfollow
        home.findViewById(R.id.iv_store_collect_icon).performClick();
        // The follow is checked in the server's table rather than on screen, so it proves the
        // request reached the server.
        until(() -> server.server.data.table("store_collect").size() == 1);
        home.findViewById(R.id.iv_store_collect_icon).performClick();
        // The same icon toggles: a second tap removes the row again.
        until(() -> server.server.data.table("store_collect").isEmpty());

        // about, goods classes, search
        home.findViewById(R.id.store_about_txtv).performClick();
        // The about screen is built from the intent the home page sent, then loads its own counts.
        SPStoreAboutActivity_ about = next(home, SPStoreAboutActivity_.class);
        TextView total = about.findViewById(R.id.store_count_txtv);
        until(() -> total.getText().toString().equals("3"));
        assertEquals("优衣精品店", ((TextView) about.findViewById(R.id.store_name_txtv)).getText().toString());
        about.findViewById(R.id.ll_new).performClick();
        SPStoreProductListActivity news = next(about, SPStoreProductListActivity.class);
        until(() -> news.adapter.getItemCount() == 2);
        home.findViewById(R.id.store_category_txtv).performClick();
        SPStoreGoodsClassActivity_ classes = next(home, SPStoreGoodsClassActivity_.class);
        until(() -> classes.adapter.getCount() == 3);
        // The header of section 2 is built straight from the adapter, and its "more" link opens
        // that class's goods, one item here.
        classes.adapter.getHeaderView(2, null, classes.goodsGridView).findViewById(R.id.look_more_txtv).performClick();
        SPStoreProductListActivity shoes = next(classes, SPStoreProductListActivity.class);
        until(() -> shoes.adapter.getItemCount() == 1);
        home.findViewById(R.id.tv_store_home_search).performClick();
        SPStoreProductListActivity search = next(home, SPStoreProductListActivity.class);
        until(() -> search.adapter.getItemCount() == 3); // the store's goods first: a later reply would replace the search's
        search.searchEdit.setText("跑步");
        // onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key, which starts
        // the keyword search.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> search.adapter.getItemCount() == 1);
    }

    @Test
    public void storeContactAndErrors() throws Exception {
        // a guest who follows is sent to the login screen; nothing is kept
        SPStoreHomeActivity_ home = openStore(2);
        TextView name = home.findViewById(R.id.tv_store_home_name);
        until(() -> name.getText().length() > 0);
        home.findViewById(R.id.iv_store_collect_icon).performClick();
        // The login screen is the next start and the table stays empty, so the follow was never
        // sent.
        assertEquals(SPLoginActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.server.data.table("store_collect").isEmpty());

        // contact: the store's QQ opens a chat
        server.loginAs("13800138000");
        home.findViewById(R.id.tv_store_home_connect).performClick();
        // The chat link carries the store's QQ number as uin.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000002&version=1", shadowOf(home).getNextStartedActivity().getDataString());

        // a store with neither QQ nor customer service says so
        SPStoreHomeActivity_ first = openStore(1);
        TextView firstName = first.findViewById(R.id.tv_store_home_name);
        until(() -> firstName.getText().length() > 0);
        first.findViewById(R.id.tv_store_home_connect).performClick();
        // The toast text comes from the app's string resource, so the check holds in any locale
        // the test runs in.
        assertEquals(first.getString(R.string.no_contact), ShadowToast.getTextOfLatestToast());

        // a store the server doesn't know
        openStore(99);
        // The server answers id 99 with an error whose message is shown as a toast.
        until(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));

        // a store whose banner comes without a background colour
        com.alibaba.fastjson.JSONObject header = new com.alibaba.fastjson.JSONObject();
        header.put("ad_code", server.server.baseUrl() + "/public/upload/ad/1.jpg");
        header.put("width", "750");
        header.put("height", "300");
        server.server.data.find("stores", "store_id", 3).put("header", header);
        SPStoreHomeActivity_ third = openStore(3);
        TextView thirdName = third.findViewById(R.id.tv_store_home_name);
        until(() -> thirdName.getText().length() > 0);
    }

    @Test
    public void storeHomeTabAfterAFailedLoadKeepsTheScreen() throws Exception {
        // The load fails, so the page has no store data when its tabs are tapped.
        SPStoreHomeActivity_ store = openStore(99);
        until(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
        store.findViewById(R.id.rl_store_tab_all_layout).performClick();
        store.findViewById(R.id.rl_store_tab_home_layout).performClick();
        // Idling runs the page switches the taps posted; the pager must end on the home tab at
        // index 0, showing the tabs still work after the failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, store.pager.getCurrentItem());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void storeStreetGoodsImageOpensTheGoodsAfterTheRowIsBoundAgain() throws Exception {
        // goodsID is passed as a String extra, which is how the detail screen is opened elsewhere
        // in these tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity_.class).putExtra("goodsID", "1");
        SPProductDetailActivity_ detail = Robolectric.buildActivity(SPProductDetailActivity_.class, intent).setup().get();
        until(() -> detail.findViewById(R.id.ll_norm_store) != null && detail.findViewById(R.id.ll_norm_store).isShown());
        detail.findViewById(R.id.ll_norm_store).performClick();
        SPStoreStreetActivity_ street = next(detail, SPStoreStreetActivity_.class);
        until(() -> street.storeAdapter.getItemCount() == 1);
        RecyclerView stores = list(street.recyclerView);
        // The outer store row is bound first because its goods list only exists inside that row.
        RecyclerView.ViewHolder store = stores.getAdapter().createViewHolder(stores, stores.getAdapter().getItemViewType(0));
        ((RecyclerView.Adapter) stores.getAdapter()).bindViewHolder(store, 0);
        RecyclerView goods = store.itemView.findViewById(R.id.rv_list_product);

        // a recycled goods cell is bound again, as scrolling the row does
        RecyclerView.ViewHolder cell = goods.getAdapter().createViewHolder(goods, goods.getAdapter().getItemViewType(0));
        ((RecyclerView.Adapter) goods.getAdapter()).bindViewHolder(cell, 0);
        ((RecyclerView.Adapter) goods.getAdapter()).bindViewHolder(cell, 0);
        cell.itemView.findViewById(R.id.iv_product_image).performClick();
        Intent opened = shadowOf(street).getNextStartedActivity();
        assertEquals(SPProductDetailActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("goodsID"));
    }

    @Test
    public void storeStreet() throws Exception {
        server.loginAs("13800138000");
        // the goods page's store block (the store that has the goods) opens the store street
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity_.class).putExtra("goodsID", "1");
        SPProductDetailActivity_ detail = Robolectric.buildActivity(SPProductDetailActivity_.class, intent).setup().get();
        until(() -> detail.findViewById(R.id.ll_norm_store) != null && detail.findViewById(R.id.ll_norm_store).isShown());
        detail.findViewById(R.id.ll_norm_store).performClick();
        SPStoreStreetActivity_ street = next(detail, SPStoreStreetActivity_.class);
        RecyclerView stores = list(street.recyclerView);
        until(() -> street.storeAdapter.getItemCount() == 1);
        // Passing the row as the message shows the whole flattened row when the check fails.
        assertTrue(row(stores, 0), row(stores, 0).contains("优衣精品店|浙江省杭州市西湖区|已有3人关注|关注|全部商品(3)"));

        // follow from the list
        click(stores, 0, R.id.attention_dhbtn);
        until(() -> server.server.data.table("store_collect").size() == 1);

        // store class: food has no store selling this goods, clothes has
        street.filterView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is the food class, where no store sells goods 1, so the list's empty view appears.
        click(street.storeClassDialog.recyclerView, 1, R.id.class_name_txtv);
        until(() -> street.findViewById(R.id.empty_lstv).getVisibility() == View.VISIBLE);
        street.filterView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is clothes, which brings store 1 back and hides the empty view.
        click(street.storeClassDialog.recyclerView, 0, R.id.class_name_txtv);
        until(() -> street.findViewById(R.id.empty_lstv).getVisibility() != View.VISIBLE);

        // region: picked in the city picker; the list then shows the distance from there
        street.filterView.getChildAt(0).performClick();
        // The street opens the city picker for a result, so the intent is taken from the
        // for-result queue and later handed back with receiveResult so the result matches that
        // request.
        Intent pick = shadowOf(street).getNextStartedActivityForResult().intent;
        SPCitySelectActivity_ picker = Robolectric.buildActivity(SPCitySelectActivity_.class, pick).setup().get();
        for (String place : new String[]{"浙江省", "杭州市", "西湖区"}) {
            // Each level loads after the one above is picked, so each name is waited for before it
            // is clicked.
            until(() -> indexOf(picker.cityListView, place) >= 0);
            int at = indexOf(picker.cityListView, place);
            // The row view is built fresh from the adapter and passed with its position as both
            // position and id.
            picker.cityListView.performItemClick(picker.cityListView.getAdapter().getView(at, null, picker.cityListView), at, at);
        }
        picker.findViewById(R.id.btn_right).performClick();
        // receiveResult delivers the picker's result code and intent to the street's
        // onActivityResult.
        shadowOf(street).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        until(() -> row(stores, 0).contains("km | 浙江省杭州市西湖区"));
        // Child 2 of the filter bar asks for nearest first; regionMode 1 records that the new
        // order is in use.
        street.filterView.getChildAt(2).performClick(); // nearest first
        until(() -> street.regionMode == 1 && row(stores, 0).contains("km | 浙江省杭州市西湖区"));

        // navigation: a map app that is installed gets the store's place
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Installing a package with this name makes the map app appear present, so the navigation
        // dialog offers it.
        shadowOf(street.getPackageManager()).installPackage(baidu);
        click(stores, 0, R.id.tv_store_street_address);
        // Item 0 of the dialog is the installed map app; its link carries the store's latitude and
        // longitude.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("baidumap://map/direction?destination=30.2741,120.1551&mode=driving", shadowOf(street).getNextStartedActivity().getDataString());

        // a tap on the store opens its home page, which offers the goods the user came from
        click(stores, 0, 0);
        Intent home = shadowOf(street).getNextStartedActivityForResult().intent;
        assertEquals(1, home.getIntExtra("storeId", 0));
        SPStoreHomeActivity_ store = Robolectric.buildActivity(SPStoreHomeActivity_.class, home).setup().get();
        // The home page opened from the street offers the goods the user came from in a dialog,
        // found once it has its views.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_product_name) != null);
        assertEquals("纯棉圆领短袖T恤", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_product_name)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_product_button).performClick();
        assertEquals("1", shadowOf(store).getNextStartedActivity().getStringExtra("goodsID"));
    }

    @Test
    public void storeStreetClassDialogIsGoneWhenTheScreenIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity_.class).putExtra("goodsID", "1");
        SPProductDetailActivity_ detail = Robolectric.buildActivity(SPProductDetailActivity_.class, intent).setup().get();
        until(() -> detail.findViewById(R.id.ll_norm_store) != null && detail.findViewById(R.id.ll_norm_store).isShown());
        detail.findViewById(R.id.ll_norm_store).performClick();
        // The controller is kept rather than just the activity, because recreate is called on it
        // later.
        ActivityController<SPStoreStreetActivity_> street = Robolectric.buildActivity(SPStoreStreetActivity_.class, shadowOf(detail).getNextStartedActivity()).setup();
        until(() -> street.get().storeAdapter.getItemCount() == 1);
        street.get().filterView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(street.get().storeClassDialog.getDialog().isShowing());

        // the phone is turned: the system builds the dialog again, without its classes and listener
        street.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // No fragment with the dialog's tag is restored, and no window holds the class list, so
        // the dialog is not rebuilt.
        assertNull(street.get().getFragmentManager().findFragmentByTag("StoreClassDialog"));
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(street.get().getWindowManager())).getViews()) {
            assertNull(window.findViewById(R.id.class_listv));
        }
        // The new activity still loads the stores on its own.
        until(() -> street.get().storeAdapter.getItemCount() == 1);
    }

    static int indexOf(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            // Each row view is built fresh with no recycled view and flattened with texts; -1
            // means no row holds the text.
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
        }
        return -1;
    }

    /** The nearby-stores map, opened from the home page with the phone at store 1 (Hangzhou). */
    static SPStoreListMapActivity openMap() {
        // The shadow LocationManager is given GPS as enabled with a fix at store 1's coordinates,
        // so a location request answers at once.
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The application's location holds longitude first, then latitude.
        LyApplicationLike.getInstance().setLocation(new String[]{"120.1551", "30.2741"}); // as the home page keeps it
        // The fine location permission is granted, so the map screen does not stop to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The intent is built by HomeJobsTest.fromHome from the home page's "附近门店" entry.
        Intent near = HomeJobsTest.fromHome("附近门店", SPStoreListMapActivity.class);
        return Robolectric.buildActivity(SPStoreListMapActivity.class, near).setup().get();
    }

    @Test
    public void storeMap() {
        SPStoreListMapActivity map = openMap();
        MapView mapView = map.findViewById(R.id.mv_store_map_view);
        RecyclerView stores = list(map.findViewById(R.id.srrv_store_map_list));
        until(() -> MapProbe.markers(mapView) == 2); // Hangzhou (stores 1, 3), Harbin (store 2)

        // zoomed out the map shows cities: a tap on Hangzhou (the centre) zooms in to its stores,
        // a tap on store 1 (the centre) lists that store's goods
        tap(mapView);
        // The zoom-in reloads; two markers again now stand for stores rather than cities.
        until(() -> !map.loadingDialog.isShowing() && MapProbe.markers(mapView) == 2);
        tap(mapView);
        until(() -> stores.getAdapter().getItemCount() == 3);
        assertTrue(row(stores, 0), row(stores, 0).startsWith("优衣精品店|0.00km|4.8 高|4.9 高|4.7 高|") && row(stores, 0).contains("纯棉圆领短袖T恤|¥59.00|"));
        // Row 1 is the store's second goods item, so goodsID 2 is started.
        click(stores, 1, 0);
        assertEquals("2", shadowOf(map).getNextStartedActivity().getStringExtra("goodsID"));

        // the map dragged far away reloads its stores; the list goes on showing the store's goods
        String goods = row(stores, 0);
        // 4000 pixels to the right moves the map far enough to make it reload its stores.
        float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f;
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 4000, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 4000, y, 0));
        // The dialog is checked right after the drag, before anything is idled, so it shows the
        // reload started.
        assertTrue(map.loadingDialog.isShowing());
        until(() -> !map.loadingDialog.isShowing());
        // After the reload the list still holds the same three goods rows, unchanged.
        assertEquals(3, stores.getAdapter().getItemCount());
        assertEquals(goods, row(stores, 0));
    }

    @Test
    public void storeMapCityTapListsThatCitysStores() {
        SPStoreListMapActivity map = openMap();
        MapView mapView = map.findViewById(R.id.mv_store_map_view);
        until(() -> MapProbe.markers(mapView) == 2); // Hangzhou, Harbin
        // The loading dialog closing marks the end of the city's request.
        tap(mapView); // Hangzhou: its stores are asked for
        until(() -> !map.loadingDialog.isShowing());
        map.findViewById(R.id.iv_store_map_list).performClick();
        RecyclerView stores = list(map.findViewById(R.id.srrv_store_map_list));
        // The list lists Hangzhou's two stores.
        assertEquals(2, stores.getAdapter().getItemCount());
        assertTrue(row(stores, 0), row(stores, 0).startsWith("优衣精品店|"));
        assertTrue(row(stores, 1), row(stores, 1).startsWith("声悦数码专营店|"));
    }

    @Test
    public void storeMapListAfterASearchWithNoStores() {
        SPStoreListMapActivity map = openMap();
        MapView mapView = map.findViewById(R.id.mv_store_map_view);
        until(() -> MapProbe.markers(mapView) == 2);
        ((EditText) map.findViewById(R.id.et_nearby_search_edit)).setText("没有这家店");
        map.findViewById(R.id.tv_nearby_search_button).performClick();
        until(() -> MapProbe.markers(mapView) == 0);
        // The list opened after the empty search holds no rows.
        map.findViewById(R.id.iv_store_map_list).performClick();
        assertEquals(0, list(map.findViewById(R.id.srrv_store_map_list)).getAdapter().getItemCount());
    }

    @Test
    public void storeMapAreaPickedButNotConfirmedKeepsTheCityFilter() {
        SPStoreListMapActivity map = openMap();
        MapView mapView = map.findViewById(R.id.mv_store_map_view);
        until(() -> MapProbe.markers(mapView) == 2);
        // 浙江省 / 杭州市, confirmed: only Hangzhou is left on the map
        map.findViewById(R.id.iv_nearby_search_area).performClick();
        View popup = areaPopup(map);
        // Row 1 of each list is picked, the province and then the city, and confirmed.
        click(popup.findViewById(R.id.mhrv_store_star_list), 1, 0);
        click(popup.findViewById(R.id.mhrv_store_area_list), 1, 0);
        popup.findViewById(R.id.tv_area_star_confirm).performClick();
        until(() -> MapProbe.markers(mapView) == 1);
        // 全部 picked, then the popup is closed without confirming: the search keeps 杭州市
        map.findViewById(R.id.iv_nearby_search_area).performClick();
        View again = areaPopup(map);
        click(again.findViewById(R.id.mhrv_store_star_list), 0, 0);
        // The shaded area outside the popup closes it without confirming.
        again.findViewById(R.id.v_trans_composite).performClick();
        // The popup is gone once its view is detached from the window.
        until(() -> !again.isAttachedToWindow());
        // The search run now must still use the confirmed city.
        map.findViewById(R.id.tv_nearby_search_button).performClick();
        until(() -> MapProbe.markers(mapView) == 2); // stores 1 and 3
        map.findViewById(R.id.iv_store_map_list).performClick();
        assertEquals(2, list(map.findViewById(R.id.srrv_store_map_list)).getAdapter().getItemCount());
    }

    /** The area popup the map shows last, once its regions are there. */
    static View areaPopup(Activity activity) {
        // The popup's regions arrive after it opens, so the newest window is polled until it has
        // the star list.
        until(() -> {
            java.util.List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
            return windows.get(windows.size() - 1).findViewById(R.id.mhrv_store_star_list) != null;
        });
        // The window list is read again, since the one inside the lambda is not kept.
        java.util.List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return windows.get(windows.size() - 1);
    }

    static void tap(View view) {
        // The point is the view's horizontal centre and 2 pixels above its vertical centre.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f - 2;
        // A down and an up at the same spot 10 ms apart form a tap; idling then runs whatever the
        // tap posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void brandStreet() {
        SPBrandStreetActivity_ street = Robolectric.buildActivity(SPBrandStreetActivity_.class).setup().get();
        RecyclerView brands = list(street.recyclerView);
        // The wait ends once all four brands are in the list.
        until(() -> street.brandAdapter.getItemCount() == 4); // the brands' logos

        // recommended goods, three a page: a tap opens the goods
        AdapterView<?> page = find(street.recommendBanner, AdapterView.class);
        assertTrue(texts(page), texts(page).contains("纯棉圆领短袖T恤"));
        // performItemClick runs the page's item listener for position 0, which starts the goods
        // detail.
        page.performItemClick(page.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(street).getNextStartedActivity();
        assertEquals(SPProductDetailActivity_.class.getName(), detail.getComponent().getClassName());

        // a brand opens its goods
        click(brands, 1, 0);
        Intent goods = shadowOf(street).getNextStartedActivity();
        assertEquals(SPProductListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("brand_id", 0));
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first like list, but for any type; null when nothing in the tree matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void flashSale() {
        SPFlashSaleActivity_ sale = Robolectric.buildActivity(SPFlashSaleActivity_.class).setup().get();
        // The pager's adapter is set only after the reply, so it is null-checked before its two
        // tabs are counted.
        until(() -> sale.pager.getAdapter() != null && sale.pager.getAdapter().getCount() == 2);
        // The tab titles are read from the static array the activity fills.
        assertTrue(SPFlashSaleActivity.tabTitles[0], SPFlashSaleActivity.tabTitles[0].endsWith("抢购中"));
        assertTrue(SPFlashSaleActivity.tabTitles[1], SPFlashSaleActivity.tabTitles[1].endsWith("即将开始"));
        // Idling lets the pager build its first page before it is searched for a list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView running = find(sale.pager.getChildAt(0), RecyclerView.class);
        // "剩余63%" is the share of stock left shown in the row.
        assertTrue(row(running, 0), row(running, 0).contains("纯棉圆领短袖T恤") && row(running, 0).contains("剩余63%"));
        // The buy button passes both the goods id and the flash sale item id.
        click(running, 0, R.id.buy_txtv);
        Intent detail = shadowOf(sale).getNextStartedActivity();
        assertEquals("1", detail.getStringExtra("goodsID"));
        assertEquals("1", detail.getStringExtra("itemID"));
    }

    @Test
    public void groupBuyAndIntegralMall() {
        SPGroupListActivity_ groups = Robolectric.buildActivity(SPGroupListActivity_.class).setup().get();
        RecyclerView groupList = list(groups.recyclerView);
        until(() -> groups.adapter.getItemCount() == 1);
        assertTrue(row(groupList, 0), row(groupList, 0).contains("跑鞋三人团"));
        // viewId 0 clicks the whole group row, which opens goods 3.
        click(groupList, 0, 0);
        assertEquals("3", shadowOf(groups).getNextStartedActivity().getStringExtra("goodsID"));
        search(groups.filterView, "手表");
        // No group matches 手表, so the list is empty and its empty view shows.
        until(() -> groups.adapter.getItemCount() == 0 && groups.findViewById(R.id.empty_lstv).getVisibility() == View.VISIBLE);

        SPIntegralMallActivity_ mall = Robolectric.buildActivity(SPIntegralMallActivity_.class).setup().get();
        RecyclerView goods = list(mall.recyclerView);
        until(() -> mall.adapter.getItemCount() == 2);
        search(mall.filterView, "蜂蜜");
        until(() -> mall.adapter.getItemCount() == 1);
        assertTrue(row(goods, 0), row(goods, 0).contains("野生蜂蜜500g"));
        // The buy button of the one honey item opens goods 5.
        click(goods, 0, R.id.integral_buy_btn);
        assertEquals("5", shadowOf(mall).getNextStartedActivity().getStringExtra("goodsID"));
    }

    /** Types a keyword into a list's search bar and taps 搜索. */
    static void search(ViewGroup filterView, String keyword) {
        ((EditText) find(filterView, EditText.class)).setText(keyword);
        // Child 1 of the filter bar is taken as the search button; it reads the keyword just
        // typed.
        filterView.getChildAt(1).performClick();
    }
}
