/*
 * Binds home-menu entries into a RecyclerView of icon-over-title cells. Each entry is a ToPageBean
 * with an icon, text and text color, and taps are reported to an ItemClickListener. The adapter
 * itself is the click listener for every row: binding stores the bean in the row view's tag, and
 * onClick reads it back before handing it to the listener.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.entity.ToPageBean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 首页menu适配器
 */
public class HomeIconAdapter extends RecyclerView.Adapter<HomeIconAdapter.HomeViewHolder> implements View.OnClickListener {

    private Context context;
    private List<ToPageBean> items;
    /**
     * May be null; onClick then ignores taps.
     */
    private ItemClickListener listener;

    public HomeIconAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder viewHolder, int i) {
        ToPageBean item = items.get(i);
        viewHolder.itemView.setTag(item);
        viewHolder.itemView.setOnClickListener(this);
        Glide.with(context).load(item.getIcon()).into(viewHolder.icon);
        viewHolder.title.setText(item.getText());
        // The text color arrives without a leading #, so six hex digits form #RRGGBB and eight
        // form #AARRGGBB; Color.parseColor throws IllegalArgumentException for anything else.
        viewHolder.title.setTextColor(Color.parseColor("#" + item.getText_color()));
    }

    public interface ItemClickListener {
        void onItemClick2(ToPageBean item);
    }


    @Override
    @NonNull
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflateView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_icon, viewGroup, false);
        HomeViewHolder viewHolder = new HomeViewHolder(inflateView);
        return viewHolder;
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public HomeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.home_menu_img);
            title = itemView.findViewById(R.id.home_menu_txt);
        }
    }

    public void setItems(List<ToPageBean> items) {
        // The list is stored as given, not copied, and the full redraw rebinds every visible row.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onItemClick2((ToPageBean) v.getTag());
    }
}
