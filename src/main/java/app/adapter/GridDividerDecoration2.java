/*
 * Draws grid dividers below and to the right of each visible child of a RecyclerView with one
 * Drawable, and reserves matching space in getItemOffsets. The span count from a grid or staggered
 * layout manager and the adapter's item count decide whether an item sits in the last row or last
 * column; that item loses its bottom or right gap. For HeaderAdapter both checks shift the
 * position back by one; for StoreHomeAdapter only the column check shifts it.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.altaZo.mall.R;

import app.recycler.HeaderAdapter;

public class GridDividerDecoration2 extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public GridDividerDecoration2(Drawable divider) {
        this.divider = divider;
    }

    /**
     * Loads the default grid divider through the Resources.getDrawable overload that takes no
     * theme.
     */
    public GridDividerDecoration2(Context context) {
        divider = context.getResources().getDrawable(R.drawable.divider_grid_item);
    }

    /**
     * 绘制每个格子下方的分割线
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        // Bounds are computed for each child from where it is laid out now, plus its margins, so
        // the dividers move with scrolling.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The right edge is extended by the divider width so the bottom line also fills the
            // corner under the right-hand divider.
            int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            //设置下分割线的范围
            divider.setBounds(left, top, right, bottom);
            //将下分割线绘制出来
            divider.draw(canvas);
        }
    }

    /**
     * 绘制每个格子右侧的分割线
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The right divider is as tall as the child plus its top and bottom margins, and it
            // starts at the outer edge of the right margin.
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * 获取列数，不是网格布局时返回 -1
     */
    private int getSpanCount(RecyclerView parent) {
        // Stays at -1 when the layout manager is neither GridLayoutManager nor
        // StaggeredGridLayoutManager.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 获取是否列尾部
     *
     * @param spanCount       列数
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        // Example: with a header at adapter position 0, adapter position 3 becomes grid index 2.
        // With 3 spans, (2 + 1) % 3 == 0, so that item is in the last column.
        if (parent.getAdapter() instanceof StoreHomeAdapter || parent.getAdapter() instanceof HeaderAdapter) {
            pos -= 1;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {//如果是最后一列，则不需要绘制右边
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {//如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else {
                // For horizontal staggered grids, the count is rounded down to a multiple of the
                // span count. Example: 10 items and 3 spans give 9, so only position 9 counts as
                // last.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)//如果是最后一列，则不需要绘制右边
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取是否行尾部
     *
     * @param spanCount       列数
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getAdapter() instanceof HeaderAdapter) {
            pos -= 1;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Example: 8 items and 3 spans give 8 - 2 = 6, so positions 6 and 7 are the last row.
            childCount = childCount - childCount % spanCount;
            if (pos >= childCount)//如果是最后一行，则不需要绘制底部
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                //如果是最后一行，则不需要绘制底部
                if (pos >= childCount) {
                    return true;
                }
            } else {
                // In a horizontal staggered grid, every spanCount-th index closes a column, which
                // is treated here as the end of a row.
                if ((pos + 1) % spanCount == 0) {//如果是最后一行，则不需要绘制底部
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        // The count is the adapter's item total, not the number of children currently in view.
        int childCount = parent.getAdapter().getItemCount();
        // The last-row check runs first. Example: with 8 items and 3 spans, position 7 gets only
        // the right gap.
        if (isLastRow(parent, itemPosition, spanCount, childCount))//如果是最后一行，则不需要绘制底部
        {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount))//如果是最后一列，则不需要绘制右边
        {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both passes walk every attached child on each frame. The bottom lines are drawn first,
        // then the right-hand lines.
        drawVerticalDividers(c, parent);
        drawHorizontalDividers(c, parent);

    }
}
