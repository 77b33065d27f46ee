package widget.list;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.entity.ToPageBean;

import java.util.List;

import listadapter.ItemListAdapter;
import listadapter.ItemViewHolder;

/**
 * One clickable image per item, with a placeholder image while loading.
 */
public class ToPageImageAdapter extends ItemListAdapter<ToPageBean, ItemViewHolder> {
    public ToPageImageAdapter(int layoutResId, @Nullable List<ToPageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ItemViewHolder helper, ToPageBean item) {
        Glide.with(context).a(item.getImg()).j().g().b(R.drawable.icon_product_null)
                .a(dj.c_2.SOURCE).a((ImageView) helper.getView(R.id.img_all_use));

        // The image reports child clicks so the host can open the item's page.
        helper.addOnClickListener(R.id.img_all_use);

    }
}
