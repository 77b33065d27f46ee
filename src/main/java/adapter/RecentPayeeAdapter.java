/*
 * Binds each recent payee to a row in convert, showing the name, the bank and the card number,
 * each replaced by "" when null so a reused row never keeps the previous payee's text.
 */
package adapter;

import com.altaZo.mall.R;
import com.altaZo.mall.model.person.RecentPayeeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Recent withdrawal payees: owner name, bank and card number; the screen returns the tapped one.
 */
public class RecentPayeeAdapter extends BaseQuickAdapter<RecentPayeeBean.ResultBean, BaseViewHolder> {

    public RecentPayeeAdapter(int layoutResId, List<RecentPayeeBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentPayeeBean.ResultBean item) {
        helper.setText(R.id.tv_payee_name, item.getRealname() == null ? "" : item.getRealname());
        helper.setText(R.id.tv_payee_bank, item.getBank_name() == null ? "" : item.getBank_name());
        // The card number is shown exactly as the server sends it.
        helper.setText(R.id.tv_payee_card, item.getBank_card() == null ? "" : item.getBank_card());
    }
}
