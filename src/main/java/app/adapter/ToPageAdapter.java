/*
 * Binds each ToPageBean in a BaseQuickAdapter list by loading its icon into the row's image view
 * with Glide; the base class creates the holders and owns the data.
 */
package app.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.entity.ToPageBean;

import java.util.List;

public class ToPageAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ToPageBean, com.chad.library.adapter.base.BaseViewHolder>{
    public ToPageAdapter(int layoutResId, @Nullable List<ToPageBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each row as it is bound; the icon value is passed to Glide unchanged as the load
     * source.
     */
    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ToPageBean item) {
        // Loads through the context field mContext inherited from the base adapter.
        Glide.with(mContext)
                .load(item.getIcon())
                .into((ImageView) helper.getView(R.id.img_code));
    }
}
