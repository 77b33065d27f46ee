/*
 * Hosts the tab fragments in main_content_frame and keeps the bar's selected state, label colours
 * and skin icons in step with currentIndex. Every path goes through selectTab: start, restore, new
 * intent and tab click. selectTab creates a missing fragment under its tag, hides the others and
 * then refreshes the bar. A static instance lets other screens reach the live main screen, and the
 * home page can reskin the bar through applyBarSkin. Touches are copied to the registered
 * listeners before normal dispatch.
 */
package com.altaZo.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.shop.SPShopCartActivity;
import com.altaZo.mall.fragment.HomeSecFragment;
import com.altaZo.mall.fragment.PersonFragment;
import com.altaZo.mall.fragment.SPCategoryAllFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.fragment.ProductListFragment;

/**
 * The main screen: a bottom bar of five tabs (0 home, 1 category, 2 goods list, 3 cart, 4 person).
 * The tab fragments are added once and switched with show/hide, so each keeps its state and gets
 * onHiddenChanged. The cart tab opens the cart screen and leaves the current tab selected. The
 * extra "selectIndex" picks the tab, both at start and when the screen is brought back.
 */
public class SPMainActivity extends SPBaseActivity implements View.OnClickListener {

    public static final String SELECT_INDEX = "selectIndex";
    public static final int TAB_HOME = 0;
    public static final int TAB_CATEGORY = 1;
    public static final int TAB_GOODS = 2;
    public static final int TAB_CART = 3;
    public static final int TAB_PERSON = 4;

    /** Touch events of the whole screen, relayed to the home page (it shows its search bar again). */
    public interface OnTouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

    /**
     * Set in onCreate. onDestroy clears it only while it still points at that activity, so
     * destroying an older main screen does not unset a newer one.
     */
    public static SPMainActivity instance;

