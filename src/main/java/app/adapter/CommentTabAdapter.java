/*
 * Supplies tab titles and an underline indicator for a MagicIndicator CommonNavigator tied to a
 * ViewPager. Each title is a label from titles, with a count added on a second line once
 * setCommentNum has stored a nonzero value for that tab. Tapping a title switches the ViewPager to
 * that tab's index. setCommentNum stores three counts and calls notifyDataSetChanged so the
 * navigator rebuilds its title views with the new text.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.altaZo.mall.R;
import com.altaZo.mall.model.SPCommentNum;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CommentTabAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {

    /**
     * Tab labels; a null array yields zero tabs. Index 0 pairs with noCommentNum, index 1 with
     * hadCommentNum, and every later index with serveCommentNum.
     */
    private String[] titles;

    private Context context;

    private ViewPager viewPager;


    /**
     * Count strings shown under the titles; they stay null until setCommentNum supplies values.
     */
    private String noCommentNum;
    private String hadCommentNum;
    private String serveCommentNum;

    public CommentTabAdapter(Context context, String[] titles, ViewPager viewPager) {

        this.context = context;
        this.titles = titles;
        this.viewPager = viewPager;

    }

    public static ViewPager getViewPager(CommentTabAdapter commentTabAdapter) {
        return commentTabAdapter.viewPager;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_MATCH_EDGE stretches the underline across the full width of the selected title.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
        linePagerIndicator.setYOffset(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 1D));//y轴偏移
        linePagerIndicator.setColors(this.context.getResources().getColor(R.color.light_red));

        return linePagerIndicator;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);

        // Multi-line text is needed so that the count after the newline appears below the label
        // instead of being cut off.
        simplePagerTitleView.setSingleLine(false);
        if(index == 0){
            // A count is added only when it is non-null, non-empty and not the text 0. For a label
            // L and a count of 5, the title reads L, then a newline, then 5.
            if(noCommentNum !=null && !noCommentNum.equals("") && !noCommentNum.equals("0")){
                simplePagerTitleView.setText(titles[index] + "\n"+noCommentNum);
            }else {
                simplePagerTitleView.setText(titles[index]);
            }

            if (noCommentNum == null && hadCommentNum == null && serveCommentNum == null) {
                simplePagerTitleView.setText(titles[index]);
            }
        }else if(index == 1){
            if(hadCommentNum !=null && !hadCommentNum.equals("") && !hadCommentNum.equals("0")){
                simplePagerTitleView.setText(titles[index] + "\n"+ hadCommentNum);
            }else {
                simplePagerTitleView.setText(titles[index]);
            }
            if (noCommentNum == null && hadCommentNum == null && serveCommentNum == null) {
                simplePagerTitleView.setText(titles[index]);
            }
        }else {
            // Every index from 2 upward shows serveCommentNum.
            if(serveCommentNum !=null && !serveCommentNum.equals("") && !serveCommentNum.equals("0")){
                simplePagerTitleView.setText(titles[index] + "\n"+ serveCommentNum);
            }else {
                simplePagerTitleView.setText(titles[index]);
            }
            if (noCommentNum == null && hadCommentNum == null && serveCommentNum == null) {
                simplePagerTitleView.setText(titles[index]);
            }
        }

        simplePagerTitleView.setNormalColor(this.context.getResources().getColor(R.color.sub_title));
        simplePagerTitleView.setSelectedColor(this.context.getResources().getColor(R.color.light_red));

        simplePagerTitleView.setTextSize(12);
        // index is final so the listener captures this tab's position. A click moves the ViewPager
        // to the same index, so tabs and pages line up only when titles has one entry per page.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getViewPager(CommentTabAdapter.this).setCurrentItem(index);
            }
        });

        return simplePagerTitleView;
    }
    public void setCommentNum(SPCommentNum commentNum) {
        // A null model leaves the previous counts unchanged and skips the refresh.
        if (commentNum == null) {
            return;
        }
        // The literal string null coming from the model is treated as a missing count, so it never
        // appears in a title.
        this.noCommentNum = "null".equals(commentNum.getNoCommentNum()) ? null : commentNum.getNoCommentNum();
        this.hadCommentNum = "null".equals(commentNum.getHadCommentNum()) ? null : commentNum.getHadCommentNum();
        this.serveCommentNum = "null".equals(commentNum.getServeCommentNum()) ? null : commentNum.getServeCommentNum();
        // Makes the navigator call getTitleView again so the titles pick up the new counts.
        notifyDataSetChanged();
    }

}
