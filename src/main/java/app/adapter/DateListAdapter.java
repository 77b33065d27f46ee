/*
 * Shows a horizontal strip of dates taken from maps keyed "date", with one selected index drawn on
 * a white background. Callers pass the list and the selected index together through updateData,
 * which redraws every item. A tap only reports the tapped index to the listener and does not move
 * the highlight, so the caller must call updateData again to show a new selection.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 日期头部横向列表Adapter
 */
public class DateListAdapter extends RecyclerView.Adapter<DateListAdapter.DateViewHolder> implements View.OnClickListener {
    private OnDateClickListener listener;
    private ArrayList<HashMap<String, Object>> dateList;
    /**
     * Compared with each bound position, so an index outside the list highlights no item.
     */
    private int selectedPosition = 0;

    public DateListAdapter(OnDateClickListener listener) {
        this.listener = listener;
    }

    public void updateData(int selectedPosition,ArrayList<HashMap<String, Object>> list) {
        this.selectedPosition = selectedPosition;
        // The list is kept by reference and read at bind time; a null list shows zero items.
        this.dateList = list;
        notifyDataSetChanged();
    }


    //创建用于显示每项的viewholder
    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_extract_date, viewGroup, false);
        DateViewHolder holder = new DateViewHolder(itemView);
        return holder;
    }

    //绑定数据并显示
    @Override
    public void onBindViewHolder(@NonNull DateViewHolder dateHolder, int i) {
        HashMap<String, Object> dataMap = dateList.get(i);
        dateHolder.dateText.setText(dataMap.get("date").toString());
        // Both branches set the colour, so a recycled holder never keeps an earlier highlight.
        dateHolder.dateText.setBackgroundColor(i == selectedPosition ? Color.WHITE : 0xFFF5F5F5);
        // onClick reads this position tag back.
        dateHolder.itemView.setTag(i);//绑定数据
        dateHolder.itemView.setOnClickListener(this);
    }

    //获取项总个数
    @Override
    public int getItemCount() {
        return dateList != null ? dateList.size() : 0;
    }

    @Override
    public void onClick(View view) {
        // This is the position from the last bind of this view.
        Integer index = (Integer) view.getTag();
        if (listener != null) {
            listener.onDateSelected(index);
        }
    }

    //自定义 ViewHolder
    class DateViewHolder extends RecyclerView.ViewHolder{
        TextView dateText;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_extract_data);
        }
    }


    public interface OnDateClickListener {
        void onDateSelected(int position);
    }

}
