/*
 * Binds duration options to rows that hold two text views with the same label, one for the
 * selected look and one for the normal look, and shows only the one that matches the item's
 * selected flag.
 */
package widget.list;

import androidx.annotation.Nullable;

import com.altaZo.mall.R;
import com.altaZo.mall.model.code.StoreQCodeEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CodeDurationAdapter extends BaseQuickAdapter<StoreQCodeEntity.ResultBean.DurationBean, BaseViewHolder> {
    public CodeDurationAdapter(int layoutResId, @Nullable List<StoreQCodeEntity.ResultBean.DurationBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, StoreQCodeEntity.ResultBean.DurationBean item) {
        helper.setText(R.id.tv_set_code_time_normal, item.getValue());
        helper.setText(R.id.tv_set_code_time, item.getValue());

        // Only 1 and 0 are handled; any other value leaves both visibilities as the recycled row
        // last had them.
        if (item.getSelected() == 1) {
            helper.setVisible(R.id.tv_set_code_time_normal, false);
            helper.setVisible(R.id.tv_set_code_time, true);
        } else if (item.getSelected() == 0) {
            helper.setVisible(R.id.tv_set_code_time_normal, true);
            helper.setVisible(R.id.tv_set_code_time, false);
        }

        // Registering both views lets a tap reach the adapter's child-click listener whichever one
        // is shown.
        helper.addOnClickListener(R.id.tv_set_code_time_normal);
        helper.addOnClickListener(R.id.tv_set_code_time);
    }
}
