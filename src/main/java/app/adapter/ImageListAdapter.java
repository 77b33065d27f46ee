/*
 * Binds a list of picture paths given at construction to image rows. Each path is made a full URL
 * and loaded center-cropped by Glide, with the product placeholder shown until it arrives. A tap
 * passes the row's index together with the whole list, so the listener can open at that picture
 * and page through the rest.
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

import app.util.AppUtils;

import java.util.ArrayList;

/**
 * The picture grid of one community post. A tap hands the tapped index and the whole list to the
 * listener (the screen opens the picture viewer on it).
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageHolder> {

    private Context context;
    private ImageListListener listener;
    private ArrayList<String> images;

    public ImageListAdapter(Context context, ImageListListener listener, ArrayList<String> images) {
        this.context = context;
        this.listener = listener;
        this.images = images;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, final int position) {
        Glide.with(context).load(AppUtils.toFullUrl(images.get(position))).centerCrop()
                .placeholder(R.drawable.icon_product_null).into(holder.image);
        // The listener is set again on each bind, so the index it passes is the position of the
        // current bind.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The adapter's own list object is passed, not a copy.
                    listener.onImageClick(position, images);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, which keeps get from ever being called on it.
        return images == null ? 0 : images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_community_image);
        }
    }

    public interface ImageListListener {
        void onImageClick(int index, ArrayList<String> images);
    }
}
