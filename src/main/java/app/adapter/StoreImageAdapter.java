/*
 * Shows a store's promotional images as full-width rows. setImages swaps in a list of string maps
 * and refreshes the view. Each bind sizes the image view from the screen width and the map's width
 * and height entries, then loads the ad_code URL with Glide. The row is tagged with its position
 * so onClick can report the index to the ImageClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.storage.CommonUtils;
import app.util.AppUtils;

public class StoreImageAdapter extends RecyclerView.Adapter<StoreImageAdapter.ImageHolder> implements View.OnClickListener {

    private Context context;
    private ImageClickListener listener;

    private CommonUtils sizer = new CommonUtils();
    private ArrayList<HashMap<String,String>> images;

    public StoreImageAdapter(Context context, ImageClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list from setImages gives zero rows.
        return (images != null) ? images.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        HashMap<String, String> image = images.get(position);
        // Size is recalculated on every bind because the width and height entries differ per image
        // and holders are reused.
        sizer.setViewSize(holder.imageView, 0, AppUtils.getScreenWidth(context), AppUtils.getIntFromStringMap(image, "width"), AppUtils.getIntFromStringMap(image, "height"));

        String url = AppUtils.getStringValue(image, "ad_code");
        Glide.with(context).load(url).asBitmap().centerCrop()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(holder.imageView);
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_home_tab_image, parent, false);
        return new ImageHolder(view);
    }

    public void setImages(ArrayList<HashMap<String, String>> images) {
        // The list is kept by reference, and null is accepted.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag set in onBindViewHolder is the adapter position, unboxed here as the index.
        if(listener != null) listener.onImageClick((int)v.getTag());
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_store_home_tab_image);
        }
    }

    public interface ImageClickListener {
        void onImageClick(int index);
    }
}
