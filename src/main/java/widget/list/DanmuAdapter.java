/*
 * Renders chat-style comment lines as "username   message", tinting only the username with one of
 * three colors that rotate by row position.
 */
package widget.list;

import android.graphics.Color;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.altaZo.mall.R;
import com.altaZo.mall.model.lives.DanmuBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DanmuAdapter extends BaseQuickAdapter<DanmuBean, BaseViewHolder> {
    private ForegroundColorSpan colorSpan;//字体颜色
    private SpannableString text;
    /**
     * Indexed by layout position modulo 3, so consecutive rows cycle through these three colors.
     */
    private String[] colors = {"#FDD97D", "#FFD3D0", "#7DFDE3"};

    public DanmuAdapter(int layoutResId, @Nullable List<DanmuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DanmuBean item) {
        text = new SpannableString(item.getUsername() + "   " + item.getMessage());
        // Example: position 4 gives 4 % 3 = 1, so the username is drawn in "#FFD3D0"; positions 0,
        // 3 and 6 get "#FDD97D".
        if (helper.getLayoutPosition() % 3 == 0) {
            colorSpan = new ForegroundColorSpan(Color.parseColor(colors[0]));
        } else if (helper.getLayoutPosition() % 3 == 1) {
            colorSpan = new ForegroundColorSpan(Color.parseColor(colors[1]));
        } else {
            colorSpan = new ForegroundColorSpan(Color.parseColor(colors[2]));
        }
        // The span ends at the username's length, so the three spaces and the message keep the
        // view's default text color.
        text.setSpan(colorSpan, 0, item.getUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//String 变色
        helper.setText(R.id.tv_comments, text);
    }
}
