/*
 * Shows the user's collected stores in a RecyclerView, each with a logo, a name and a delete
 * button. Row taps call onStoreClick and delete taps call onStoreDelete, both with the row's
 * store. Removing the store from the list is left to the listener. The list stays null until
 * setStores gets a non-null list, and getItemCount returns 0 until then.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.model.shop.SPStore;

import app.storage.StringUtils;
import app.util.AppUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Extends the raw adapter type, so onBindViewHolder receives a plain holder and casts it.
 */
public class StoreCollectAdapter extends RecyclerView.Adapter {
    public interface StoreClickListener {
        void onStoreClick(SPStore store);

        void onStoreDelete(SPStore store);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView logo;
        public TextView nameText;
        public ImageView deleteButton;
        public View line;

        public StoreViewHolder(View view) {
            super(view);
            // Keeps the item's root view so the whole row can take the tap.
            root = view;
            logo = view.findViewById(R.id.store_imgv);
            nameText = view.findViewById(R.id.store_name_txtv);
            deleteButton = view.findViewById(R.id.delete_btn);
            line = view.findViewById(R.id.v_collect_line);
        }
    }

    private Context context;
    private StoreClickListener listener;

    private List<SPStore> stores;

    public StoreCollectAdapter(Context context, StoreClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (stores == null) {
            return 0;
        }
        return stores.size();
    }

    /**
     * A null argument is ignored, so the previous list stays.
     */
    public void setStores(List<SPStore> stores) {
        if (stores == null) {
            return;
        }
        this.stores = stores;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoreViewHolder viewHolder = (StoreViewHolder) holder;
        final SPStore store = stores.get(position);
        // The logo path is passed through AppUtils.toFullUrl before loading, and the placeholder
        // shows until it loads.
        Glide.with(context)
                .load(AppUtils.toFullUrl(store.getStoreLogo()))
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.img_store_logo)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.logo);
        if (!StringUtils.isEmpty(store.getStoreName())) {
            viewHolder.nameText.setText(store.getStoreName());
        }
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStoreDelete(store);
                }
            }
        });

        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStoreClick(store);
                }
            }
        });
        // Hides the divider first and then shows it only for row 0. A recycled holder moved away
        // from the top therefore loses the divider.
        viewHolder.line.setVisibility(View.GONE);
        if (position == 0) {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.person_store_collect_list_item, null);
        return new StoreViewHolder(view);
    }
}
