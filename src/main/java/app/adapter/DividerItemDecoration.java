/*
 * Sizes and paints divider strips between cells of a RecyclerView using one Drawable, whose
 * intrinsic width sets the thickness of vertical strips and whose intrinsic height sets horizontal
 * ones. getItemOffsets reserves that space to the right of and below each item, using isLastRow
 * and isLastColumn with the span count from getSpanCount3 to skip outer edges. onDraw then paints
 * strips beside every attached child without consulting those edge checks.
 */
package app.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal strips run one divider width past the right margin, so the vertical strips
        // painted next overlap them at the corners.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * Returns -1 for managers other than grid and staggered grid; both edge checks then return
     * false, so every item gets both offsets.
     */
    private int getSpanCount3(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    /**
     * 画出横向分割线，注意我们不用画布局的最顶部和最底部，因为我们只想在布局中显示分割线
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            int bottom = child.getBottom()
                    + params.bottomMargin
                    + divider.getIntrinsicHeight();
            // The strip fills the divider-height band just below the bottom margin: child bottom
            // 300, margin 0, height 2 give top 300 and bottom 302.
            int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            // Only the last attached child is skipped, not the last adapter item, so on-screen
            // children in the last row still get a bottom strip.
            if (childCount - 1 != i) {
                divider.draw(c);
            }
        }
    }

    /**
     * 画出纵向分割线
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The strip starts at the outer edge of the right margin and spans the child's height
            // including margins; no child is skipped here.
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 判断是否是最后一列
     *
     * @return 该条目是否位于最后一列
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {// 如果是最后一列
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {// 如果是最后一列
                    return true;
                }
            } else {
                // The count is rounded down to a multiple of spanCount: 10 items with span 3 give
                // 9, so only position 9 counts.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)// 如果是最后一列
                    return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是最后一行
     *
     * @return 该条目是否位于最后一行
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With 10 items and span 3 the rounded count is 9, so only position 9 is the last row;
            // with 9 items it stays 9 and no position qualifies.
            childCount = childCount - childCount % spanCount;
            if (pos >= childCount)
                // 如果是最后一行，则不需要绘制底部
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;
            } else {
                // StaggeredGridLayoutManager 且横向滚动
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount3(parent);
        // Uses the adapter's full item count, so an adapter must be set before layout.
        int childCount = parent.getAdapter().getItemCount();
        // The last-row check runs first, so with span 3 and 10 items position 9 reserves only a
        // right gap, position 5 (last column) only a bottom gap, and position 4 both.
        if (isLastRow(parent, itemPosition, spanCount, childCount))// 如果是最后一行，则不需要绘制底部
        {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount))// 如果是最后一列，则不需要绘制右边
        {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(),
                    divider.getIntrinsicHeight());
        }
    }
}
