/*
 * Binds menu entries into icon-and-label cells, loading the icons with Glide and tinting a label
 * when a colour is given. setItems replaces the list and redraws every cell. Each cell is tagged
 * with its bean rather than its position, so a tap passes the bean straight to the listener.
 */
package app.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.entity.ToPageBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Home menu entries given as ToPageBean (icon, text, text_color without '#'); a tap on an entry
 * tells the listener which one.
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MenuHolder> implements View.OnClickListener {

    public interface MenuClickListener {
        void onItemClick2(ToPageBean item);
    }

    private final Context context;
    private final MenuClickListener listener;
    /**
     * This stays null until setItems is called, and the item count is zero until then.
     */
    private List<ToPageBean> items;

    public HomeMenuAdapter(Context context, MenuClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<ToPageBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_icon, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        ToPageBean item = items.get(position);
        // Because the tag is the bean itself, onClick needs no lookup in items.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
        Glide.with(context).load(item.getIcon()).into(holder.iconView);
        holder.titleView.setText(item.getText());
        // text_color has no '#', so "FF6600" becomes "#FF6600"; Color.parseColor throws
        // IllegalArgumentException on a value it cannot parse.
        if (!TextUtils.isEmpty(item.getText_color())) {
            holder.titleView.setTextColor(Color.parseColor("#" + item.getText_color()));
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // With a null listener, taps are ignored.
            listener.onItemClick2((ToPageBean) v.getTag());
        }
    }

    /**
     * Being static, the holder keeps no reference to the adapter, and its views are looked up only
     * once.
     */
    public static class MenuHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;

        public MenuHolder(@NonNull View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.home_menu_img);
            titleView = (TextView) itemView.findViewById(R.id.home_menu_txt);
        }
    }
}
