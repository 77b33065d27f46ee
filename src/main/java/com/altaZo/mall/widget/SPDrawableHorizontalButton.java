/*
 * Centres a left compound drawable together with the text. When such a drawable is present,
 * gravity is pinned to the start and onDraw shifts the drawing right by half the leftover width.
 * Buttons without a left drawable draw as a plain Button.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * A button whose left drawable and text sit together in the middle, instead of the drawable at the
 * left edge.
 */
public class SPDrawableHorizontalButton extends Button {

    public SPDrawableHorizontalButton(Context context) {
        super(context);
    }

    public SPDrawableHorizontalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SPDrawableHorizontalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** The drawable and text are centred together in onDraw, so they start at the left here. */
    private void init() {
        if (getCompoundDrawables()[0] != null) {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            float available = getWidth() - getPaddingLeft() - getPaddingRight();
            canvas.save();
            // For example, 300 pixels available, a 24-pixel icon, 8 pixels of drawable padding and
            // 100 pixels of text make 132 pixels of content and a shift of 84; content wider than
            // the space is not shifted.
            canvas.translate(Math.max(0, (available - contentWidth) / 2), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
