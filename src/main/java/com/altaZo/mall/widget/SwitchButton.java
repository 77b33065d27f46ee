/*
 * Draws a two-state switch by hand and leaves toggling, the checked state and its listener to
 * CompoundButton. onMeasure asks for a 46 by 28 dp box. onDraw reads isChecked() and isEnabled()
 * on every pass and paints the track and knob inside the padding. One Paint and one RectF are
 * reused by every draw, so drawing allocates nothing.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track, orange when on and grey when off, with a white knob on the
 * right or the left. A tap toggles it and tells the CompoundButton.OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable so that CompoundButton's click handling toggles the checked state. The button
        // drawable and the background are removed so that only onDraw paints.
        setClickable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wish only where the parent allows it: at density 2 it asks for 92
        // by 56 px, an exact spec wins and an at-most spec caps the size.
        int width = resolveSize((int) (46 * density), widthMeasureSpec);
        int height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the height makes both ends of the track semicircles, and it is also the distance of
        // the knob's centre from the end.
        float radius = height / 2;
        track.set(left, top, left + width, top + height);
        paint.setColor(isChecked() ? Color.parseColor("#F55D11") : Color.parseColor("#DDDDDD"));
        if (!isEnabled()) {
            // Halves the track's opacity only; setColor(Color.WHITE) below sets the alpha again,
            // so the knob stays opaque.
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float inset = height * 0.1f;
        // With a 56 px tall track the radius is 28 and the inset 5.6, so a knob of radius 22.4
        // leaves a 5.6 px rim of track around it.
        float knobX = isChecked() ? left + width - radius : left + radius;
        canvas.drawCircle(knobX, top + radius, radius - inset, paint);
    }
}
