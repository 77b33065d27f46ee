/*
 * Builds header tabs from maps holding "text" and "type" entries. The tab whose type equals the
 * adapter's current type gets an underline and larger, bold, darker text.
 */
package widget.list;

import androidx.annotation.Nullable;
import android.widget.TextView;

import com.altaZo.mall.R;

import app.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class HeaderAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {
    /**
     * Compared against each item's "type" entry in convert.
     */
    private int type; // 当前选中的type

    public HeaderAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    /**
     * 设置当前选中的标志
     */
    public void setType(int type) {
        // Only stores the value; rows already bound keep their style until the adapter rebinds
        // them, for example after notifyDataSetChanged.
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, Object> data) {
        helper.setText(R.id.tv_home_head, AppUtils.getObjectString(data, "text"));
        TextView textView = (TextView) helper.getView(R.id.tv_home_head);
        int typeValue = AppUtils.getIntValue(data, "type");
        if (typeValue == type) {// 被选中的
            helper.setVisible(R.id.v_home_head_exact_line, true);
            // setTextSize(float) takes sp units; the other branch resets every property set here,
            // so a recycled row never keeps the highlight.
            textView.setTextSize(16);
            textView.setTextColor(0xFF333333);
            textView.getPaint().setFakeBoldText(true);//加粗
        } else {
            helper.setVisible(R.id.v_home_head_exact_line, false);
            textView.setTextSize(14);
            textView.setTextColor(0xFF666666);
            textView.getPaint().setFakeBoldText(false);//正常
        }
    }
}
