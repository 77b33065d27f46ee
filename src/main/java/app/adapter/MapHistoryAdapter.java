/*
 * Lists history entries, each a string map with "name" and possibly "address", in a RecyclerView.
 * Binding switches a row between a full entry with sign icon, address and seek text, and a
 * name-only entry with a search icon. Tapping a row reads the position stored in its view tag,
 * looks up that map and hands it to OnHistoryClickListener.
 */
package app.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import app.storage.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MapHistoryAdapter extends RecyclerView.Adapter<MapHistoryAdapter.HistoryViewHolder> implements View.OnClickListener {
    private Context context;
    private OnHistoryClickListener listener;

    private ArrayList<HashMap<String, String>> items;

    public MapHistoryAdapter(Context context, OnHistoryClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void setItems(ArrayList<HashMap<String, String>> items){
        this.items = items;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_store_afhalen, parent, false);
        HistoryViewHolder historyHolder = new HistoryViewHolder(view);
        return historyHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // Holders are reused across positions, so each branch sets the icon and both visibilities;
        // leaving any of them out would let a previous row's state show through.
        HashMap<String, String> item = items.get(position);

        // A row counts as a full entry only when StringUtils.isBlank reports the address not
        // blank; otherwise it is shown as a bare name.
        if(!StringUtils.isBlank(item.get("address"))){ //有搜索和地址
            holder.sign.setImageResource(R.drawable.icon_map_store_sign);
            holder.addressText.setVisibility(View.VISIBLE);
            holder.seekText.setVisibility(View.VISIBLE);
        } else { //只有名称
            holder.sign.setImageResource(R.drawable.icon_map_store_search);
            holder.addressText.setVisibility(View.GONE);
            holder.seekText.setVisibility(View.GONE);
        }

        holder.nameText.setText(item.get("name"));
        // setText runs even when the address is hidden, so a null address just clears the hidden
        // field.
        holder.addressText.setText(item.get("address"));

        holder.layout.setVisibility(View.VISIBLE);
        // The position is stored at bind time and read back in onClick, so the list must only
        // change through setItems, which triggers a rebind.
        holder.layout.setTag(position);
        holder.layout.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored and the tag is never read.
        if(listener != null){
            int position = (Integer) v.getTag();
            listener.onHistoryClick(items.get(position));
        }
    }

    public interface OnHistoryClickListener{
        void onHistoryClick(HashMap<String, String> item);
    }

    /**
     * Caches the row's views once per holder so binding avoids repeated lookups.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout layout;
        ImageView sign;
        TextView nameText;
        TextView addressText;
        TextView seekText;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.rl_map_history_layout);
            sign = itemView.findViewById(R.id.iv_map_history_sign);
            nameText = itemView.findViewById(R.id.tv_map_history_name);
            addressText = itemView.findViewById(R.id.tv_map_history_address);
            seekText = itemView.findViewById(R.id.tv_map_history_seek);
        }
    }
}
