/*
 * Renders a fixed row of ten time slots and draws selectedPosition in orange with an underline.
 * setSelectedPosition redraws all ten. Taps are reported by index to the listener passed in
 * through setListener, which has to be set before the first tap because onClick calls it directly.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.storage.CommonUtils;
import com.altaZo.mall.R;

/**
 * 抢光时间列表Adapter
 */
public class LootTimeAdapter extends RecyclerView.Adapter<LootTimeAdapter.LootTimeViewHolder> implements View.OnClickListener {
    private Context context;
    private int selectedPosition;
    private CommonUtils layoutHelper = new CommonUtils();
    private OnLootTimeClickListener listener;

    public LootTimeAdapter(Context context,int selectedPosition){
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition= selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public LootTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.home_loot_time_item,parent,false);
        return new LootTimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LootTimeViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // Defaults are applied first, so a recycled holder loses any earlier highlight before the
        // selected check runs.
        holder.lineView.setVisibility(View.GONE);
        holder.dateText.setTextColor(Color.parseColor("#333333"));
        holder.remarkText.setTextColor(Color.parseColor("#999999"));
        if(position == selectedPosition){
            holder.lineView.setVisibility(View.VISIBLE);
            holder.dateText.setTextColor(Color.parseColor("#FF9624"));
            holder.remarkText.setTextColor(Color.parseColor("#FF9624"));
        }
        // Every slot gets 30dp of left padding. Position 9, the last of the ten, also gets 30dp of
        // right padding so the row ends with the same margin it starts with.
        layoutHelper.setPaddingDp(context,holder.itemView,30,10,0,3);
        if(position == 9){
            layoutHelper.setPaddingDp(context,holder.itemView,30,10,30,3);
        }

        // The label comes from the position alone, giving "19:00" through "19:09"; remarkText is
        // never given text here.
        holder.dateText.setText("19:0"+position);
    }

    @Override
    public void onClick(View view) {
        listener.onTimeClick((Integer) view.getTag());
    }

    public void setListener(OnLootTimeClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten and does not depend on any data.
        return 10;
    }

    /**
     * 时间列表Adapter时间Item点击时间接口
     *
     */
    public interface OnLootTimeClickListener{
        void onTimeClick(int position);
    }

    /**
     * 自定义时间ViewHolder
     */
    public class LootTimeViewHolder extends RecyclerView.ViewHolder{
        private TextView dateText;
        private TextView remarkText;
        private View lineView;

        public LootTimeViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_home_loot_time_date);
            remarkText = itemView.findViewById(R.id.tv_home_loot_time_remark);
            lineView = itemView.findViewById(R.id.v_home_loot_time_line);
        }
    }

}
