/*
 * Gives the inherited arrow row two plainer setters, passing the left title to setTitleText and
 * the right-hand text to setContentText.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A settings-style row: a title on the left, a sub text on the right and the arrow, laid out and
 * styled like JYArrowRowView (ArrowRow attributes).
 */
public class SPArrowRowView extends JYArrowRowView {

    public SPArrowRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** the title on the left */
    public void setText(String text) {
        setTitleText(text);
    }

    /** the text on the right, before the arrow */
    public void setSubText(String text) {
        setContentText(text);
    }
}
