/*
 * Sets the gaps around each cell of a RecyclerView grid from the cell's adapter position alone.
 * The column is the position modulo the span count. Each cell's left and right shares are chosen
 * so that neighbouring cells add up to one full spacing and every column gets roughly the same
 * total inset.
 */
package com.fenbevan.zhujianyu.pictureselector_library;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % this.spanCount;
        if (this.includeEdge) {
            // Worked example with 4 columns and spacing 8: columns 0 to 3 get left/right of 8/2,
            // 6/4, 4/6 and 2/8. Each inner gap is 2+6 or 4+4, so 8 px, and both outer edges are 8
            // px.
            outRect.left = this.spacing - column * this.spacing / this.spanCount;
            outRect.right = (column + 1) * this.spacing / this.spanCount;
            if (position < this.spanCount)
                outRect.top = this.spacing;
            outRect.bottom = this.spacing;
        } else {
            // Same example without edges: 0/6, 2/4, 4/2, 6/0. The outer edges stay 0, and every
            // column loses 6 px in total.
            outRect.left = column * this.spacing / this.spanCount;
            outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
            // Only rows after the first get a top gap, so the first row sits flush with the top.
            if (position >= this.spanCount)
                outRect.top = this.spacing;
        }
    }
}
