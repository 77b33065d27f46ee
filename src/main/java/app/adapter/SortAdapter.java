/*
 * Renders a fixed list of three sort options and highlights the one whose index equals selected
 * with a visible check image and orange text. A tap reports only the position to the listener. The
 * highlight moves only when setSelected is called. onCreateViewHolder and onBindViewHolder
 * delegate to the public createHolder and bindHolder, which other code can also call.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaZo.mall.R;

public class SortAdapter extends RecyclerView.Adapter {

    public interface OnSortSelectListener {
        void onSelect(int position);
    }

    private String[] labels;

    private Context context;
    /**
     * An index outside 0 to 2 leaves every row unhighlighted.
     */
    private int selected = 0;
    private OnSortSelectListener listener;

    public SortAdapter(Context context, int selected, OnSortSelectListener listener) {
        this.context = context;
        this.selected = selected;
        this.listener = listener;
        // The order of these labels fixes which position onSelect reports for each option.
        labels = new String[]{"综合排序", "新品优先", "收藏人数从高到低"};
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SortHolder) holder, position);
    }

    public SortHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.composite_list_item, parent, false);
        return new SortHolder(view);
    }

    public void bindHolder(SortHolder holder, final int position) {
        // Every row is first reset to unselected styling, because a recycled holder may still show
        // a previous highlight.
        holder.checkView.setVisibility(View.GONE);
        holder.textView.setTextColor(0xff333333);
        if (position == selected) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(0xfff55d11);
        }
        // The position indexes labels directly; getItemCount returns labels.length, which keeps it
        // in range.
        holder.textView.setText(labels[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    public class SortHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView checkView;

        public SortHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.tv_composite_text);
            checkView = (ImageView) itemView.findViewById(R.id.iv_composite_image);
        }
    }
}
