/*
 * Adds spacing to the items of a two-column grid. Every item gets spacing below it, and the parity
 * of its layout position gives full spacing on one side and half on the other. For example, with
 * spacing 20 and includeEdge false, position 2 gets left 20 and right 10, and position 3 gets left
 * 10 and right 20. With includeEdge the parity is flipped and position 0 gets no offsets at all.
 */
package app.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration{
    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spacing, boolean includeEdge){
       this.spacing = spacing;
       this.includeEdge = includeEdge;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = spacing;
        if(includeEdge){

            if (parent.getChildLayoutPosition(view) % 2 != 0){
                outRect.left = spacing;
                // left / 2 uses integer division, so an odd spacing rounds down: 15 gives 7.
                outRect.right = outRect.left / 2;
            }else {
                outRect.left = spacing / 2;
                outRect.right = spacing;
            }

            // This runs after the parity branch, so it overrides whatever offsets that branch set
            // for position 0.
            if (parent.getChildLayoutPosition(view) == 0){
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
            }
        }else {
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = spacing;
                outRect.right = outRect.left / 2;
            }else {
                outRect.left = spacing / 2;
                outRect.right = spacing;
            }
        }
    }
}
