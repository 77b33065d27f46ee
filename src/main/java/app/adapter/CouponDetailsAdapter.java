/*
 * Shows points records as RecyclerView rows. Each map's "jifen" value picks the income or expense
 * icon and decides whether a "+" prefix is added, "about" and "add_time" fill the order and date
 * text, and the optional "last_jifen" and "jifen_color" fill the balance and the amount colour.
 * setItems accepts any list, and null gives zero rows, then refreshes the whole view.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponDetailsAdapter extends RecyclerView.Adapter<CouponDetailsAdapter.ViewHolder>{
    private Context context;
    private ArrayList<HashMap<String,Object>> items;

    public CouponDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Unlike the other setters, this stores null too, and getItemCount then returns 0.
     */
    public void setItems(ArrayList<HashMap<String,Object>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        HashMap<String,Object> item = items.get(i);
        // "jifen", "about" and "add_time" must be present, because toString is called on each of
        // them, and "jifen" must parse as a number.
        double jF = Double.parseDouble(item.get("jifen").toString());
        viewHolder.getOrderView().setText(item.get("about").toString());
        viewHolder.getDateView().setText(item.get("add_time").toString());

        // Only values strictly above zero count as income. For example, "5" shows "+5" with the
        // income icon, while "0" and "-3" show their raw text with the expense icon, so a negative
        // keeps its own minus sign.
        if(jF > 0.0){
            viewHolder.getTypeIcon().setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.ic_coupon_details_income));
            viewHolder.getMoneyView().setText("+"+item.get("jifen"));
        }else{
            viewHolder.getTypeIcon().setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.ic_coupon_details_expend));
            viewHolder.getMoneyView().setText(item.get("jifen").toString());
        }
        // These optional fields are written when present and reset when absent, so a recycled
        // holder does not keep the value from the row it showed before.
        if(item.get("last_jifen")!=null){
            // The cast requires "last_jifen" to be stored as a String.
            viewHolder.getLastJifenView().setText((String)item.get("last_jifen"));
        }else{
            viewHolder.getLastJifenView().setText("");
        }
        if(item.get("jifen_color") != null){
            // The string must be in a form Color.parseColor accepts, such as "#RRGGBB", or it
            // throws.
            viewHolder.getMoneyView().setTextColor(Color.parseColor((String)item.get("jifen_color")));
        }else{
            viewHolder.getMoneyView().setTextColor(viewHolder.defaultMoneyColors);
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.
                from(context).inflate(R.layout.coupon_details_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView typeIcon;//收支类型图标
        private TextView moneyView;//金额
        private TextView orderView;//订单号
        private TextView dateView;//时间
        private TextView lastJifenView;//剩余积分
        /**
         * This is captured in the constructor before any bind changes the colour, so restoring it
         * undoes an earlier row's "jifen_color".
         */
        private ColorStateList defaultMoneyColors;

        public ViewHolder(View itemView){
            super(itemView);
            lastJifenView = (TextView)itemView.findViewById(R.id.tv_account_last_jifen);
            typeIcon = (ImageView)itemView.findViewById(R.id.iv_coupon_item_type);
            orderView = (TextView)itemView.findViewById(R.id.tv_coupon_item_order);
            dateView = (TextView)itemView.findViewById(R.id.tv_coupon_item_date);
            moneyView = (TextView)itemView.findViewById(R.id.tv_coupon_item_money);
            defaultMoneyColors = moneyView.getTextColors();
        }

        public TextView getOrderView() {
            return orderView;
        }

        public TextView getDateView() {
            return dateView;
        }

        public ImageView getTypeIcon() {
            return typeIcon;
        }

        public TextView getMoneyView() {
            return moneyView;
        }

        public TextView getLastJifenView() {
            return lastJifenView;
        }
    }
}
