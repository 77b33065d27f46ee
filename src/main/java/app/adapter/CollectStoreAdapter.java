/*
 * Shows a list of SPStore records in a RecyclerView, one row per store with a Glide-loaded logo, a
 * name, a delete button and a divider line. The list arrives through setStores; until then the
 * adapter reports zero items. Row and delete-button clicks go to the CollectStoreListener passed
 * at construction, and nothing happens on a click if that listener is null.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.R.id;
import com.altaZo.mall.model.shop.SPStore;

import app.storage.StringUtils;
import app.util.AppUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CollectStoreAdapter extends RecyclerView.Adapter {
    private Context context;
    private CollectStoreListener listener;
    private List<SPStore> stores;

    public CollectStoreAdapter(Context context, CollectStoreListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null argument is ignored and the current list stays on screen. Otherwise the list is kept
     * by reference and every row is rebound.
     */
    public void setStores(List<SPStore> stores) {
        if (stores == null) {
            return;
        }
        this.stores = stores;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the row's root are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.person_store_collect_list_item, null);
        CollectStoreHolder holder = new CollectStoreHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectStoreHolder vh = (CollectStoreHolder) holder;
        final SPStore store = stores.get(position);
        Glide.with(context).load(AppUtils.toFullUrl(store.getStoreLogo())).asBitmap().centerCrop().placeholder(R.drawable.img_store_logo).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(vh.logoView);
        // A blank name leaves whatever text the TextView already holds.
        if (!StringUtils.isBlank(store.getStoreName())) {
            vh.nameView.setText(store.getStoreName());
        }
        // Each bind sets a new listener that captures this position's store, so a recycled holder
        // reports its current store.
        vh.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStoreDeleteClick(store);
                }
            }
        });

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStoreClick(store);
                }
            }
        });

        // Reset to GONE first because holders are reused. For example, a holder bound at position
        // 0 and later at position 3 would otherwise keep its line visible.
        vh.lineView.setVisibility(View.GONE);
        if (position == 0) {
            vh.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (stores == null) {
            return 0;
        }
        return stores.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created.
     */
    private class CollectStoreHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView logoView;
        TextView nameView;
        ImageView deleteButton;
        View lineView;

        CollectStoreHolder(View view) {
            super(view);
            this.itemView = view;
            logoView = (ImageView) view.findViewById(id.store_imgv);
            nameView = (TextView) view.findViewById(id.store_name_txtv);
            deleteButton = (ImageView) view.findViewById(id.delete_btn);
            lineView = view.findViewById(id.v_collect_line);
        }
    }

    public interface CollectStoreListener {
        public void onStoreDeleteClick(SPStore store);

        public void onStoreClick(SPStore store);
    }
}
