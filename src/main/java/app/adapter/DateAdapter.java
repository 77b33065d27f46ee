/*
 * Shows date labels read from the "date" key of each map, with the row at selectedIndex painted
 * white and the other rows light grey. A tap only reports the row's position to
 * OnDateSelectedListener. The highlight moves only when setDates is called again with a new index.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateHolder> implements View.OnClickListener {

    private int selectedIndex = 0;
    private ArrayList<HashMap<String, Object>> dates;
    private OnDateSelectedListener listener;

    public DateAdapter(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DateHolder holder, int position) {
        HashMap<String, Object> date = dates.get(position);
        // Each map needs a non-null "date" entry; calling toString on a missing value throws
        // NullPointerException.
        holder.dateText.setText(date.get("date").toString());
        // The background is set on every bind in both branches, so a recycled row never keeps an
        // old highlight.
        holder.dateText.setBackgroundColor(position == selectedIndex ? 0xffffffff : 0xfff5f5f5);
        // The position is stored as the row's tag so the one shared onClick, which is this
        // adapter, can tell which row was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public DateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_extract_date, parent, false);
        return new DateHolder(view);
    }

    /**
     * Replaces both the selection and the list, then redraws every row. A null list gives zero
     * rows.
     */
    public void setDates(int selectedIndex, ArrayList<HashMap<String, Object>> dates) {
        this.selectedIndex = selectedIndex;
        this.dates = dates;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Reads back the Integer tag stored while binding.
            listener.onDateSelected((int) view.getTag());
        }
    }

    public class DateHolder extends RecyclerView.ViewHolder {
        public TextView dateText;

        public DateHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_extract_data);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int position);
    }
}
