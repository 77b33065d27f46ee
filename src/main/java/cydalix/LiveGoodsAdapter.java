/*
 * Binds a live goods row: cover, name, a price whose currency sign is drawn smaller, a
 * struck-through market price, and three labels for the coupon tip, commission and integral tip,
 * each shown only when its text is non-empty. Every bind sets each label one way or the other, so
 * a recycled row never keeps a label from an earlier item.
 */
package cydalix;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.model.lives.LiveGoodsBean;

import androidx.annotation.Nullable;

import java.util.List;

import app.util.AppUtils;
import app.storage.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LiveGoodsAdapter extends BaseQuickAdapter<LiveGoodsBean.ResultBean, BaseViewHolder> {
    public LiveGoodsAdapter(int layoutResId, @Nullable List<LiveGoodsBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveGoodsBean.ResultBean item) {
        ((SimpleDraweeView)helper.getView(R.id.img_goods_cover)).setImageURI(AppUtils.getFileUri(mContext,item.getOriginal_img()));
        helper.setText(R.id.tv_goods_name,item.getGoods_name());
        String s = "¥" + item.getShop_price();
        SpannableString msp = new SpannableString(s);
        // Only index 0, the leading ¥, gets 14 dip (true means dip); e.g. price 99.00 gives
        // "¥99.00" with just the sign at 14 dip.
        msp.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tv_product_price,msp);
        // An empty market price leaves the text blank; otherwise a space follows the sign, e.g. "¥
        // 129.00".
        helper.setText(R.id.tv_product_market, StringUtils.isEmpty(item.getMarket_price()) ? "" : "¥ " + item.getMarket_price());
        TextView tv = (TextView) helper.getView(R.id.tv_product_market);
        // setFlags replaces the paint's flags with exactly strike-through and anti-alias.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

        if (TextUtils.isEmpty(item.getCoupon_tip())) {
            // setGone's boolean is visibility here: false hides the view as GONE, true shows it.
            helper.setGone(R.id.product_gouwuquan_txtv_single, false);
        } else {
            helper.setText(R.id.product_gouwuquan_txtv_single, item.getCoupon_tip());
            helper.setGone(R.id.product_gouwuquan_txtv_single, true);
        }
        if (TextUtils.isEmpty(item.getCommission())) {
            helper.setGone(R.id.product_yongjin_txtv_single, false);
        } else {
            helper.setText(R.id.product_yongjin_txtv_single, item.getCommission());
            helper.setGone(R.id.product_yongjin_txtv_single, true);
        }
        if (TextUtils.isEmpty(item.getIntegral_tip())) {
            helper.setGone(R.id.product_jifen_txtv_single, false);
        } else {
            helper.setText(R.id.product_jifen_txtv_single, item.getIntegral_tip());
            helper.setGone(R.id.product_jifen_txtv_single, true);
        }

    }
}
