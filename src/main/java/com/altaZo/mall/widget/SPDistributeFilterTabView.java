/*
 * Builds one equal-width tab per SortType in enum order; each tab is tagged with its type and uses
 * this view as its click listener. A tap reports the type and then recolours the tabs, except for
 * 筛选, which leaves the current highlight alone. priceSelected remembers whether price is the
 * highlighted sort, and setSort lights the price arrow only in that case.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaZo.mall.R;

/**
 * The sort bar of the distribution goods list: 综合, 新品, 销量, 价格 (with an order arrow) and
 * 筛选. A tap tells the listener the sort type, then highlights that tab; setSort shows the price
 * order while price is the active sort.
 */
public class SPDistributeFilterTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Ordinals index both the titles array and tabs, so the constant order must match the order of
     * titles in the constructor.
     */
    public enum SortType {
        composite,
        news,
        salenum,
        price,
        filter
    }

    public interface OnSortClickListener {
        void onSortClick(SortType sortType);
    }

    private static final int NORMAL_COLOR = 0xFF333333;
    private static final int SELECTED_COLOR = 0xFFF55D11;

    private final TextView[] tabs = new TextView[SortType.values().length];
    private OnSortClickListener sortListener;
    /**
     * True only while price is the highlighted tab; it decides which arrow setSort may show.
     */
    private boolean priceSelected;

    public SPDistributeFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        String[] titles = {"综合", "新品", "销量", "价格", "筛选"};
        int drawablePadding = (int) (4 * getResources().getDisplayMetrics().density);
        for (SortType type : SortType.values()) {
            TextView tab = new TextView(context);
            tab.setText(titles[type.ordinal()]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablePadding(drawablePadding);
            tab.setTag(type);
            tab.setOnClickListener(this);
            // Zero width with weight 1 splits the row evenly among the five tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[type.ordinal()] = tab;
        }
        tabs[SortType.filter.ordinal()].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort_filter_off, 0);
        // Starts with 综合 highlighted and the price arrow off, without telling the listener.
        showSortState(SortType.composite);
    }

    public void setOnSortClickListener(OnSortClickListener listener) {
        this.sortListener = listener;
    }

    @Override
    public void onClick(View v) {
        SortType type = (SortType) v.getTag();
        // The listener runs before showSortState, so during onSortClick the highlight and
        // priceSelected still reflect the previous tab.
        if (sortListener != null) {
            sortListener.onSortClick(type);
        }
        showSortState(type);
    }

    private void showSortState(SortType sortType) {
        if (sortType == SortType.filter) {
            // 筛选 opens the filter; the active sort keeps its highlight.
            return;
        }
        // Every tab, 筛选 included, returns to the normal colour before the chosen one is lit.
        for (TextView tab : tabs) {
            tab.setTextColor(NORMAL_COLOR);
        }
        tabs[sortType.ordinal()].setTextColor(SELECTED_COLOR);
        priceSelected = sortType == SortType.price;
        if (!priceSelected) {
            setPriceArrow(R.drawable.ic_sort_down_off);
        }
    }

    /** isDown shows the down arrow lit, else the up arrow; the arrow stays off unless price is the sort. */
    public void setSort(boolean isDown) {
        if (!priceSelected) {
            setPriceArrow(R.drawable.ic_sort_down_off);
        } else {
            setPriceArrow(isDown ? R.drawable.ic_sort_down_on : R.drawable.ic_sort_up_on);
        }
    }

    private void setPriceArrow(int drawable) {
        tabs[SortType.price.ordinal()].setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }
}
