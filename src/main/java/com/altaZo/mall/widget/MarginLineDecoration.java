/*
 * Draws a divider drawable below each RecyclerView child currently attached, painting it on top of
 * the items.
 */
package com.altaZo.mall.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.altaZo.mall.R;

public class MarginLineDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public MarginLineDecoration(Resources resources) {
        divider = resources.getDrawable(R.drawable.recyclerview_margin_line_divider);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The line spans the parent's width inside its left and right padding. No item offsets are
        // set, so the divider overlaps whatever lies under each child.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // The top sits just past the child's bottom margin, and the height is the drawable's
            // intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            // One drawable is reused for every child; only its bounds change before each draw.
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
