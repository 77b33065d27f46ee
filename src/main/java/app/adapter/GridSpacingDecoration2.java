/*
 * Adds gaps to grid cells, reading each cell's column as position modulo spanCount. Each cell gets
 * bottom spacing unless it is among the last spanCount positions, and the horizontal spacing is
 * split so the outer columns sit flush with the parent.
 */
package app.adapter;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/*
* v7 GridLayoutManager view 的间距的处理类
*
* */

public class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {
    private int spacing;//间隔
    private int spanCount;//表格横坐标数量

    public GridSpacingDecoration2(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int count = parent.getAdapter().getItemCount();
        int position = parent.getChildLayoutPosition(view);

        // For example, with count 10 and spanCount 3, positions 7, 8 and 9 get no bottom gap.
        if ((count - position) <= spanCount) {//最后一行
            outRect.bottom = 0;//下边距为0
        } else {
            outRect.bottom = spacing;
        }

        Log.i("getChildLayoutPosition",  (position % spanCount) + "--"+parent.getAdapter().getItemCount());


        // With spacing 20 and spanCount 3, column 0 gets left 0 and right 10, column 1 gets 10 and
        // 10, and column 2 gets 10 and 0, so each gap between neighbours adds up to 20.
        if (position % spanCount == 0) {//最左边的
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (position % spanCount == spanCount - 1) {
            outRect.left = spacing / 2;
            outRect.right = 0;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }


    }
}
