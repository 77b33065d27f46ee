/*
 * Shows a list of page-entry images, each loaded center-cropped with a placeholder, and passes
 * taps to the adapter's child-click listener.
 */
package widget.list;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.entity.ToPageBean;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ToPageImageAdapter extends BaseQuickAdapter<ToPageBean, BaseViewHolder> {
    public ToPageImageAdapter(int layoutResId, @Nullable List<ToPageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToPageBean item) {
        // asBitmap decodes the source as a still bitmap, and DiskCacheStrategy.SOURCE caches the
        // original download on disk rather than the transformed result.
        Glide.with(mContext).load(item.getImg()).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.img_all_use));

        helper.addOnClickListener(R.id.img_all_use);

    }
}
