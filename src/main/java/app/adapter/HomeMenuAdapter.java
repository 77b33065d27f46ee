/*
 * Shows home-screen menu entries as RecyclerView icon tiles; each entry is a map with an icon URL,
 * a label and a label colour. The adapter itself is the click listener of every tile.
 * onBindViewHolder stores the row's map as the view tag, and onClick reads it back and hands it to
 * the OnMenuClickListener given at construction. setItems replaces the list and redraws all rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.AppUtils;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MenuHolder> implements View.OnClickListener {

    public interface OnMenuClickListener {
        void onMenuItemClick(HashMap<String, Object> item);
    }

    @Override
    public int getItemCount() {
        // Until setItems is called the list is null and no tiles are shown.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        HashMap<String,Object> map = items.get(position);
        // The map travels with the view as its tag so the single shared onClick can tell which
        // entry was tapped.
        holder.itemView.setTag(map);
        holder.itemView.setOnClickListener(this);

        Glide.with(context).load(AppUtils.getObjectString(map,"icon")).into(holder.iconView);
        holder.titleView.setText(AppUtils.getObjectString(map,"text"));
        // text_color is stored without a leading '#'; for example, "ff5000" is parsed as
        // "#ff5000".
        holder.titleView.setTextColor(Color.parseColor("#"+AppUtils.getObjectString(map,"text_color")));
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_icon, parent,false);
        return new MenuHolder(view);
    }

    public void setItems(ArrayList<HashMap<String, Object>> items){
        this.items = items;
        notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        // With a null listener, taps do nothing.
        if(this.listener != null){
            this.listener.onMenuItemClick((HashMap<String,Object>)v.getTag());
        }
    }

    public class MenuHolder extends RecyclerView.ViewHolder{

        public ImageView iconView; //图标
        public TextView titleView;//标题

        public MenuHolder(@NonNull View itemView) {
            super(itemView);
            iconView = (ImageView)itemView.findViewById(R.id.home_menu_img);
            titleView = (TextView)itemView.findViewById(R.id.home_menu_txt);
        }
    }

    private Context context;
    private ArrayList<HashMap<String, Object>> items;
    private OnMenuClickListener listener;

    public HomeMenuAdapter(Context context, OnMenuClickListener listener){
        this.context = context;
        this.listener = listener;
    }
}
