/*
 * Shows banner images from maps of strings and loads each image from the banner's "ad_code" URL.
 * Each image view is sized through CommonUtils.setViewSize using the screen width and the banner's
 * "width" and "height" entries. Data comes in through setItems, which redraws the list. The
 * adapter is the click listener for every row, and a tap reports the row's position to
 * OnImageClickListener.
 */
package app.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.storage.CommonUtils;
import com.altaZo.mall.R;

import app.util.AppUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreHomeImageAdapter extends RecyclerView.Adapter<StoreHomeImageAdapter.ImageHolder> implements View.OnClickListener {

    private Context context;
    private CommonUtils imageHelper;
    private ArrayList<HashMap<String, String>> items;
    private OnImageClickListener listener;

    public StoreHomeImageAdapter(Context context, OnImageClickListener listener) {
        imageHelper = new CommonUtils();
        this.context = context;
        this.listener = listener;
    }

    /**
     * The list stays unset until this is called, and getItemCount reports zero until then.
     */
    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, while sizing and image loading use the
        // constructor's context.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.store_home_tab_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        HashMap<String, String> banner = items.get(position);
        // Sizing runs on every bind because banners can differ in width and height and holders are
        // reused across positions.
        imageHelper.setViewSize(holder.image, 0, AppUtils.getScreenWidth(context), AppUtils.getIntFromStringMap(banner, "width"), AppUtils.getIntFromStringMap(banner, "height"));
        String url = AppUtils.getStringValue(banner, "ad_code");
        // Loads the image as a bitmap, center-cropped to fill the sized view, with a placeholder
        // shown until it arrives. DiskCacheStrategy.SOURCE keeps the original downloaded data on
        // disk rather than the transformed result.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag set in onBindViewHolder is an Integer position.
            listener.onImageClick((Integer) v.getTag());
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.iv_store_home_tab_image);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(int position);
    }
}
