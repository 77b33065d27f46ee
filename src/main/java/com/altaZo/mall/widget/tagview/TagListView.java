/*
 * setTags creates one TagView per item, binds the item and makes this view its click handler. The
 * items are kept in tags in the same order. A click rewrites the checked flag of every child's
 * item and refreshes it, so getTags() reflects the selection afterwards. The click listener is
 * told before the change listener.
 */
package com.altaZo.mall.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.altaZo.mall.activity.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapping row of tags, one TagView per TagItem. At most one tag is checked: a click checks the
 * clicked tag, unchecks the others and tells the click listener (and the change listener).
 */
public class TagListView extends FlowLayout implements View.OnClickListener {

    /** Told which tag was clicked; OnTagClickListener names the same callback. */
    public interface OnTagClickListener2 {
        void onTagClick(TagView tagView, TagItem tag);
    }

    public interface OnTagClickListener extends OnTagClickListener2 {
    }

    /** Told when a click changed which tag is checked. */
    public interface OnTagChangeListener {
        void onTagChanged(TagView tagView, TagItem tag);
    }

    private final List<TagItem> tags = new ArrayList<>();
    private OnTagClickListener2 clickListener;
    private OnTagChangeListener changeListener;

    public TagListView(Context context) {
        super(context);
        init(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Uses the same spacing value for both arguments of setDefaultSpacing.
     */
    private void init(Context context) {
        int spacing = DensityUtil.dpToPx(context, 10);
        setDefaultSpacing(spacing, spacing);
    }

    /** Replaces the shown tags; a null list clears them. */
    public void setTags(List<TagItem> list) {
        removeAllViews();
        tags.clear();
        if (list == null) {
            return;
        }
        for (TagItem item : list) {
            tags.add(item);
            TagView tagView = new TagView(getContext());
            tagView.bind(item);
            tagView.setOnClickListener(this);
            addView(tagView);
        }
    }

    /**
     * The live list; changing it does not add, remove or redraw any views.
     */
    public List<TagItem> getTags() {
        return tags;
    }

    /**
     * Takes the parent interface, so both OnTagClickListener and OnTagClickListener2 fit.
     */
    public void setOnTagClickListener(OnTagClickListener2 listener) {
        this.clickListener = listener;
    }

    public void setOnTagChangeListener(OnTagChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof TagView)) {
            return;
        }
        TagView clicked = (TagView) v;
        TagItem item = clicked.getTagItem();
        // Read before the loop resets the flags. With A checked, clicking B unchecks A and tells
        // both listeners; clicking B again keeps B checked and tells only the click listener.
        boolean changed = !item.isChecked();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                TagView tagView = (TagView) child;
                tagView.getTagItem().setChecked(tagView == clicked);
                tagView.refresh();
            }
        }
        if (clickListener != null) {
            clickListener.onTagClick(clicked, item);
        }
        if (changed && changeListener != null) {
            changeListener.onTagChanged(clicked, item);
        }
    }
}
