/*
 * Binds each bought goods entry to a row in convert. The name and pay time fall back to "", the
 * price is shown after "¥", and the picture loads with a placeholder.
 */
package adapter;

import android.widget.ImageView;

import com.altaZo.mall.R;
import com.altaZo.mall.entity.FquanProductBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.AppUtils;

/**
 * Goods the user bought, offered for a community post: picture, name, price and purchase time.
 */
public class FquanProductAdapter extends BaseQuickAdapter<FquanProductBean.ResultBean.OrderGoodsListBean, BaseViewHolder> {

    public FquanProductAdapter(int layoutResId, List<FquanProductBean.ResultBean.OrderGoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FquanProductBean.ResultBean.OrderGoodsListBean item) {
        helper.setText(R.id.tv_fquan_goods_name, item.getGoods_name() == null ? "" : item.getGoods_name());
        // The price has no null guard and is shown as its string form after "¥".
        helper.setText(R.id.tv_fquan_goods_price, "¥" + item.getGoods_price());
        helper.setText(R.id.tv_fquan_pay_time, item.getPay_time() == null ? "" : item.getPay_time());
        ImageView image = helper.getView(R.id.iv_fquan_goods_img);
        // When there is no image path, no load starts, so the placeholder is not applied either.
        if (item.getImg() != null) {
            Glide.with(mContext).load(AppUtils.toFullUrl(item.getImg())).placeholder(R.drawable.icon_product_null).into(image);
        }
    }
}
