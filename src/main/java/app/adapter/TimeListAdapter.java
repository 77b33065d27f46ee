/*
 * Lists time strings with one selected entry shown in green with a check icon. The caller supplies
 * the strings and the selected index together through updateData, which redraws every row. A tap
 * reports its index but leaves the highlight where it is until updateData is called again.
 */
package app.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;

import java.util.List;

/**
 * 时间头部列表列表Adapter
 */
public class TimeListAdapter extends RecyclerView.Adapter<TimeListAdapter.TimeViewHolder> implements View.OnClickListener {
    private OnTimeClickListener listener;
    /**
     * A null list, before updateData is first called, gives zero items.
     */
    private List<String> times;
    private int selectedPosition = 0;

    public TimeListAdapter(OnTimeClickListener listener) {
        this.listener = listener;
    }

    public void updateData(int selectedPosition, List<String> times) {
        this.selectedPosition = selectedPosition;
        this.times = times;
        notifyDataSetChanged();
    }


    //创建用于显示每项的viewholder
    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_extract_time, viewGroup, false);
        TimeViewHolder holder = new TimeViewHolder(itemView);
        return holder;
    }

    //绑定数据并显示
    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder dateHolder, int i) {
        String time = times.get(i);
        dateHolder.timeText.setText(time);
        // The colour and the icon are set for every row, so a recycled holder drops a stale
        // highlight.
        dateHolder.timeText.setTextColor(i == selectedPosition ? 0xFF46B831 : 0xFF333333);
        dateHolder.selectedIcon.setVisibility(i == selectedPosition ? View.VISIBLE : View.GONE);
        // onClick reads this position tag back.
        dateHolder.itemView.setTag(i);//绑定数据
        dateHolder.itemView.setOnClickListener(this);
    }

    //获取项总个数
    @Override
    public int getItemCount() {
        return times != null ? times.size() : 0;
    }

    @Override
    public void onClick(View view) {
        // This is the position from the last bind of this view.
        Integer index = (Integer) view.getTag();
        if (listener != null) {
            listener.onTimeSelected(index);
        }
    }

    //自定义 ViewHolder
    class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        ImageView selectedIcon;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_extract_time_text);
            selectedIcon = itemView.findViewById(R.id.iv_extract_time_image);
        }
    }


    public interface OnTimeClickListener {
        void onTimeSelected(int position);
    }

}
