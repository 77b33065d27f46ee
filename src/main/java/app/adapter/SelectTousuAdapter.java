/*
 * Binds each SelectTousuBean to a BaseQuickAdapter row, setting its content text and showing a
 * checked or unchecked icon in icon_xieyi according to isSelected.
 */
package app.adapter;

import com.altaZo.mall.R;
import com.altaZo.mall.entity.SelectTousuBean;

import java.util.List;

public class SelectTousuAdapter  extends com.chad.library.adapter.base.BaseQuickAdapter<SelectTousuBean, com.chad.library.adapter.base.BaseViewHolder> {

    public  SelectTousuAdapter(int layoutResId, @androidx.annotation.Nullable List<SelectTousuBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, SelectTousuBean item) {
        helper.setText(R.id.tv_content,item.getContent());
        // Both states set the icon explicitly, so a recycled row never keeps the previous item's
        // check mark.
        boolean isSelect = item.isSelected();
        if(!isSelect){
            helper.setImageResource(R.id.icon_xieyi, R.drawable.icon_pwd_checkno);
        }else {
            helper.setImageResource(R.id.icon_xieyi, R.drawable.icon_pwd_checked);

        }
    }
}
