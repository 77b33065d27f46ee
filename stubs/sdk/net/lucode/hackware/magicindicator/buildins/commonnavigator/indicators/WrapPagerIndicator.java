/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator), which no registry here
 * serves: a filled rounded box behind the selected title's text that slides and resizes towards the
 * next title as the pager scrolls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final int horizontalPadding;
    private final int verticalPadding;
    private List<Rect> contentBounds = new ArrayList<>();

    public WrapPagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        // The paddings are fixed here, and the corner radius is always half the box height; the
        // library lets all three be set.
        horizontalPadding = UIUtil.dip2px(context, 10);
        verticalPadding = UIUtil.dip2px(context, 6);
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        this.contentBounds = contentBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (contentBounds.isEmpty() || position < 0) {
            return;
        }
        Rect current = contentBounds.get(Math.min(position, contentBounds.size() - 1));
        Rect next = contentBounds.get(Math.min(position + 1, contentBounds.size() - 1));
        box.set(current.left + (next.left - current.left) * positionOffset - horizontalPadding,
                current.top + (next.top - current.top) * positionOffset - verticalPadding,
                current.right + (next.right - current.right) * positionOffset + horizontalPadding,
                current.bottom + (next.bottom - current.bottom) * positionOffset + verticalPadding);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (box.isEmpty()) {
            return;
        }
        float radius = box.height() / 2;
        canvas.drawRoundRect(box, radius, radius, paint);
    }
}
