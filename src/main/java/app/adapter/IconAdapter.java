/*
 * Shows a list of icon items, each a HashMap read through AppUtils.getObjectString for its "image"
 * URL and "typeTitle" text, and highlights the row whose title matches the selected type. The
 * caller supplies rows with setItems and moves the highlight with setSelectedType, and both calls
 * rebind every row. Each bound row carries its position as a view tag. The adapter itself handles
 * taps, looking the map up by that tag and passing index and map to IconClickListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaZo.mall.R;

import app.util.AppUtils;
import app.storage.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

// RecyclerView 适配器：适用图标项列表
  public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> implements View.OnClickListener {

    private ArrayList<HashMap<String, Object>> items;
    /**
     * Starts empty, so no row is highlighted until setItems gets a non-empty type or
     * setSelectedType is called.
     */
    private String selectedType = "";

    private Context context;
    /**
     * May be null; onClick then ignores taps.
     */
    private IconClickListener listener;

    public IconAdapter(Context c, IconClickListener l){
        context = c;
        listener = l;
    }

    @Override
    public int getItemCount() {
        // Items stay null until the first setItems, so the list shows no rows before that.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {

        // onClick reads this tag back as the row index; both setters call notifyDataSetChanged, so
        // every row is rebound and its tag matches the current list.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        HashMap<String, Object> item = items.get(position);

        String imageURL = AppUtils.getObjectString(item, "image");
        Glide.with(context)
                .load(imageURL)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.iconView);

        holder.titleView.setText(AppUtils.getObjectString(item, "typeTitle"));

        boolean isSelected = selectedType.equals(AppUtils.getObjectString(item, "typeTitle")) || selectedType == AppUtils.getObjectString(item, "typeTitle");
        // The matching row gets an opaque light grey and every other row white; setting a colour
        // in both cases keeps a recycled view from showing an old highlight.
        holder.container.setBackgroundColor(isSelected ? 0xFFD1D1D1 : Color.WHITE);
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icore_list, parent, false);
        return new IconViewHolder(itemView);
    }

    public class IconViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView iconView;
        public TextView titleView;
        public RelativeLayout container;

        public IconViewHolder(@NonNull View itemView) {

            super(itemView);
            container =  (RelativeLayout) itemView.findViewById(R.id.rl_item_icore_back);
            iconView =  (ImageView) itemView.findViewById(R.id.iv_item_icore_image);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_icore_text);
        }
    }

    public interface IconClickListener
    {
        void onItemClick(int idx, HashMap<String, Object> item);
    }

    public void setItems(ArrayList<HashMap<String, Object>> items, String type) {

        // An empty type keeps the earlier selection, e.g. setItems(list, "") after "Shoes" was
        // selected still highlights the "Shoes" row.
        if(!StringUtils.isEmpty(type)){
            selectedType = type;
        }

        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedType(String selectedType){
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        if(listener != null){

            // The tag is the position stored by onBindViewHolder.
            int idx = (int)v.getTag();
            HashMap<String, Object> item = items.get(idx);
            listener.onItemClick(idx, item);
        }
    }
}
