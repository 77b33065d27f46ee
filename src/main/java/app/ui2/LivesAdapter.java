/*
 * Renders live-stream list entries through BaseQuickAdapter, which calls convert once per visible
 * row with its holder and LivesBean.ListBean.
 */
package app.ui2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.model.home.LivesBean;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 直播列表适配器
 */
public class LivesAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<LivesBean.ListBean, com.chad.library.adapter.base.BaseViewHolder> {

    public LivesAdapter(int layoutResId, @Nullable List<LivesBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, LivesBean.ListBean item) {
        helper.setText(R.id.tv_tip_text, item.getTip_text()).setText(R.id.tv_footer_text, item.getFoot_text());
        helper.setTextColor(R.id.tv_tip_text, Color.parseColor("#" + item.getText_color()));
        Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.img_lives_bac));
        // Alpha 100 of 255 leaves the footer text's background about 39% opaque.
        helper.getView(R.id.tv_footer_text).getBackground().setAlpha(100);
        // A new rounded drawable is built on every bind; since only setColor is given, it fills
        // with one color despite the gradient type. The "#61" prefix adds alpha 0x61 (97 of 255),
        // so bg_color must be six hex digits or parseColor throws.
        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadius(50);
        gradientDrawable.setColor(Color.parseColor("#61" + item.getBg_color()));
        helper.getView(R.id.linear_play_video).setBackground(gradientDrawable);
    }
}
