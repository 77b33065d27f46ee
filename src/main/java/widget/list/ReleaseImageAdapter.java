/*
 * Shows order-goods images in a release list, with a per-item delete icon whose handling is fixed
 * at construction by the deletable flag.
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

public class ReleaseImageAdapter extends BaseQuickAdapter<FquanProductBean.ResultBean.OrderGoodsListBean, BaseViewHolder> {
    private boolean deletable = false;//是否可删除

    /**
     * The flag is set only here and has no setter, so switching modes means creating a new
     * adapter.
     */
    public ReleaseImageAdapter(int layoutResId, @Nullable List<FquanProductBean.ResultBean.OrderGoodsListBean> data, boolean deletableing) {
        super(layoutResId, data);
        this.deletable = deletableing;

    }

    @Override
    protected void convert(BaseViewHolder helper, FquanProductBean.ResultBean.OrderGoodsListBean item) {

        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.sdv_release_image));

        // When deletable is false the delete icon is hidden; it is wired for clicks only when
        // deletable is true.
        if (!deletable) {
            helper.setVisible(R.id.iv_release_delete, false);
        } else {
            // Registering the delete icon sends its taps to the adapter's item-child click
            // listener, where the host identifies the tapped item by position.
            helper.addOnClickListener(R.id.iv_release_delete);
        }
    }
}
