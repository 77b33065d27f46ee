/*
 * Binds each SelectionListBean to a row that holds two text views with the same name and shows one
 * of them according to the item's selected flag; a tap on either view goes to whatever listens for
 * the adapter's child clicks.
 */
package selection;

import com.altaZo.mall.R;
import com.altaZo.mall.entity.SelectionListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The time-range options of the order filter: the picked option shows tv_name_selected, the others
 * tv_name. Both are child-click targets.
 */
public class SelectionListAdapter extends BaseQuickAdapter<SelectionListBean, BaseViewHolder> {

    public SelectionListAdapter(int layoutResId, List<SelectionListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectionListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_name_selected, item.getName());
        // Exactly one of the two views is visible: tv_name when the item is not selected,
        // tv_name_selected when it is.
        helper.setGone(R.id.tv_name, !item.isSelected());
        helper.setGone(R.id.tv_name_selected, item.isSelected());
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.tv_name_selected);
    }
}
