/*
 * Robolectric tests that drive the mall app's category tab, goods lists, goods tab and search
 * screens against the fake server held by MallServerRule, and check which goods names are shown
 * and which intents are started. The static helpers find a view by its exact text and tap it by
 * climbing to whatever handles the click, scroll or pull lists, and read the newest popup window.
 * A screen that another screen starts is never created by itself: Robolectric only records the
 * intent, and next builds the activity from it. Tests may change the server's goods table before a
 * screen loads or refreshes. The main screen that main() builds is closed after every test.
 */
package com.altaZo.mall.jobs;

import static com.altaZo.mall.testing.MallServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPSearchCommonActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.shop.SPProductListActivity;
import com.altaZo.mall.activity.shop.SPProductListSearchResultActivity;
import com.altaZo.mall.fragment.HomeSecFragment;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.testing.Screen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import account.UserManager;
import app.fragment.ProductListFragment;

@RunWith(RobolectricTestRunner.class)
public class SearchAndListJobsTest {

    /**
     * JUnit builds the class anew for each test, so every test gets its own rule; tests reach its
     * data through server.server.data to add or rename goods.
     */
    @Rule
    public MallServerRule server = new MallServerRule();

    /** Starts what the activity started last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Robolectric records a started activity without creating it, and a screen may start the
        // next one only after a server reply, so this waits for an intent to be recorded first.
        // getNextStartedActivity then consumes it, and a later call sees only newer starts.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here if the tap led to a different screen, instead of failing later inside the
        // wrong activity.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The intent of the screen the activity started last. */
    static Intent started(Activity from) {
        // Same wait and consumption as next, for screens the test only inspects through their
        // intent and never builds.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Scrolls the list down as a finger would, a little at a time, until the condition holds. */
    static void scrollUntil(RecyclerView list, BooleanSupplier condition) {
        // A wall-clock limit of ten seconds, so a list that never reaches the condition fails
        // instead of scrolling forever.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not reached by scrolling");
            // Each step moves only 30 px. Idling the main looper afterwards lets the list lay out
            // new rows and run posted load-more work before the condition is checked again.
            list.scrollBy(0, 30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the visible text: the nearest view that handles clicks, or the list row holding it. */
    static void tap(View root, String text) {
        // find matches only visible views and the exact full text, so this fails at once when the
        // text is hidden or only part of a longer label.
        TextView view = find(root, text);
        if (view == null) throw new AssertionError("not shown: " + text);
        View v = view;
        while (v != null) {
            // Rows of a ListView or GridView are checked first, because such lists deliver clicks
            // through their own item listener rather than through the row; the position comes from
            // the list itself.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                // Only this branch idles the looper, so work posted by a click is run here but not
                // after the list-row branches.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            // A RecyclerView row often has no listener of its own, only on an inner view such as
            // its picture, so the first such view inside the row is clicked instead.
            if (v.getParent() instanceof RecyclerView) {
                View clickable = firstClickable(v);
                if (clickable != null) {
                    clickable.performClick();
                    return;
                }
            }
            // Climbs one level at a time. The root's parent is not a View, so the loop ends there
            // and the tap fails with "not clickable".
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        throw new AssertionError("not clickable: " + text);
    }

    /** A list row's first view that handles clicks (e.g. its picture). */
    static View firstClickable(View view) {
        // Depth-first and in child order, checking the view itself before its children, so the
        // outermost and earliest listener wins.
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first, first match wins. A view that is not VISIBLE is skipped together with
     * everything inside it, so text inside a hidden container is never found even if the text view
     * itself is visible.
     */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<String> names(List<SPProduct> products) {
        List<String> out = new ArrayList<>();
        // A null list gives an empty list, so assertions compare against an empty list instead of
        // throwing on a list that has not arrived.
        if (products != null) for (SPProduct p : products) out.add(p.getGoodsName());
        return out;
    }

    /** The view the activity's last popup window shows. */
    static View popup(Activity activity) {
        // Idling first lets a popup that is shown by posted work be added to the window manager.
        // The shadow keeps the added views in order, so the last one is the newest window.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    /** Pulls the list down with a finger and lets go (pull to refresh). */
    static void pull(View list) {
        // Events go to the list's parent, the refresh layout that intercepts the drag. All share
        // the time t. The finger goes down at y=100, moves in 40 px steps over y=120…880 (20
        // moves) and lifts at 900, an 800 px pull.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 900; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    /** Adds goods to the server's category 12 (大米), after the seed's goods. */
    private void addRice(int count) {
        // Each new row is a clone of goods 4, so it keeps that goods' other fields and takes ids
        // 100, 101, … and names 新米0, 新米1, …; addRice(12) gives ids 100–111.
        for (int i = 0; i < count; i++) {
            JSONObject goods = (JSONObject) server.server.data.find("goods", "goods_id", "4").clone();
            goods.put("goods_id", 100 + i);
            goods.put("goods_name", "新米" + i);
            server.server.data.table("goods").add(goods);
        }
    }

    /**
     * Set only by main(); tests that never call it leave it null when closeMainScreen runs.
     */
    private ActivityController<SPMainActivity> mainScreen;

    @After
    public void closeMainScreen() {
        HomeJobsTest.closeMain(mainScreen);
    }

    private SPMainActivity main() {
        mainScreen = Robolectric.buildActivity(SPMainActivity.class).setup();
        return mainScreen.get();
    }

    /** The goods list as the category tab opens it for a category. */
    private SPProductListActivity categoryList(int categoryId) {
        // Builds the list screen directly from an intent with these extras, so a test can open any
        // category id without going through the category tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductListActivity.class);
        intent.putExtra("index", -1);
        intent.putExtra("position", -1);
        intent.putExtra("category_id", categoryId);
        SPProductListActivity list = Robolectric.buildActivity(SPProductListActivity.class, intent).setup().get();
        // productList stays null until the first server reply has been handled.
        until(() -> list.productList != null);
        return list;
    }

    /** Waits for the list to be reloaded and returns the names it shows, in order. */
    private static List<String> reloaded(SPProductListActivity list, List<SPProduct> before) {
        // Compares by identity: a reload shows as a new list object even when the order is
        // unchanged. So before must be a list that was read before the reload's reply replaced it.
        until(() -> list.productList != before);
        return names(list.productList);
    }

    @Test
    public void categoryTabOpensTheGoodsOfASubCategory() {
        SPMainActivity main = main();
        // The category tab loads the first-level categories asynchronously, so the test waits
        // until one is shown before tapping it.
        main.findViewById(R.id.main_tab_category).performClick();
        until(() -> Screen.shows(main, "食品生鲜"));
        View tab = main.findViewById(R.id.rv_category_left);
        tap(tab, "食品生鲜");
        // Tapping a left-hand category must retitle the right-hand panel with that category's name
        // before its sub-categories can be tapped.
        assertEquals("食品生鲜", ((TextView) main.findViewById(R.id.tv_cate_right_title)).getText().toString());
        tap(main.findViewById(R.id.rv_category_right), "粮油米面");
        SPProductListActivity list = next(main, SPProductListActivity.class);
        until(() -> list.productList != null);
        // The sub-category's list holds exactly these two goods, in this order.
        assertEquals(List.of("有机五常大米5kg", "东北黑木耳250g"), names(list.productList));
        assertTrue(Screen.shows(list, "东北黑木耳250g"));
        // a goods opens its detail
        tap(list.findViewById(R.id.swipe_target), "有机五常大米5kg");
        Intent detail = started(list);
        assertEquals(SPProductDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The row's tap passes the goods id as a string extra, here the id of the rice that
        // addRice also copies.
        assertEquals("4", detail.getStringExtra("goodsID"));
    }

    @Test
    public void goodsListSortsByCompositeSalesPriceAndNew() {
        // The unsorted list of category 2 is the starting order that every later sort is compared
        // with.
        SPProductListActivity list = categoryList(2);
        assertEquals(List.of("有机五常大米5kg", "野生蜂蜜500g", "东北黑木耳250g"), names(list.productList));
        list.findViewById(R.id.tv_product_sales).performClick();
        // Sorting by sales gives the same order as the start, so only the new list object shows
        // that a reload happened.
        assertEquals(List.of("有机五常大米5kg", "野生蜂蜜500g", "东北黑木耳250g"), reloaded(list, list.productList));
        list.findViewById(R.id.tv_product_price).performClick();
        // The first tap on price sorts by ascending price and the second reverses it, so 木耳 and
        // the rice swap ends.
        assertEquals(List.of("东北黑木耳250g", "野生蜂蜜500g", "有机五常大米5kg"), reloaded(list, list.productList));
        list.findViewById(R.id.tv_product_price).performClick();
        assertEquals(List.of("有机五常大米5kg", "野生蜂蜜500g", "东北黑木耳250g"), reloaded(list, list.productList));
        // composite: the first tap sorts by default (newest goods first), the next opens its choices
        list.findViewById(R.id.tv_product_composite).performClick();
        assertEquals(List.of("东北黑木耳250g", "野生蜂蜜500g", "有机五常大米5kg"), reloaded(list, list.productList));
        list.findViewById(R.id.tv_product_composite).performClick();
        // Read before the popup choice is tapped, because reloaded needs the list as it was before
        // that tap.
        List<SPProduct> before = list.productList;
        tap(popup(list), "新品优先");
        assertEquals(List.of("野生蜂蜜500g", "东北黑木耳250g", "有机五常大米5kg"), reloaded(list, before));
    }

    @Test
    public void goodsListFiltersTogglesRefreshesAndPages() {
        SPProductListActivity list = categoryList(2);
        // filter panel: a price range
        list.findViewById(R.id.tv_product_filter).performClick();
        View panel = popup(list);
        ((EditText) panel.findViewById(R.id.et_filter_low)).setText("70");
        ((EditText) panel.findViewById(R.id.et_filter_tall)).setText("40");
        // Low 70 and high 40 still find two goods, and the panel below reopens with low 40, so the
        // two bounds were put into order.
        List<SPProduct> before = list.productList;
        panel.findViewById(R.id.tv_popup_filter_confirm).performClick();
        assertEquals(List.of("有机五常大米5kg", "野生蜂蜜500g"), reloaded(list, before));
        // ... then a category tag of the goods found
        list.findViewById(R.id.tv_product_filter).performClick();
        panel = popup(list);
        assertEquals("40", ((EditText) panel.findViewById(R.id.et_filter_low)).getText().toString());
        // The tag is tapped inside the popup's own view, which tap reaches through find.
        tap(panel, "蜂蜜");
        before = list.productList;
        panel.findViewById(R.id.tv_popup_filter_confirm).performClick();
        // The tag narrows the list to the one honey goods.
        assertEquals(List.of("野生蜂蜜500g"), reloaded(list, before));
        // grid / list toggle: one goods a row
        list.findViewById(R.id.iv_product_list_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The single-column row layout becomes visible once the toggle has been tapped and the
        // looper idled.
        assertEquals(View.VISIBLE, list.findViewById(R.id.product_item_layout_single).getVisibility());
        // pull to refresh shows what the server now holds
        ((JSONObject) server.server.data.find("goods", "goods_id", "5")).put("goods_name", "洋槐蜂蜜500g");
        RecyclerView grid = list.findViewById(R.id.swipe_target);
        pull(grid);
        until(() -> Screen.shows(list, "洋槐蜂蜜500g"));
    }

    @Test
    public void goodsListLoadsTheNextPageAtTheBottom() {
        // Twelve added goods push category 12 past one page: the first reply holds 10, and
        // scrolling to the bottom must load more until the adapter holds 14 items.
        addRice(12);
        SPProductListActivity list = categoryList(12);
        assertEquals(10, list.productList.size());
        RecyclerView grid = list.findViewById(R.id.swipe_target);
        scrollUntil(grid, () -> grid.getAdapter().getItemCount() == 14);
        // The seed's 木耳 sorts after the added goods, so it is present only if the next page was
        // loaded.
        assertTrue(names(list.productList).contains("东北黑木耳250g"));
    }

    @Test
    public void goodsTabOpensFromTheHomeMenuAndSortsBySales() {
        SPMainActivity main = main();
        until(() -> Screen.shows(main, "全部商品"));
        // The home menu lives in the home fragment's header, reached through its static instance,
        // and tapping it must switch the main screen to the goods tab.
        tap(HomeSecFragment.instance.headerView, "全部商品");
        assertEquals(SPMainActivity.TAB_GOODS, main.getCurrentIndex());
        // The goods tab keeps its list on its static fragment instance; products stays null until
        // the first reply.
        until(() -> ProductListFragment.instance.products != null);
        ProductListFragment tab = ProductListFragment.instance;
        List<SPProduct> before = tab.products;
        tab.getView().findViewById(R.id.tv_product_sales).performClick();
        until(() -> tab.products != before);
        assertEquals("有机五常大米5kg", tab.products.get(0).getGoodsName());
        // The row tap is recorded on the main activity, because the fragment starts the detail
        // screen through it.
        tap(tab.getView().findViewById(R.id.swipe_target), "有机五常大米5kg");
        assertEquals("4", started(main).getStringExtra("goodsID"));
    }

    @Test
    public void searchShowsHotWordsSuggestsAndKeepsItsHistory() {
        SPMainActivity main = main();
        // Waits until the home page has loaded, so the search field's tap starts the search
        // screen.
        until(() -> Screen.shows(main, "夏装穿搭直播"));
        main.findViewById(R.id.searchkey_edtv).performClick();
        SPSearchCommonActivity_ search = next(main, SPSearchCommonActivity_.class);
        // A hot word shown means the hot-word reply has arrived. With nothing searched yet, the
        // history shows its empty text.
        until(() -> Screen.shows(search, "跑鞋"));
        assertTrue(Screen.shows(search, "暂无搜索历史"));
        // a hot word searches it
        tap(search.findViewById(R.id.tfl_search_find), "T恤");
        assertEquals("T恤", started(search).getStringExtra("searchKey"));
        // A hot word both starts the results screen and finishes the search screen.
        assertTrue(search.isFinishing());
        // suggestions while typing; one picked searches it
        main.findViewById(R.id.searchkey_edtv).performClick();
        // Each search is a fresh search screen started from the main screen and built with next.
        SPSearchCommonActivity_ typing = next(main, SPSearchCommonActivity_.class);
        ((EditText) typing.findViewById(R.id.search_edtv)).setText("耳");
        until(() -> find(typing.findViewById(R.id.rv_associate_search), "无线蓝牙耳机") != null);
        tap(typing.findViewById(R.id.rv_associate_search), "无线蓝牙耳机");
        SPProductListSearchResultActivity results = next(typing, SPProductListSearchResultActivity.class);
        until(() -> results.productList != null);
        assertEquals(List.of("无线蓝牙耳机"), names(results.productList));
        // the next search screen shows the history; a tap searches again; the bin clears it
        main.findViewById(R.id.searchkey_edtv).performClick();
        SPSearchCommonActivity_ again = next(main, SPSearchCommonActivity_.class);
        View history = again.findViewById(R.id.tfl_search_history);
        // The history holds both earlier keywords, the hot word and the picked suggestion, so it
        // is kept beyond the screen that recorded it.
        until(() -> find(history, "T恤") != null && find(history, "无线蓝牙耳机") != null);
        tap(history, "无线蓝牙耳机");
        assertEquals("无线蓝牙耳机", started(again).getStringExtra("searchKey"));
        main.findViewById(R.id.searchkey_edtv).performClick();
        SPSearchCommonActivity_ last = next(main, SPSearchCommonActivity_.class);
        until(() -> find(last.findViewById(R.id.tfl_search_history), "T恤") != null);
        last.findViewById(R.id.iv_search_delete).performClick();
        assertTrue(Screen.shows(last, "暂无搜索历史"));
        // Clearing the history leaves an empty string under search_key in UserManager's storage.
        assertEquals("", UserManager.getString(last, "search_key"));
    }

    @Test
    public void oneEnterInTheSearchFieldSearchesOnce() {
        SPSearchCommonActivity_ search = Robolectric.buildActivity(SPSearchCommonActivity_.class).setup().get();
        EditText field = search.findViewById(R.id.search_edtv);
        field.setText("耳");
        // A full key press, one down and one up event.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("耳", shadowOf(search).getNextStartedActivity().getStringExtra("searchKey"));
        // The first call consumed the one recorded start, so a second recorded start would show
        // here as a second search.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void searchResultsSortAndFilterAndAnEmptySearchIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductListSearchResultActivity.class);
        intent.putExtra("searchKey", "耳");
        SPProductListSearchResultActivity results = Robolectric.buildActivity(SPProductListSearchResultActivity.class, intent).setup().get();
        until(() -> results.productList != null);
        // Keyword 耳 matches two goods, and the price sort then puts 木耳 before the earphones.
        assertEquals(2, results.productList.size());
        List<SPProduct> before = results.productList;
        results.findViewById(R.id.tv_product_price).performClick();
        until(() -> results.productList != before);
        assertEquals(List.of("东北黑木耳250g", "无线蓝牙耳机"), names(results.productList));
        // filter by the category tag 耳机
        results.findViewById(R.id.tv_product_filter).performClick();
        View panel = popup(results);
        // Tapping the tag 耳机 leaves only the earphones once the panel is confirmed.
        tap(panel, "耳机");
        // Read before confirming, so the wait below sees the filtered reply.
        List<SPProduct> priced = results.productList;
        panel.findViewById(R.id.tv_popup_filter_confirm).performClick();
        until(() -> results.productList != priced);
        assertEquals(List.of("无线蓝牙耳机"), names(results.productList));

        // the search button ignores an empty keyword: no search, no history
        SPSearchCommonActivity_ search = Robolectric.buildActivity(SPSearchCommonActivity_.class).setup().get();
        // Pressing the search button with an empty field neither starts a screen nor stores a
        // keyword.
        search.findViewById(R.id.search_btn).performClick();
        assertNull(shadowOf(search).peekNextStartedActivity());
        assertEquals("", UserManager.getString(search, "search_key"));
        // a keyword nothing matches shows the empty list
        intent.putExtra("searchKey", "钢琴");
        SPProductListSearchResultActivity none = Robolectric.buildActivity(SPProductListSearchResultActivity.class, intent).setup().get();
        until(() -> none.productList != null);
        // A keyword that matches nothing shows the empty-list view.
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_lstv).getVisibility());
    }
}
