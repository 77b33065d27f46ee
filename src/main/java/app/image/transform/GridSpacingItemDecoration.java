/*
 * Gives grid items offsets that make every gap between neighbouring columns equal to spacing while
 * each item's total horizontal offset stays the same, so all columns keep equal width; with
 * includeEdge the outer edges and the first row's top get spacing too.
 */
package app.image.transform;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        // With spanCount 3 and spacing 30, columns get left/right 30/10, 20/20 and 10/30: each
        // sums to 40 and neighbours meet at 10+20 = 30.
        if (includeEdge) {
            // spacing 所占的比例 (column +1)/spanCount
            // spacing-spacing * (column +1)/spanCount,spacing * (column +1)/spanCount=spacing
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) { // 当position<spanCount才会画上面的线
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // 计算方法与上面相似
            outRect.left = column * spacing / spanCount;
            // Same example without edges: 0/20, 10/10 and 20/0, each summing to 20, neighbour gaps
            // still 30, and only rows after the first get a top offset.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
