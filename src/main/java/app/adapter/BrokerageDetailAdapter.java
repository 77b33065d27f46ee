/*
 * Shows a list of commission records, each a string map, as rows with a badge, title, amount,
 * description, status and creation time, and reports row taps to a listener. setItems replaces the
 * list and refreshes every row. onCreateViewHolder inflates a row whose holder caches six text
 * views, and onBindViewHolder fills them from the map at that position. Each row view carries its
 * position as its tag and shares this adapter as click handler, so onClick reads the tag back and
 * passes the view and position to the listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BrokerageDetailAdapter extends RecyclerView.Adapter<BrokerageDetailAdapter.BrokerageViewHolder>
        implements View.OnClickListener
{

    /**
     * Null until setItems is called, and getItemCount then reports zero, so no row is bound before
     * data arrives.
     */
    private ArrayList<HashMap<String, String>> items;
    private Context context;
    private OnBrokerageItemClickListener listener;

    public BrokerageDetailAdapter(Context context, OnBrokerageItemClickListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(BrokerageViewHolder holder, int position)
    {
        // The tag is read back as an int in onClick. It is set again on every bind because
        // recycled views move to new positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        HashMap<String, String> item = this.items.get(position);
        // Map keys are case-sensitive: the badge text comes from "Badge" while every other key is
        // lower case.
        BrokerageViewHolder.getBadge(holder).setText(item.get("Badge"));
        BrokerageViewHolder.getOrder(holder).setText(item.get("title"));
        BrokerageViewHolder.getMoney(holder).setText(item.get("money"));
        BrokerageViewHolder.getAbout(holder).setText(item.get("about"));
        BrokerageViewHolder.getState(holder).setText(item.get("status_tip"));
        BrokerageViewHolder.getDate(holder).setText(item.get("create_time"));
        // Only the first character is examined. For example, "+12.50" takes the green branch and
        // "-3.00" the orange one, while any other first character leaves the badge background and
        // amount colour as they were before this bind.
        String lable = item.get("money");
        // The sign of the amount decides the badge background and the amount colour
        switch (lable.substring(0, 1))
        {
            case "+":
                BrokerageViewHolder.getBadge(holder).setBackground(this.context.getResources().getDrawable(R.drawable.back_brokerage_label_4ebb44));
                // The literal is opaque ARGB, where the leading FF gives full alpha.
                BrokerageViewHolder.getMoney(holder).setTextColor(0xFF4EBB44);
                break;
            case "-":
                BrokerageViewHolder.getBadge(holder).setBackground(this.context.getResources().getDrawable(R.drawable.back_brokerage_label_f55d11));
                BrokerageViewHolder.getMoney(holder).setTextColor(0xFFF55D11);
                break;
        }
    }

    @Override
    public BrokerageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.brokerage_detail_centre_item, parent, false);
        BrokerageViewHolder holder = new BrokerageViewHolder(view);
        return holder;
    }

    public void setItems(ArrayList<HashMap<String, String>> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view)
    {
        // With no listener the tap is ignored. The cast unboxes the Integer tag set in
        // onBindViewHolder.
        if (this.listener != null)
            this.listener.onItemClick(view, (int) view.getTag());
    }

    public interface OnBrokerageItemClickListener
    {
        void onItemClick(View itemView, int position);
    }

    /**
     * The views are looked up once per inflated row, so binding makes no findViewById calls.
     */
    public class BrokerageViewHolder extends RecyclerView.ViewHolder
    {
        private TextView badge;
        private TextView order;
        private TextView money;
        private TextView about;
        private TextView state;
        private TextView date;

        public BrokerageViewHolder(View itemView)
        {
            super(itemView);
            badge = (TextView) itemView.findViewById(R.id.tv_brokerage_centre_label);
            order = (TextView) itemView.findViewById(R.id.tv_brokerage_centre_order);
            money = (TextView) itemView.findViewById(R.id.tv_brokerage_centre_money);
            about = (TextView) itemView.findViewById(R.id.tv_brokerage_centre_sum);
            state = (TextView) itemView.findViewById(R.id.tv_brokerage_centre_state);
            date = (TextView) itemView.findViewById(R.id.tv_brokerage_centre_date);
        }

        /**
         * The static accessors take the holder explicitly, and onBindViewHolder reaches each of
         * the six views through them.
         */
        public static TextView getBadge(BrokerageViewHolder holder)
        {
            return holder.badge;
        }

        public static TextView getOrder(BrokerageViewHolder holder)
        {
            return holder.order;
        }

        public static TextView getMoney(BrokerageViewHolder holder)
        {
            return holder.money;
        }

        public static TextView getAbout(BrokerageViewHolder holder)
        {
            return holder.about;
        }

        public static TextView getState(BrokerageViewHolder holder)
        {
            return holder.state;
        }

        public static TextView getDate(BrokerageViewHolder holder)
        {
            return holder.date;
        }
    }
}
