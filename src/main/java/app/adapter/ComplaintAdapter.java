/*
 * Binds each SelectTousuBean to a row: it shows the bean's content text and swaps the checkbox
 * icon to match its selected flag.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.altaZo.mall.R;
import com.altaZo.mall.entity.SelectTousuBean;

import java.util.List;

public class ComplaintAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<SelectTousuBean, com.chad.library.adapter.base.BaseViewHolder> {
    public ComplaintAdapter(int layoutId, @Nullable List<SelectTousuBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, SelectTousuBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        // The icon is set in both branches, so a recycled row never keeps the previous item's
        // checked state.
        if (!item.isSelected()) {
            helper.setImageResource(R.id.icon_xieyi, R.drawable.icon_pwd_checkno);
        } else {
            helper.setImageResource(R.id.icon_xieyi, R.drawable.icon_pwd_checked);
        }
    }
}
