/*
 * Binds each picked goods entry to a tile with its name and picture. The readOnly flag, fixed at
 * construction, decides whether the delete mark shows. Taps on the mark reach the screen through
 * BaseQuickAdapter's child-click listener, together with the item position.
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
 * The goods picked for a post, as a row of pictures with names. Unless readOnly, each has a
 * delete mark (child click iv_release_delete).
 */
public class SelectedProductAdapter extends BaseQuickAdapter<FquanProductBean.ResultBean.OrderGoodsListBean, BaseViewHolder> {

    private final boolean readOnly;

    public SelectedProductAdapter(int layoutResId, List<FquanProductBean.ResultBean.OrderGoodsListBean> data, boolean readOnly) {
        super(layoutResId, data);
        this.readOnly = readOnly;
    }

    @Override
    protected void convert(BaseViewHolder helper, FquanProductBean.ResultBean.OrderGoodsListBean item) {
        helper.setText(R.id.tv_selected_goods_name, item.getGoods_name() == null ? "" : item.getGoods_name());
        ImageView image = helper.getView(R.id.iv_selected_goods_img);
        if (item.getImg() != null) {
            Glide.with(mContext).load(AppUtils.toFullUrl(item.getImg())).placeholder(R.drawable.icon_product_null).into(image);
        }
        // The second argument means visible, so the mark shows only when the adapter is not
        // read-only.
        helper.setGone(R.id.iv_release_delete, !readOnly);
        // The child click is registered even when read-only; the hidden mark simply cannot be
        // tapped.
        helper.addOnClickListener(R.id.iv_release_delete);
    }
}
