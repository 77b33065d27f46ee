/*
 * Draws one horizontal divider drawable under every visible RecyclerView row, on top of the item
 * content, spanning the list's width between its left and right padding.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

public class MarginDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    public MarginDividerDecoration(Resources resources) {
        // The drawable is loaded once here and then given new bounds for each row on every draw
        // pass.
        divider = resources.getDrawable(R.drawable.recyclerview_margin_line_divider);
    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state){
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i=0; i<childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // No item offsets are reserved, so the line sits in the row's bottom margin; a child
            // bottom of 200, a margin of 10 and an intrinsic height of 2 give a band from 210 to
            // 212.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
