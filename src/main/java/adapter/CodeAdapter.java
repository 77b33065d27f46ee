/*
 * Binds each ToPageBean to one tile of the codes list in BaseQuickAdapter's convert, filling the
 * title, the description and the icon.
 */
package adapter;

import android.widget.ImageView;

import com.altaZo.mall.R;
import com.altaZo.mall.entity.ToPageBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util.AppUtils;

/**
 * The codes hub: one tile per code page (icon, title and a short text); the screen opens the
 * tapped entry.
 */
public class CodeAdapter extends BaseQuickAdapter<ToPageBean, BaseViewHolder> {

    public CodeAdapter(int layoutResId, List<ToPageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToPageBean item) {
        // The name stands in when there is no title; a missing text shows as "" so a reused tile
        // does not keep old text.
        helper.setText(R.id.tv_code_title, item.getTitle() == null ? item.getName() : item.getTitle());
        helper.setText(R.id.tv_code_desc, item.getText() == null ? "" : item.getText());
        // img is preferred over icon, and a picture is loaded only when one of the two is set.
        String image = item.getImg() != null ? item.getImg() : item.getIcon();
        ImageView icon = helper.getView(R.id.iv_code_icon);
        if (image != null) {
            Glide.with(mContext).load(AppUtils.toFullUrl(image)).into(icon);
        }
    }
}
