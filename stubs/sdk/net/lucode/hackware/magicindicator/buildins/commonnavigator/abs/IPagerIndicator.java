/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator), which no registry here
 * serves: the mark a CommonNavigator draws under (or behind) the selected title. It is given each
 * title's bounds and its text's bounds, and follows the pager's scroll between them.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
