/*
 * Rebuilds its children each time setFilterType is called. STORE_STREET gets three equal-width
 * tabs whose clicks recolour the row and report a fixed sort key. The other types get an EditText
 * and a 搜索 button, and both report the trimmed text through search. The single listener is
 * optional and both of its callbacks do nothing by default, so a screen overrides only the one its
 * type sends.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The filter bar above a list, set up by its filter type:
 * STORE_STREET shows three tabs, 所在地区 / 店铺分类 / 距离最近, and tells onSortClick("region"),
 * ("class") or ("distance");
 * INTEGRAL_MALL and GROUP show a search box, and tell onKeywordChanged(keyword) when the user
 * searches (an empty keyword lists everything again).
 */
public class SPListThreeFilterView extends LinearLayout {

    public enum FilterType {
        STORE_STREET, INTEGRAL_MALL, GROUP
    }

    /** A screen implements the event its filter type sends. */
    public interface OnSortClickListener {
        default void onSortClick(String sort) {
        }

        default void onKeywordChanged(String keyword) {
        }
    }

    private static final int NORMAL_COLOR = 0xFF333333;
    private static final int SELECTED_COLOR = 0xFFF55D11;

    /**
     * May be null, or set after setFilterType; it is read at click time, so the order of those
     * calls does not matter.
     */
    private OnSortClickListener listener;

    public SPListThreeFilterView(Context context) {
        this(context, null);
    }

    public SPListThreeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnSortClickListener(OnSortClickListener listener) {
        this.listener = listener;
    }

    public void setFilterType(FilterType type) {
        // Clearing first lets the type be switched later without stacking tabs and search boxes.
        removeAllViews();
        if (type == FilterType.STORE_STREET) {
            addTab("所在地区", "region");
            addTab("店铺分类", "class");
            addTab("距离最近", "distance");
        } else {
            // Every type other than STORE_STREET gets the search box; only the hint differs
            // between GROUP and INTEGRAL_MALL.
            addSearchBox(type == FilterType.GROUP ? "搜索团购商品" : "搜索积分商品");
        }
    }

    private void addTab(String title, final String sort) {
        final TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setTextColor(NORMAL_COLOR);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lights the tapped tab and resets the rest; every child here is a tab, because
                // setFilterType never mixes tabs with the search box.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof TextView) {
                        ((TextView) child).setTextColor(child == tab ? SELECTED_COLOR : NORMAL_COLOR);
                    }
                }
                if (listener != null) {
                    listener.onSortClick(sort);
                }
            }
        });
        // Zero width with weight 1 gives the three tabs equal shares of the row.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void addSearchBox(String hint) {
        // 10 dp of horizontal padding, converted to pixels with the screen density.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        final EditText searchEdit = new EditText(getContext());
        searchEdit.setHint(hint);
        searchEdit.setSingleLine(true);
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setPadding(padding, 0, padding, 0);
        TextView searchButton = new TextView(getContext());
        searchButton.setText("搜索");
        searchButton.setTextColor(SELECTED_COLOR);
        searchButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchButton.setGravity(Gravity.CENTER);
        searchButton.setPadding(padding, 0, padding, 0);
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchEdit);
            }
        });
        // Any editor action, not only IME_ACTION_SEARCH, triggers a search, and returning true
        // marks the action as handled.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(searchEdit);
                return true;
            }
        });
        // The box takes all the width the wrap-content button leaves.
        addView(searchEdit, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void search(EditText searchEdit) {
        if (listener != null) {
            // Surrounding whitespace is trimmed, so a box holding only spaces sends an empty
            // keyword.
            listener.onKeywordChanged(searchEdit.getText().toString().trim());
        }
    }
}
