/*
 * Sets up a padded, centred, single-line label in the constructor. bind stores the item and draws
 * it, and refresh re-reads the checked flag and applies the matching colour and background. Click
 * handling is left to TagListView.
 */
package com.altaZo.mall.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.altaZo.mall.activity.common.DensityUtil;

/**
 * The view of one TagItem: its title, in the item's normal or checked colours and background.
 */
public class TagView extends TextView {

    private TagItem tag;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int horizontal = DensityUtil.dpToPx(context, 12);
        int vertical = DensityUtil.dpToPx(context, 6);
        setPadding(horizontal, vertical, horizontal, vertical);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setSingleLine(true);
    }

    public TagItem getTagItem() {
        return tag;
    }

    /** Shows item and keeps it; refresh() redraws it after its checked state changes. */
    public void bind(TagItem item) {
        this.tag = item;
        setText(item.getTitle());
        refresh();
    }

    /**
     * Does nothing before bind. setSelected also drives any state_selected selector. A 0 colour or
     * background is skipped, so the other state's look stays; if textColorOptId is 0, a checked
     * tag keeps its normal text colour.
     */
    public void refresh() {
        if (tag == null) {
            return;
        }
        boolean checked = tag.isChecked();
        setSelected(checked);
        int color = checked ? tag.getTextColorOptId() : tag.getTextColorResId();
        if (color != 0) {
            setTextColor(color);
        }
        int background = checked ? tag.getBackgroundOptId() : tag.getBackgroundResId();
        if (background != 0) {
            setBackgroundResource(background);
        }
    }
}
