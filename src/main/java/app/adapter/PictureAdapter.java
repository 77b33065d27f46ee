/*
 * Shows a list of image URLs as square thumbnails in a RecyclerView. Each one is loaded by Glide
 * with center crop and rounded corners. A tap passes the tapped position and the whole URL list to
 * the PictureClickListener. The thumbnail size is worked out once for each holder, from a screen
 * dimension less a fixed padding, split three ways.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import com.altaZo.mall.activity.common.DensityUtil;
import app.image.transform.RoundedCornersTransformation;
import app.storage.CommonUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> implements View.OnClickListener {
    public interface PictureClickListener {
        void onPictureClick(int position, ArrayList<String> images);
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView selectedMark;

        /**
         * A separate CommonUtils instance is made for each holder and used only by its constructor
         * to size the image.
         */
        public CommonUtils sizer = new CommonUtils();

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_picture_item);
            selectedMark = itemView.findViewById(R.id.iv_picture_selected);
            selectedMark.setVisibility(View.GONE);
            // Reads the outer adapter's context and casts it to Activity, so the adapter has to be
            // built with an Activity context.
            int scStatusH = (int) sizer.getScreenSize((Activity) context, true);

            double padding = DensityUtil.dpToPx(context, 50.0F);
            // If the screen value is 1080 and 50dp comes to 150px, each side is (1080 - 150) / 3 =
            // 310. The same width is passed for both sides, which keeps the image square.
            double width = (scStatusH - padding) / 3;
            sizer.setViewSize(image, 0, width, width, width);
        }
    }

    private Context context;
    private PictureClickListener listener;
    /**
     * The constructor replaces this with its argument, which may be null, so getItemCount checks
     * for null.
     */
    private ArrayList<String> pictures = new ArrayList<>();

    public PictureAdapter(Context context, PictureClickListener listener, ArrayList<String> pictures) {
        this.context = context;
        this.pictures = pictures;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        String url = pictures.get(position);
        Glide.with(context)
                .load(url)
                .transform(new CenterCrop(context), new RoundedCornersTransformation(context, 5))
                .into(holder.image);

        // The position goes into the tag so the shared onClick knows which picture was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_list, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Hands over the adapter's own list, not a copy.
            listener.onPictureClick((int) v.getTag(), pictures);
        }
    }
}
