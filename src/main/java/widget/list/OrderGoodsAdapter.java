/*
 * Fills an order-goods row with the name, the price prefixed by "¥", the payment time and a
 * product image that Glide loads from the item's image address.
 */
package widget.list;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.entity.FquanProductBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderGoodsAdapter extends BaseQuickAdapter<FquanProductBean.ResultBean.OrderGoodsListBean, BaseViewHolder> {
    public OrderGoodsAdapter(int layoutResId, @Nullable List<FquanProductBean.ResultBean.OrderGoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FquanProductBean.ResultBean.OrderGoodsListBean item) {
        helper.setText(R.id.tv_name, item.getGoods_name())
                .setText(R.id.tv_price, "¥" + item.getGoods_price())
                .setText(R.id.tv_date, item.getPay_time());

        // Loading into the ImageView replaces any pending request for it, so a recycled row does
        // not end up showing the previous item's picture.
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.img_product));

    }
}
