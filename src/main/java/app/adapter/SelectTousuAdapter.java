package app.adapter;

import com.altaZo.mall.R;
import com.altaZo.mall.entity.SelectTousuBean;

import java.util.List;

public class SelectTousuAdapter  extends t7.c_2<SelectTousuBean, t7.e_2> {

    public  SelectTousuAdapter(int layoutResId, @e.i0_2 List<SelectTousuBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void H(t7.e_2 helper, SelectTousuBean item) {
        helper.N(R.id.tv_content,item.getContent());
        boolean isSelect = item.isSelected();
        // Both branches set the icon because rows are recycled; setting only one would leave a
        // reused row showing the previous item's state.
        if(!isSelect){
            helper.w(R.id.icon_xieyi, R.drawable.icon_pwd_checkno);
        }else {
            helper.w(R.id.icon_xieyi, R.drawable.icon_pwd_checked);

        }
    }
}
