package cydalix;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.entity.SelectAccountBean;

import e.i0_2;

import java.util.List;

import app.util.AppUtils;
import t7.c_2;
import t7.e_2;

public class AccountAdapter extends c_2<SelectAccountBean.ResultBean.ListAccount,e_2> {
    public AccountAdapter(int layoutResId, @i0_2 List<SelectAccountBean.ResultBean.ListAccount> data) {
        super(layoutResId, data);
    }

    @Override
    public void H(e_2 helper, SelectAccountBean.ResultBean.ListAccount item) {
        helper.N(R.id.tv_login_name,item.getVip_code());
        SimpleDraweeView sdv = (SimpleDraweeView) helper.k(R.id.sdv_login_head);
        sdv.setImageURI(AppUtils.getFileUri(x,item.getHead_pic()));
        Glide.with(x).D(item.getGrade_img()).D((ImageView) helper.k(R.id.img_grade));
        // Only a value of exactly 1 shows checked. Both branches set the icon, so recycled rows
        // never keep a stale check.
        if (item.getSelected() == 1){
            helper.r(R.id.btn_login_check,R.drawable.icon_checked);
        }else {
            helper.r(R.id.btn_login_check,R.drawable.icon_checkno);
        }

    }
}