    /**
     * These arrays run parallel by tab index: TAGS[i] names tab i's fragment, and TAB_IDS,
     * ICON_IDS and TEXT_IDS hold its views. All of them must keep the order of the TAB_ constants.
     */
    private static final String[] TAGS = {"tab_home", "tab_category", "tab_goods", "tab_cart", "tab_person"};
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_category, R.id.main_tab_goods,
            R.id.main_tab_cart, R.id.main_tab_person};
    private static final int[] ICON_IDS = {R.id.main_tab_home_imgv, R.id.main_tab_category_imgv, R.id.main_tab_goods_imgv,
            R.id.main_tab_cart_imgv, R.id.main_tab_person_imgv};
    private static final int[] TEXT_IDS = {R.id.main_tab_home_txtv, R.id.main_tab_category_txtv, R.id.main_tab_goods_txtv,
            R.id.main_tab_cart_txtv, R.id.main_tab_person_txtv};

    /**
     * addTouchListener adds each listener once. This class never removes any.
     */
    private final List<OnTouchEventListener> touchListeners = new ArrayList<>();
    /**
     * Stays -1 until the first selectTab. A cart request uses this to tell whether there is
     * already a tab to stay on.
     */
    private int currentIndex = -1;
    /**
     * Label colours. Only selectedColor is ever changed, by applyBarSkin.
     */
    private int normalColor = Color.parseColor("#666666");
    private int selectedColor = Color.parseColor("#F55D11");
    /** per tab: {normal icon url, selected icon url}, from the home page's skin; null without a skin */
    private List<List<String>> barSkin;

    public static SPMainActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (savedInstanceState == null) {
            // a new main screen gets its own tab fragments, not those of a main screen closed before
            HomeSecFragment.instance = null;
            SPCategoryAllFragment.instance = null;
            ProductListFragment.instance = null;
            PersonFragment.instance = null;
        }
        setContentView(R.layout.activity_spmain);
        initTitleBar();
        // The intent extra picks the tab. After a recreation, the saved state overrides it with
        // the tab that was showing.
        int index = getIntent().getIntExtra(SELECT_INDEX, TAB_HOME);
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt(SELECT_INDEX, index);
        }
        selectTab(index);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current, so later reads see the newest extras. Without the
        // extra, the current tab stays.
        setIntent(intent);
        if (intent.hasExtra(SELECT_INDEX)) {
            selectTab(intent.getIntExtra(SELECT_INDEX, TAB_HOME));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // a goods code shared as "￥code￥" and copied before coming back opens that goods
        checkClipboardCode();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECT_INDEX, currentIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
                return;
            }
        }
    }

    /** Shows tab index (0..4); the cart tab opens the cart screen instead. */
    public void selectTab(int index) {
        // Out-of-range values such as 7 or -1 fall back to the home tab.
        if (index < TAB_HOME || index > TAB_PERSON) {
            index = TAB_HOME;
        }
        // The cart screen opens. If a tab is already showing, the bar stays as it is. On the very
        // first selection (currentIndex -1), home is shown beneath so the main screen is never
        // empty.
        if (index == TAB_CART) {
            startActivity(new Intent(this, SPShopCartActivity.class));
            if (currentIndex >= 0) {
                return;
            }
            index = TAB_HOME;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            // Fragments are looked up by tag rather than kept in fields. After a recreation, the
            // ones restored by the FragmentManager are reused instead of being added a second
            // time.
            Fragment fragment = manager.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    // added hidden first, so showing it gives onHiddenChanged(false), where tabs
                    // such as the person page load
                    fragment = createTab(i);
                    // Committed at once in its own transaction, so the fragment is attached before
                    // the outer transaction shows it.
                    manager.beginTransaction().add(R.id.main_content_frame, fragment, TAGS[i]).hide(fragment)
                            .commitNowAllowingStateLoss();
                }
                transaction.show(fragment);
            } else if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        // Allowing state loss lets a switch from onNewIntent or a late click still run after the
        // state was saved.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
        refreshBar();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Home is also the default branch, so any index not matched here yields the home fragment.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case TAB_CATEGORY:
                return SPCategoryAllFragment.onBannerClick();
            case TAB_GOODS:
                return ProductListFragment.getInstance();
            case TAB_PERSON:
                return PersonFragment.getInstance();
            default:
                return HomeSecFragment.getInstance();
        }
    }

    public void addTouchListener(OnTouchEventListener listener) {
        if (listener != null && !touchListeners.contains(listener)) {
            touchListeners.add(listener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A copy is iterated, so a listener that registers another listener during the call does
        // not break the loop. The event then goes on to normal dispatch, so listeners only observe
        // it and never consume it.
        for (OnTouchEventListener listener : new ArrayList<>(touchListeners)) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reskins the bar from the home page's skin: bar holds per tab {normal icon url, selected icon
     * url}; barColor ("#rrggbb") colours the selected tab's label.
     */
    public void applyBarSkin(List<List<String>> bar, String barColor) {
        // The skin is kept, and refreshBar reads it again on every later tab change.
        barSkin = bar;
        try {
            // A text that Color.parseColor cannot read throws IllegalArgumentException, which is
            // caught below.
            selectedColor = Color.parseColor(barColor);
        } catch (IllegalArgumentException e) {
            // keeps the colour it had
        }
        refreshBar();
    }

    /**
     * For each tab, this sets the selected state and the label colour. The icon loads that tab's
     * skin url: the second url when the tab is selected and one exists, otherwise the first. The
     * icon is hidden when the skin has no entry for the tab. Example: with skin [[a,b],[c]] and
     * tab 1 selected, tab 0 shows a, tab 1 shows c, and tabs 2 to 4 hide their icons.
     */
    private void refreshBar() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            boolean selected = i == currentIndex;
            View tab = findViewById(TAB_IDS[i]);
            tab.setSelected(selected);
            ((TextView) findViewById(TEXT_IDS[i])).setTextColor(selected ? selectedColor : normalColor);
            ImageView icon = findViewById(ICON_IDS[i]);
            List<String> urls = barSkin != null && i < barSkin.size() ? barSkin.get(i) : null;
            if (urls != null && urls.size() > 0) {
                String url = selected && urls.size() > 1 ? urls.get(1) : urls.get(0);
                icon.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).into(icon);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }
}
