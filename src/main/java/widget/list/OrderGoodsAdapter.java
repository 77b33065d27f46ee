package widget.list;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.entity.FquanProductBean;

import listadapter.ItemListAdapter;
import listadapter.ItemViewHolder;

import java.util.List;

/**
 * Shows name, price with currency sign and pay time for each ordered goods item.
 */
public class OrderGoodsAdapter extends ItemListAdapter<FquanProductBean.ResultBean.OrderGoodsListBean, ItemViewHolder> {
    public OrderGoodsAdapter(int layoutResId, @Nullable List<FquanProductBean.ResultBean.OrderGoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ItemViewHolder helper, FquanProductBean.ResultBean.OrderGoodsListBean item) {
        helper.setText(R.id.tv_name, item.getGoods_name())
                .setText(R.id.tv_price, "¥" + item.getGoods_price())
                .setText(R.id.tv_date, item.getPay_time());

        // Loaded with Glide's default options, no placeholder.
        Glide.with(context).a(item.getImg()).a((ImageView) helper.getView(R.id.img_product));

    }
}
