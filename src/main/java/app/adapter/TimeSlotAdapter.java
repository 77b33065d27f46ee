/*
 * Shows a fixed strip of ten time slots labelled 19:00 to 19:09 and highlights the one at
 * selectedPosition. A tap reports the tapped position to OnTimeSelectedListener. The highlight
 * moves only when the caller calls setSelectedPosition, which rebinds every row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import app.storage.CommonUtils;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.TimeViewHolder> implements View.OnClickListener {

    public interface OnTimeSelectedListener {
        void onTimeSelected(int position);
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;
        private TextView remarkText;
        private View lineView;

        public TimeViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_home_loot_time_date);
            remarkText = itemView.findViewById(R.id.tv_home_loot_time_remark);
            lineView = itemView.findViewById(R.id.v_home_loot_time_line);
        }
    }

    private Context context;
    private int selectedPosition;
    private CommonUtils layoutHelper = new CommonUtils();
    private OnTimeSelectedListener listener;

    public TimeSlotAdapter(Context context, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_loot_time_item, parent, false);
        TimeViewHolder viewHolder = new TimeViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        // Defaults are reapplied on each bind because a recycled view may still carry the
        // highlight.
        holder.lineView.setVisibility(View.GONE);
        holder.dateText.setTextColor(Color.parseColor("#333333"));
        holder.remarkText.setTextColor(Color.parseColor("#999999"));

        if(position == selectedPosition){
            holder.lineView.setVisibility(View.VISIBLE);
            holder.dateText.setTextColor(Color.parseColor("#FF9624"));
            holder.remarkText.setTextColor(Color.parseColor("#FF9624"));
        }

        layoutHelper.setPaddingDp(context, holder.itemView, 30, 10, 0, 3);
        // Index 9 is the last of the ten rows, so it also gets 30dp right padding to end the
        // strip.
        if (position == 9) {
            layoutHelper.setPaddingDp(context, holder.itemView, 30, 10, 30, 3);
        }
        // Labels rely on single-digit positions: 0 gives "19:00" and 9 gives "19:09", which
        // matches the fixed count of 10.
        holder.dateText.setText("19:0" + position);
     }

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // notifyDataSetChanged rebinds all ten rows, so the old highlight is cleared and the new
        // one drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    @Override
    public void onClick(View v) {
        // The listener must be set through setListener before any tap, because it is called
        // without a null check.
        int position = (Integer) v.getTag();
        listener.onTimeSelected(position);
    }
}
