/*
 * Binds name options where each row holds the same name twice, in a selected view and a plain
 * view, and shows only the one matching isSelected.
 */
package widget.list;

import androidx.annotation.Nullable;

import com.altaZo.mall.R;
import com.altaZo.mall.entity.SelectionListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectionAdapter extends BaseQuickAdapter<SelectionListBean, BaseViewHolder> {
    public SelectionAdapter(int layoutResId, @Nullable List<SelectionListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SelectionListBean item) {
        helper.setText(R.id.tv_name_selected, item.getName())
                .setText(R.id.tv_name, item.getName());

        // Both branches set both views, so a recycled row always reflects the current item's
        // state.
        if (item.isSelected()) {
            helper.setVisible(R.id.tv_name_selected, true);
            helper.setVisible(R.id.tv_name, false);
        } else {
            helper.setVisible(R.id.tv_name_selected, false);
            helper.setVisible(R.id.tv_name, true);
        }

        // Both views are registered because only one is visible at a time.
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.tv_name_selected);
    }
}
