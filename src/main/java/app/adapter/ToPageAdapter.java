package app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.entity.ToPageBean;

import java.util.List;

/**
 * Binds the icon of each ToPageBean into the img_code view of its row.
 */
public class ToPageAdapter extends ef.c_2<ToPageBean, ef.e_2>{
    public ToPageAdapter(int layoutResId, @Nullable List<ToPageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(ef.e_2 helper, ToPageBean item) {
        // Loads through the context field p inherited from the base adapter.
        Glide.with(p)
                .a(item.getIcon())
                .a((ImageView) helper.e(R.ViewIds.img_code));
    }
}
