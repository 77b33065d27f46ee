/*
 * Binds each withdrawal log entry to a row, turning null text fields into empty strings and
 * tinting the status text only when the entry carries a colour.
 */
package withdrawal;

import android.graphics.Color;

import com.altaZo.mall.R;
import com.altaZo.mall.model.person.WithDrawQueryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.storage.StringUtils;

/**
 * Withdrawal records: amount, bank and card, time, and the status in the colour the server gives.
 */
public class WithdrawQueryAdapter extends BaseQuickAdapter<WithDrawQueryBean.ResultBean.WithdrawalsLogBean, BaseViewHolder> {

    public WithdrawQueryAdapter(int layoutResId, List<WithDrawQueryBean.ResultBean.WithdrawalsLogBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawQueryBean.ResultBean.WithdrawalsLogBean item) {
        helper.setText(R.id.tv_withdraw_money, "¥" + item.getMoney());
        // Name and card are joined by a space even when one is missing, so a null name with a card
        // of 1234 shows " 1234".
        helper.setText(R.id.tv_withdraw_bank, (item.getBank_name() == null ? "" : item.getBank_name())
                + " " + (item.getBank_card() == null ? "" : item.getBank_card()));
        helper.setText(R.id.tv_withdraw_time, item.getCreate_time() == null ? "" : item.getCreate_time());
        helper.setText(R.id.tv_withdraw_status, item.getStatus() == null ? "" : item.getStatus());
        // An empty colour skips parseColor, which would throw on it; parseColor takes forms such
        // as "#RRGGBB".
        if (!StringUtils.isEmpty(item.getColor())) {
            try {
                helper.setTextColor(R.id.tv_withdraw_status, Color.parseColor(item.getColor()));
            } catch (IllegalArgumentException ignored) {
                // a colour the device can't read keeps the layout's colour
            }
        }
    }
}
