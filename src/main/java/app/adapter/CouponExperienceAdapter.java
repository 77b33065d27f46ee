/*
 * Shows coupon rows from string maps, reading the keys money, tip1, tip2, title, mask and about.
 * One display state, given to the constructor as type, applies to every row: 0 for unused, 1 for
 * used and 2 for expired. The amount gets a ¥ sign and two decimals, and its whole-number digits
 * are drawn at a larger size through a span. The type sets the selected state of the ticket views
 * and the state label's text and colour. Tapping the label passes the type and the whole data list
 * to the listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaZo.mall.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.storage.StringUtils;

public class CouponExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Fixed for the adapter's lifetime. Only 0, 1 and 2 are handled, and any other value leaves
     * the state label as a recycled holder last had it.
     */
    private int type;

    private ArrayList<HashMap<String, String>> data;

    private CouponExperienceListener listener;


    public interface CouponExperienceListener {
        void onCouponAction(int type, ArrayList<HashMap<String, String>> paras);
    }

    public CouponExperienceAdapter(Context context, int type, CouponExperienceListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }


    ////// GET & SET //////

    public void setData(ArrayList<HashMap<String, String>> data) {
        // A null list is ignored: the old data stays and no refresh happens.
        if (data == null) {
            return;
        }
        this.data = data;
        notifyDataSetChanged();
    }

    ////// ADAPTER //////

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_coupon_experience_list_item, parent, false);
        return new CouponExperienceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponExperienceViewHolder couponHolder = (CouponExperienceViewHolder) holder;

        HashMap<String, String> map = data.get(position);
        String money = map.get("money");
        String money2 = map.get("tip2");
        String time = map.get(("about"));

        String mould = "#0.00";//格式
        DecimalFormat format = new DecimalFormat(mould);

        // A non-blank amount must parse as a number, so "12.5" becomes "¥12.50". A blank amount
        // becomes "¥0".
        if (!StringUtils.isBlank(money)) {
            money = "¥" + format.format(Double.parseDouble(money));
        }else {
            money = "¥0";
        }

        // The dimension comes back in pixels and is cut to an int for AbsoluteSizeSpan.
        float moneySize = context.getResources().getDimension(R.dimen.tagHeight);
        SpannableString builder = new SpannableString(money);
        // 没有小数点时放大到末尾
        int spanEnd = money.indexOf(".");
        if (spanEnd < 0) {
            spanEnd = money.length();
        }
        //设置优惠券金额字体大小
        builder.setSpan(new AbsoluteSizeSpan(Float.valueOf(moneySize).intValue()), money.indexOf("¥") + 1, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        couponHolder.residueText.setText(map.get("tip1"));
        couponHolder.moneyText.setText(builder);
        couponHolder.conditionText.setText(money2);
        couponHolder.explainText.setText(map.get("title"));
        couponHolder.remarkText.setText(map.get("mask"));

        switch (type) {
            case 0: {
                // 未使用
                setViewsSelected(couponHolder.ticketViews, true);
                couponHolder.stateText.setTextColor(Color.parseColor("#F7E7C3"));
                couponHolder.stateText.setText("立即使用");

            } break;// UNUSED

            case 1: {
                // 已使用
                setViewsSelected(couponHolder.ticketViews, true);
                // stateText is one of ticketViews, so the line above selected it. This clears it
                // again so that only the label looks different in the used state.
                couponHolder.stateText.setSelected(false);
                couponHolder.stateText.setTextColor(Color.parseColor("#999999"));
                couponHolder.stateText.setText("已使用");

            } break;// USED

            case 2: {
                // 已过期
                setViewsSelected(couponHolder.ticketViews, false);
                couponHolder.stateText.setTextColor(Color.parseColor("#999999"));
                couponHolder.stateText.setText("已过期");

            } break;// OVERDUE
        }

        couponHolder.dateText.setText(time);

        // The listener gets the adapter's whole list, not the tapped row's map, so it cannot tell
        // which row was tapped.
        couponHolder.stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCouponAction(type, data);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    /**
     * Expects every entry to be a non-null view. Each one found in the holder's layout goes here.
     */
    private void setViewsSelected(View[] views, boolean selected) {
        for (View view : views) {
            view.setSelected(selected);
        }
    }


    ////// VIEW  HOLDER //////

    class CouponExperienceViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout; // 优惠券 Layout
        TextView moneyText; // 优惠券金额Text
        TextView conditionText; // 优惠券使用条件Text
        TextView residueText;
        TextView explainText; // 优惠券说明Text
        TextView dateText; // 优惠券时间Text
        TextView stateText; // 优惠券状态Text
        TextView remarkText; // // 优惠券备注Text

        View[] ticketViews;


        public CouponExperienceViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_coupon_item);
            moneyText = (TextView) itemView.findViewById(R.id.tv_coupon_money);
            conditionText = (TextView) itemView.findViewById(R.id.tv_coupon_condition);
            residueText = (TextView) itemView.findViewById(R.id.tv_coupon_residue);
            explainText = (TextView) itemView.findViewById(R.id.tv_coupon_explain);
            dateText = (TextView) itemView.findViewById(R.id.tv_coupon_date);
            stateText = (TextView) itemView.findViewById(R.id.tv_coupon_state);
            remarkText = (TextView) itemView.findViewById(R.id.tv_coupon_remark);

            // This array holds ll_coupon_item and tv_coupon_state, the same views as itemLayout
            // and stateText, so selecting the array also changes those two.
            ticketViews = new View[] {
                    itemView.findViewById(R.id.ll_coupon_item),
                    itemView.findViewById(R.id.v_line_ticket_vertical),
                    itemView.findViewById(R.id.v_line_ticket_horizontal),
                    itemView.findViewById(R.id.v_back_ticket_round_left),
                    itemView.findViewById(R.id.v_back_ticket_round_right),
                    itemView.findViewById(R.id.tv_coupon_state),
            };
        }
    }
}
