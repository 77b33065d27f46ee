/*
 * Draws the label's background as a GradientDrawable whose corner radius follows half the current
 * height, so any size gets rounded ends. The constructor replaces a plain colour or a missing
 * background with this shape through setBackgroundColor. That method creates the shape once and
 * only recolours it afterwards, and onSizeChanged keeps the radius in step with the height.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text label on a pill-shaped background: the corners are half the view's height.
 * setBackgroundColor keeps the shape, and getBackground() is always that shape, so callers can
 * fade it with setAlpha.
 */
public class RoundTextView extends TextView {

    /**
     * Created lazily by the first setBackgroundColor; it stays null if the layout gave a
     * background other than a plain colour and no colour is set later.
     */
    private GradientDrawable shape;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only views built in code get centred text; inflated views keep the gravity from their
        // attributes.
        if (attrs == null) {
            setGravity(Gravity.CENTER);
        }
        // A plain colour given in the layout becomes the shape's colour.
        Drawable background = getBackground();
        int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT;
        if (background == null || background instanceof ColorDrawable) {
            setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (shape == null) {
            shape = new GradientDrawable();
            // When this runs from the constructor getHeight() is still 0; onSizeChanged later sets
            // the real radius, e.g. 20 for a 40-pixel-high view.
            shape.setCornerRadius(getHeight() / 2f);
        }
        shape.setColor(color);
        // The shape was faded through getBackground(); a new colour starts opaque again.
        shape.setAlpha(255);
        setBackground(shape);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shape != null) {
            shape.setCornerRadius(h / 2f);
        }
    }
}
