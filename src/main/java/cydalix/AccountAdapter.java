/*
 * Binds each account row of a BaseQuickAdapter list: VIP code text, avatar through a Fresco
 * SimpleDraweeView, grade badge through Glide, and a check icon for the selection state.
 */
package cydalix;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;
import com.altaZo.mall.entity.SelectAccountBean;

import androidx.annotation.Nullable;

import java.util.List;

import app.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AccountAdapter extends BaseQuickAdapter<SelectAccountBean.ResultBean.ListAccount,BaseViewHolder> {
    public AccountAdapter(int layoutResId, @Nullable List<SelectAccountBean.ResultBean.ListAccount> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectAccountBean.ResultBean.ListAccount item) {
        helper.setText(R.id.tv_login_name,item.getVip_code());
        SimpleDraweeView sdv = (SimpleDraweeView) helper.getView(R.id.sdv_login_head);
        sdv.setImageURI(AppUtils.getFileUri(mContext,item.getHead_pic()));
        Glide.with(mContext).load(item.getGrade_img()).into((ImageView) helper.getView(R.id.img_grade));
        // Only a selected value of exactly 1 shows icon_checked; any other value, 0 included,
        // shows icon_checkno, and one of the two is set on every bind so a recycled row never
        // keeps the old icon.
        if (item.getSelected() == 1){
            helper.setImageResource(R.id.btn_login_check,R.drawable.icon_checked);
        }else {
            helper.setImageResource(R.id.btn_login_check,R.drawable.icon_checkno);
        }

    }
}
