/*
 * Builds five fixed-size star images; each is tagged with its 1-based position and uses this view
 * as its click listener. A tap passes that position to setRating, which clamps it and redraws
 * every star. Stars whose index is below the rating are lit.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;

/**
 * Five stars to rate with: tapping the n-th star lights stars 1..n, so the rating is 1 to 5
 * (5 until the user taps).
 */
public class SPStarView extends LinearLayout implements View.OnClickListener {

    private static final int STAR_COUNT = 5;
    private final ImageView[] stars = new ImageView[STAR_COUNT];
    /**
     * After construction only setRating writes this, so it stays within 0..5 and getRating returns
     * what is shown.
     */
    private int rating = STAR_COUNT;

    public SPStarView(Context context) {
        this(context, null);
    }

    public SPStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DensityUtil.dpToPx(context, 22);
        // The gap is a right margin on every star, the last one included.
        int gap = DensityUtil.dpToPx(context, 6);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = gap;
            star.setLayoutParams(params);
            star.setTag(i + 1);
            star.setOnClickListener(this);
            stars[i] = star;
            addView(star);
        }
        showRating();
    }

    public int getRating() {
        return rating;
    }

    /** Lights the first rating stars; values are kept within 0..5. */
    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        showRating();
    }

    private void showRating() {
        for (int i = 0; i < STAR_COUNT; i++) {
            // With rating 3, stars 0, 1 and 2 get the checked image and stars 3 and 4 the
            // unchecked one.
            stars[i].setImageResource(i < rating ? R.drawable.icon_start_checked_normal : R.drawable.icon_start_uncheck_normal);
        }
    }

    @Override
    public void onClick(View v) {
        setRating((Integer) v.getTag());
    }
}
