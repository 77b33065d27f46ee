/*
 * Adds gaps between the cells of a grid RecyclerView. Each inner cell edge gets half the spacing
 * so neighbouring cells add up to one full gap, outer edges get none, and all but the last items
 * get a bottom gap.
 */
package app.adapter;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        int total = parent.getAdapter().getItemCount();
        int i = parent.getChildLayoutPosition(view);
        //紧跟最后一行
        outRect.bottom = total - i <= spanCount ? 0 : spacing;

        Log.i("getChildLayoutPosition", "" + i % spanCount + "--" + parent.getAdapter().getItemCount());
        // The column is the position modulo spanCount, which assumes one span per item. With
        // spacing 20 and spanCount 3, position 0 gets left 0 and right 10, position 1 gets 10 and
        // 10, and position 2 gets 10 and 0.
        if (i % spanCount == 0) {
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (i % spanCount == spanCount - 1) {
            outRect.left = spacing / 2;
            outRect.right = 0;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }

    }


}
