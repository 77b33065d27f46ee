/*
 * Binds a list of coupon maps into RecyclerView rows, showing a formatted amount, a condition, a
 * name, a description, a remark and a date. Every row is styled by the one state passed to the
 * constructor: 0, 1 or 2 picks the state label, its text colour and the selected flag of the
 * ticket views. setItems replaces the list and refreshes the view, and until it gets a non-null
 * list the adapter reports zero rows. A tap on any row's state label hands the state and the whole
 * list, not the tapped row, to the listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.storage.StringUtils;

public class CouponAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Read on every bind for every row. A value other than 0, 1 or 2 matches no case, so the label
     * and colours stay as the recycled holder or the layout last had them.
     */
    private int state;
    private OnUseClickListener listener;
    private ArrayList<HashMap<String,String>> items;

    /**
     * Called with the adapter's fixed state and its full item list, so the receiver cannot tell
     * from the arguments which row was tapped.
     */
    public static interface OnUseClickListener{
        public void onUseClick(int state,ArrayList<HashMap<String,String>> items);
    }
    
    public CouponAdapter2(Context context,int state,OnUseClickListener listener) {
        this.context = context;
        this.state = state;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(ArrayList<HashMap<String,String>> items) {
        // A null list is ignored: the previous list stays and no refresh happens.
        if(items == null){
            return;
        }
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CouponHolder holder = (CouponHolder)viewHolder;
        // Missing keys yield null from the map. "tip1" is read directly below for the name, while
        // the "tip1" local holds the "money" value.
        HashMap<String,String> item = items.get(i);
        String tip1 = item.get("money"); //金额
        String tip2 = item.get("tip2");//使用条件
        String add = item.get("about");//日期

        String money; //金额
        // The "#0.00" pattern always gives two decimals, so "12.5" shows as "¥12.50". An empty or
        // null amount gives "¥0", and non-numeric text makes Double.parseDouble throw
        // NumberFormatException.
        DecimalFormat df = new DecimalFormat("#0.00");
        if(!StringUtils.isEmpty(tip1)){
            money = "¥" + df.format(Double.parseDouble(tip1));
        }else{
            money = "¥0";
        }
        // getDimension returns pixels as a float, and the value is truncated to an int because
        // AbsoluteSizeSpan takes a whole size.
        float textSize = context.getResources().getDimension(R.dimen.tagHeight);
        SpannableString spanString = new SpannableString(money);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan((Float.valueOf(textSize)).intValue());
        // without a decimal point the span runs to the end of the amount
        int end = money.indexOf(".");
        if(end < 0){
            end = money.length();
        }
        // The span starts just after the "¥", so only the integer digits are resized. For example,
        // "¥12.50" gets indices 1 to 3, which covers "12", and "¥0" has no dot, so end is 2 and
        // the span covers "0".
        spanString.setSpan(span,money.indexOf("¥")+1,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.residueView.setText(item.get("tip1"));//优惠券折扣名称
        holder.moneyView.setText(spanString); //金额
        holder.conditionView.setText(tip2);  //使用条件
        holder.explainView.setText(item.get("title"));  //优惠券说明
        holder.remarkView.setText(item.get("mask"));  //备注

        switch (state){
            case 0:

                // stateView is one of the ticketViews, so it is selected here too.
                setViewsSelected(holder.ticketViews,true);
                holder.stateView.setTextColor(Color.parseColor("#F7E7C3"));
                holder.stateView.setText("立即使用");
                break;
            case 1:
                setViewsSelected(holder.ticketViews,true);
                // This must come after setViewsSelected, because stateView is in ticketViews and
                // would otherwise stay selected.
                holder.stateView.setSelected(false);
                holder.stateView.setTextColor(Color.parseColor("#999999"));
                holder.stateView.setText("已使用");
                break;
            case 2:
                setViewsSelected(holder.ticketViews,false);
                holder.stateView.setTextColor(Color.parseColor("#999999"));
                holder.stateView.setText("已过期");
                break;
        }

        holder.dateView.setText(add);

        // A new listener is set on each bind and replaces the one a recycled holder carried. The
        // null check runs at click time.
        holder.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onUseClick(state,items);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.
                from(viewGroup.getContext()).inflate(R.layout.person_coupon_experience_list_item, viewGroup, false);
        return new CouponHolder(view);
    }

    public class CouponHolder extends RecyclerView.ViewHolder{
        public LinearLayout layout;//优惠券背景
        public TextView moneyView;//金额
        public TextView conditionView;//使用条件
        public TextView residueView;//优惠券折扣名称
        public TextView explainView;//优惠券说明
        public TextView remarkView;//备注
        public TextView dateView;//有效期日期
        public TextView stateView;//状态
        /**
         * The array holds the same views as layout and stateView, plus four decoration views, so
         * every selected-state change reaches them too.
         */
        public View[] ticketViews;//优惠券相关的所有view(用来改变背景颜色)

        public CouponHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout)itemView.findViewById(R.id.ll_coupon_item);
            moneyView = (TextView)itemView.findViewById(R.id.tv_coupon_money);
            conditionView = (TextView)itemView.findViewById(R.id.tv_coupon_condition);
            residueView = (TextView)itemView.findViewById(R.id.tv_coupon_residue);
            explainView = (TextView)itemView.findViewById(R.id.tv_coupon_explain);
            dateView = (TextView)itemView.findViewById(R.id.tv_coupon_date);
            stateView = (TextView)itemView.findViewById(R.id.tv_coupon_state);
            remarkView = (TextView)itemView.findViewById(R.id.tv_coupon_remark);
            ticketViews = new View[]{itemView.findViewById(R.id.ll_coupon_item),
                    itemView.findViewById(R.id.v_line_ticket_vertical),
                    itemView.findViewById(R.id.v_line_ticket_horizontal),
                    itemView.findViewById(R.id.v_back_ticket_round_left),
                    itemView.findViewById(R.id.v_back_ticket_round_right),
                    itemView.findViewById(R.id.tv_coupon_state)
            };
        }
    }

    /**
     * Sets the same selected flag on each view, so state-dependent drawables and colour lists
     * switch together.
     */
    private void setViewsSelected(View[] views,boolean selected){
        for(View view:views){
            view.setSelected(selected);
        }
    }

}
