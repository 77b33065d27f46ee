/*
 * Shows time-slot strings. The row at selectedIndex has a green label and a visible check icon,
 * and the other rows have a dark grey label with the icon gone. A tap only reports the position
 * stored in the row's tag to OnTimeSelectedListener; the highlight changes only when setTimes is
 * called with a new index.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeHolder> implements View.OnClickListener {

    private int selectedIndex = 0;
    private List<String> times;
    private OnTimeSelectedListener listener;

    public TimeAdapter(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return times == null ? 0 : times.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TimeHolder holder, int position) {
        String time = times.get(position);
        holder.timeText.setText(time);
        // The colour and the icon visibility are both reset on every bind so recycled rows drop an
        // old highlight. GONE also removes the icon's space from the layout.
        holder.timeText.setTextColor(position == selectedIndex ? 0xff46b831 : 0xff333333);
        holder.checkIcon.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        // Tags the row with its position so the adapter's single onClick can report which one was
        // tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public TimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_extract_time, parent, false);
        return new TimeHolder(view);
    }

    /**
     * Replaces the selection and the list together, then redraws. A null list shows zero rows.
     */
    public void setTimes(int selectedIndex, List<String> times) {
        this.selectedIndex = selectedIndex;
        this.times = times;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Reads back the Integer tag that onBindViewHolder stored.
            listener.onTimeSelected((int) view.getTag());
        }
    }

    public class TimeHolder extends RecyclerView.ViewHolder {

        public TextView timeText;
        public ImageView checkIcon;

        public TimeHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_extract_time_text);
            checkIcon = itemView.findViewById(R.id.iv_extract_time_image);
        }
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int position);
    }
}
