/*
 * Backs a list under a map that shows either place suggestions from the Baidu map search or nearby
 * stores, chosen by a mode value. showSearchResults and showStores each set the mode, store one
 * list and clear the other. getItemCount and onBindViewHolder then read only the list that the
 * mode names. Each row inflates a layout holding both a suggestion block and a store block, and
 * binding shows just one of them. Clicks carry the position in the view's tag and are routed by
 * view id to one of the four StoreSearchListener callbacks.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.AppUtils;

public class StoreSearchAdapter extends RecyclerView.Adapter<StoreSearchAdapter.StoreSearchHolder> implements View.OnClickListener {

    /**
     * Stays -1 until one of the show methods runs, so the list starts empty; 1 means suggestions
     * and 2 means stores.
     */
    private int mode = -1;
    private Context context;
    private StoreSearchListener listener;

    private ArrayList<HashMap<String, Object>> storeList;
    private List<SuggestionResult.SuggestionInfo> searchResults;

    public StoreSearchAdapter(Context context, StoreSearchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        switch (mode) {
            case 1:
               return (searchResults != null) ? searchResults.size() : 0;

            case 2:
                return (storeList != null) ? storeList.size() : 0;
        }

        // Any mode other than 1 or 2 yields no rows.
        return 0;
    }

    /**
     * Returns the stored suggestion list itself, which is null while stores are shown.
     */
    public List<SuggestionResult.SuggestionInfo> getSearchResults() {
        return searchResults;
    }

    @Override
    public void onBindViewHolder(@NonNull StoreSearchHolder holder, int position) {

        // Both blocks are hidden first because a recycled holder may still show the block from its
        // previous binding.
        holder.searchLayout.setVisibility(View.GONE);
        holder.storeLayout.setVisibility(View.GONE);

        switch (mode) {
            case 1:
                SuggestionResult.SuggestionInfo result = searchResults.get(position);

                holder.nameView.setText(result.key);
                holder.addressView.setText(result.address);

                holder.searchLayout.setVisibility(View.VISIBLE);

                holder.seekView.setTag(position);
                holder.seekView.setOnClickListener(this);

                holder.searchLayout.setTag(position);
                holder.searchLayout.setOnClickListener(this);

                break;

            case 2:

                HashMap<String, Object> store = storeList.get(position);

                holder.storeNameView.setText(AppUtils.getObjectString(store, "store_name"));
                // The distance value is shown as given with "km" appended, e.g. 1.2 becomes
                // "1.2km".
                holder.storeDistanceView.setText(AppUtils.getObjectString(store, "distance") + "km");
                holder.storeAddressView.setText(AppUtils.getObjectString(store, "store_address"));

                holder.storeLayout.setVisibility(View.VISIBLE);

                holder.changeView.setTag(position);
                holder.changeView.setOnClickListener(this);

                holder.storeLayout.setTag(position);
                holder.storeLayout.setOnClickListener(this);

                break;
        }
    }

    @NonNull
    @Override
    public StoreSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_store_afhalen, parent, false);
        return new StoreSearchHolder(view);
    }

    /**
     * Callers pass 2 here; with any other mode getItemCount reads the suggestion list this method
     * has just set to null, or no list at all, and shows nothing.
     */
    public void showStores(int mode, ArrayList<HashMap<String, Object>> storeList) {
        this.mode = mode;
        this.storeList = storeList;
        this.searchResults = null;
        this.notifyDataSetChanged();
    }

    /**
     * Callers pass 1 here; with mode 2 getItemCount would read the store list this method clears,
     * giving no rows.
     */
    public void showSearchResults(int mode, List<SuggestionResult.SuggestionInfo> searchResults) {
        this.mode = mode;
        this.searchResults = searchResults;
        this.storeList = null;
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        // Each clickable view gets its adapter position as its tag in onBindViewHolder.
        int index = (int) v.getTag();

        // The clicked view's id picks both the callback and the list the index refers to: the two
        // search ids read the suggestion list, the two store ids read the store list.
        switch (v.getId()) {

            case R.id.rl_map_search_layout:
                listener.onSearchResultClick(searchResults.get(index));
                break;

            case R.id.tv_map_search_seek:
                listener.onSearchSeekClick(searchResults.get(index));
                break;

            case R.id.rl_map_store_layout:
                listener.onStoreDetailClick(storeList.get(index));
                break;

            case R.id.tv_map_store_change:
                listener.onStoreChangeClick(storeList.get(index));
                break;
        }
    }

    public class StoreSearchHolder extends RecyclerView.ViewHolder {

        public RelativeLayout searchLayout;
        public TextView nameView, addressView, seekView;

        public RelativeLayout storeLayout;
        public TextView storeNameView, storeDistanceView, storeAddressView, changeView;

        public StoreSearchHolder(@NonNull View itemView) {

            super(itemView);

            searchLayout = itemView.findViewById(R.id.rl_map_search_layout);
            nameView = itemView.findViewById(R.id.tv_map_search_name);
            addressView = itemView.findViewById(R.id.tv_map_search_address);
            seekView = itemView.findViewById(R.id.tv_map_search_seek);

            storeLayout = itemView.findViewById(R.id.rl_map_store_layout);
            storeNameView = itemView.findViewById(R.id.tv_map_store_name);
            storeDistanceView = itemView.findViewById(R.id.tv_map_store_distance);
            storeAddressView = itemView.findViewById(R.id.tv_map_store_address);
            changeView = itemView.findViewById(R.id.tv_map_store_change);
        }
    }

    public interface StoreSearchListener {
        void onSearchResultClick(SuggestionResult.SuggestionInfo item);
        void onSearchSeekClick(SuggestionResult.SuggestionInfo item);
        void onStoreDetailClick(HashMap<String, Object> store);
        void onStoreChangeClick(HashMap<String, Object> store);
    }
}
