/*
 * Shows a list of address maps, each with a name and an address, and reports the tapped map to an
 * OnAddressSelectedListener. setAddresses supplies the list and triggers a full redraw. The row
 * position, stored as a tag on each root layout, links a click back to its map.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import app.storage.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreAddressAdapter extends RecyclerView.Adapter<StoreAddressAdapter.AddressViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Set only through setAddresses, and null gives an empty list. Each map is read through its
     * "name" and "address" keys.
     */
    private ArrayList<HashMap<String, String>> addresses;
    private OnAddressSelectedListener listener;

    public interface OnAddressSelectedListener {
        void onAddressSelected(HashMap<String, String> address);
    }

    public StoreAddressAdapter(Context context, OnAddressSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        HashMap<String, String> address = addresses.get(position);
        // An entry with an empty address is drawn as a search row: a search icon and no address or
        // seek text. Both branches set the icon and both texts, so a recycled row keeps nothing
        // from its previous entry.
        if (StringUtils.isEmpty(address.get("address"))) {
            holder.signIcon.setImageResource(R.drawable.icon_map_store_search);
            holder.addressText.setVisibility(View.GONE);
            holder.seekText.setVisibility(View.GONE);
        } else {
            holder.signIcon.setImageResource(R.drawable.icon_map_store_sign);
            holder.addressText.setVisibility(View.VISIBLE);
            holder.seekText.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(address.get("name"));
        holder.addressText.setText(address.get("address"));
        holder.rootLayout.setVisibility(View.VISIBLE);
        // The position tag lets onClick find the entry; it is refreshed on every bind because rows
        // are recycled.
        holder.rootLayout.setTag(position);
        holder.rootLayout.setOnClickListener(this);
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_store_afhalen, parent, false);
        return new AddressViewHolder(itemView);
    }


    /**
     * Keeps the caller's list reference and redraws all rows.
     */
    public void setAddresses(ArrayList<HashMap<String, String>> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (listener!=null){
            // The entry is looked up in the list held at click time, so after setAddresses the
            // same position refers to the new list. Clicks are ignored when no listener was given.
            int selected = (Integer) v.getTag();
            HashMap<String, String> address = addresses.get(selected);
            listener.onAddressSelected(address);
        }
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public ImageView signIcon;
        public TextView nameText, addressText, seekText;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_map_history_layout);
            signIcon = (ImageView) itemView.findViewById(R.id.iv_map_history_sign);
            nameText = (TextView) itemView.findViewById(R.id.tv_map_history_name);
            addressText = (TextView) itemView.findViewById(R.id.tv_map_history_address);
            seekText = (TextView) itemView.findViewById(R.id.tv_map_history_seek);
        }
    }


}
