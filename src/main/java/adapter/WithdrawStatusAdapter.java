/*
 * Draws each LampBean as one step. The name and the lamp take the highlight colour when
 * lamp_status is exactly "1" and grey otherwise, and the connecting line shows for every step but
 * the first.
 */
package adapter;

import android.graphics.Color;

import com.altaZo.mall.R;
import com.altaZo.mall.model.person.WithDrawQueryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The steps of one withdrawal, left to right: a lamp (lit when lamp_status is "1") and the step
 * name; the line before the first step is hidden.
 */
public class WithdrawStatusAdapter extends BaseQuickAdapter<WithDrawQueryBean.ResultBean.WithdrawalsLogBean.LampBean, BaseViewHolder> {

    public WithdrawStatusAdapter(int layoutResId, List<WithDrawQueryBean.ResultBean.WithdrawalsLogBean.LampBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawQueryBean.ResultBean.WithdrawalsLogBean.LampBean item) {
        // Any other value, null included, counts as unlit.
        boolean lit = "1".equals(item.getLamp_status());
        helper.setText(R.id.tv_status_name, item.getName() == null ? "" : item.getName());
        helper.setTextColor(R.id.tv_status_name, lit ? Color.parseColor("#F55D11") : Color.parseColor("#999999"));
        helper.setBackgroundColor(R.id.v_status_lamp, lit ? Color.parseColor("#F55D11") : Color.parseColor("#CCCCCC"));
        // The first step has position 0, so its line is hidden. setVisible uses INVISIBLE, so the
        // line's space is kept and the steps stay aligned.
        helper.setVisible(R.id.v_status_line, helper.getAdapterPosition() > 0);
    }
}
