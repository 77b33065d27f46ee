/*
 * Shows one of two lists in a RecyclerView, map suggestion results or store maps, chosen by a mode
 * that each setter sets along with its list. Binding hides both sections of the shared row layout
 * and then shows and fills the one matching the mode. Each clickable view carries its row position
 * as a tag, and onClick uses the view id to choose both the list to read and which of the four
 * OnMapSearchListener callbacks to call.
 */
package app.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.altaZo.mall.R;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapSearchAdapter extends RecyclerView.Adapter<MapSearchAdapter.MapItemViewHolder> implements View.OnClickListener{
    private Context context;
    private OnMapSearchListener listener;

    /**
     * Only one of these two lists is held at a time; each setter nulls the other.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions;
    private ArrayList<HashMap<String, Object>> stores;

    /**
     * 1 shows suggestions and 2 shows stores; the initial -1 or any other value gives zero rows
     * and binds nothing.
     */
    private int mode = -1;

    public MapSearchAdapter(Context context, OnMapSearchListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Setting suggestions clears stores, so getItemCount and binding never mix the two lists.
     */
    public void setSuggestions(int mode, List<SuggestionResult.SuggestionInfo> suggestions){
        this.mode = mode;
        this.suggestions = suggestions;
        this.stores = null;

        this.notifyDataSetChanged();
    }

    /**
     * Returns the list currently held, which is null after setStores.
     */
    public List<SuggestionResult.SuggestionInfo> getSuggestions(){
        return suggestions;
    }

    /**
     * Mirrors setSuggestions: stores replace suggestions, and the mode passed should be 2 for them
     * to be counted.
     */
    public void setStores(int mode, ArrayList<HashMap<String, Object>> stores){
        this.mode = mode;
        this.stores = stores;
        this.suggestions = null;

        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MapItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_store_afhalen, parent, false);
        MapItemViewHolder storeHolder = new MapItemViewHolder(view);
        return storeHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MapItemViewHolder holder, int position) {
        // Holders are recycled across mode changes, so both sections are hidden first and only the
        // one for the current mode is shown again.
        holder.searchLayout.setVisibility(View.GONE);
        holder.storeLayout.setVisibility(View.GONE);

        SuggestionResult.SuggestionInfo suggestion;
        HashMap<String, Object> store;

        switch(mode){
            case 1:
                suggestion = suggestions.get(position);

                holder.searchName.setText(suggestion.key);
                holder.searchAddress.setText(suggestion.address);

                holder.searchLayout.setVisibility(View.VISIBLE);
                // Both the seek text and the whole row carry the position; onClick tells them
                // apart by view id.
                holder.searchSeek.setTag(position);
                holder.searchSeek.setOnClickListener(this);
                holder.searchLayout.setTag(position);
                holder.searchLayout.setOnClickListener(this);

                break;
            case 2:
                store = stores.get(position);

                holder.storeName.setText(AppUtils.getObjectString(store, "store_name"));
                // The distance value is shown as it is with a "km" suffix, so "1.5" becomes
                // "1.5km".
                holder.storeDistance.setText(AppUtils.getObjectString(store, "distance") + "km");
                holder.storeAddress.setText(AppUtils.getObjectString(store, "store_address"));

                holder.storeLayout.setVisibility(View.VISIBLE);
                holder.storeChange.setTag(position);
                holder.storeChange.setOnClickListener(this);
                holder.storeLayout.setTag(position);
                holder.storeLayout.setOnClickListener(this);

                break;
        }
    }

    @Override
    public int getItemCount() {
        // Count follows the mode, not whichever list happens to be non-null, so a list set with a
        // mode other than 1 or 2 shows no rows.
        int count = 0;
        switch(mode){
            case 1:
                count = suggestions != null ? suggestions.size() : 0;
                break;
            case 2:
                count = stores != null ? stores.size() : 0;
                break;
        }

        return count;
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener gets a position tag in onBindViewHolder, so the
        // tag is present for these clicks.
        int position = (Integer) v.getTag();

        // Search ids read suggestions and store ids read stores; only the section for the current
        // mode is visible, so the list read is the one currently held.
        switch(v.getId()){
            case R.id.rl_map_search_layout:
                listener.onSuggestionClick(suggestions.get(position));
                break;
            case R.id.tv_map_search_seek:
                listener.onSuggestionSeek(suggestions.get(position));
                break;
            case R.id.rl_map_store_layout:
                listener.onStoreClick(stores.get(position));
                break;
            case R.id.tv_map_store_change:
                listener.onStoreChange(stores.get(position));
                break;
        }
    }

    public interface OnMapSearchListener{
        void onSuggestionSeek(SuggestionResult.SuggestionInfo suggestion);
        void onSuggestionClick(SuggestionResult.SuggestionInfo suggestion);
        void onStoreClick(HashMap<String, Object> stores);
        void onStoreChange(HashMap<String, Object> stores);
    }

    /**
     * Holds both sections of the shared row layout so one holder type serves either mode.
     */
    class MapItemViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout searchLayout;
        TextView searchName;
        TextView searchAddress;
        TextView searchSeek;

        RelativeLayout storeLayout;
        TextView storeName;
        TextView storeDistance;
        TextView storeAddress;
        TextView storeChange;

        public MapItemViewHolder(@NonNull View itemView) {
            super(itemView);

            searchLayout = itemView.findViewById(R.id.rl_map_search_layout);
            searchName = itemView.findViewById(R.id.tv_map_search_name);
            searchAddress = itemView.findViewById(R.id.tv_map_search_address);
            searchSeek = itemView.findViewById(R.id.tv_map_search_seek);

            storeLayout = itemView.findViewById(R.id.rl_map_store_layout);
            storeName = itemView.findViewById(R.id.tv_map_store_name);
            storeDistance = itemView.findViewById(R.id.tv_map_store_distance);
            storeAddress = itemView.findViewById(R.id.tv_map_store_address);
            storeChange = itemView.findViewById(R.id.tv_map_store_change);

        }
    }
}
