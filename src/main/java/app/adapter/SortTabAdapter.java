/*
 * Draws a fixed row of three sort-order tabs in a RecyclerView and highlights the selected one.
 * The highlight shows the tab's image and changes its text colour. Taps report the tab position to
 * the TabClickListener. The caller then calls setSelected to move the highlight, and that rebinds
 * every tab.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

public class SortTabAdapter extends RecyclerView.Adapter<SortTabAdapter.TabViewHolder> {
    public interface TabClickListener {
        void onTabClick(int position);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;


        public TabViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_composite_text);
            imageView = view.findViewById(R.id.iv_composite_image);
        }
    }

    private Context context;
    /**
     * An index into titles, from 0 to 2. A value outside that range leaves no tab highlighted.
     */
    private int selected = 0;
    private String titles[];
    private TabClickListener listener;

    public SortTabAdapter(Context context, int selected, TabClickListener listener) {
        this.context = context;
        this.selected = selected;
        this.listener = listener;

        // The tab count comes from this array, so adding a title adds a tab.
        titles = new String[]{"综合排序", "新品优先", "收藏人数从高到低"};
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, final int position) {
        // Resets the image and text colour before the check, so a recycled holder that was
        // highlighted does not stay highlighted.
        holder.imageView.setVisibility(View.GONE);
        holder.textView.setTextColor(0xFF333333);
        if (position == selected) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(0xFFF55D11);
        }
        holder.textView.setText(titles[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only reports the position. The highlight does not change until setSelected
                    // is called.
                    listener.onTabClick(position);
                }
            }
        });
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.composite_list_item, parent, false);
        return new TabViewHolder(view);
    }

    /**
     * Rebinds all tabs, since both the old and the new selected tab have to be redrawn.
     */
    public void setSelected(int selected) {
        this.selected = selected;

        notifyDataSetChanged();
    }
}
