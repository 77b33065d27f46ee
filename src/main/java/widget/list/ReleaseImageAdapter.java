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
 * Images of ordered goods with an optional delete icon.
 */
public class ReleaseImageAdapter extends ItemListAdapter<FquanProductBean.ResultBean.OrderGoodsListBean, ItemViewHolder> {
    private boolean deletable = false;//是否可删除

    public ReleaseImageAdapter(int layoutResId, @Nullable List<FquanProductBean.ResultBean.OrderGoodsListBean> data, boolean deletableing) {
        super(layoutResId, data);
        this.deletable = deletableing;

    }

    @Override
    protected void convert(ItemViewHolder helper, FquanProductBean.ResultBean.OrderGoodsListBean item) {

        Glide.with(context).a(item.getImg()).a((ImageView) helper.getView(R.id.sdv_release_image));

        // When deletable is true the delete icon is hidden; it is wired for clicks only when
        // deletable is false.
        if (deletable) {
            helper.setVisible(R.id.iv_release_delete, false);
        } else {
            helper.addOnClickListener(R.id.iv_release_delete);
        }
    }
}
