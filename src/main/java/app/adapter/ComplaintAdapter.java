package app.adapter;

import android.support.annotation.Nullable;

import com.altaZo.mall.R;
import com.altaZo.mall.entity.SelectTousuBean;

import java.util.List;

/**
 * Complaint reason list. The checkbox icon follows each item's selected flag.
 */
public class ComplaintAdapter extends ef.c_2<SelectTousuBean, ef.e_2> {
    public ComplaintAdapter(int layoutId, @Nullable List<SelectTousuBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void a(ef.e_2 helper, SelectTousuBean item) {
        helper.a(R.id.tv_content, item.getContent());
        // Both branches set the icon, so a recycled row never shows the previous state.
        if (!item.isSelected()) {
            helper.b(R.id.icon_xieyi, R.drawable.icon_pwd_checkno);
        } else {
            helper.b(R.id.icon_xieyi, R.drawable.icon_pwd_checked);
        }
    }
}
