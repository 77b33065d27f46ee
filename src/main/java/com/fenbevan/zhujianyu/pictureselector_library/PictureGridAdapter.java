/*
 * Shows picture thumbnails from a list of file paths in a RecyclerView and marks each path that is
 * also in the selected list with a badge. The caller owns both lists and passes them in through
 * updatePictures or refreshItem; the adapter never changes the selection itself. A tap on a
 * thumbnail reports its position and the whole path list to onPictureClick. A tap on the badge
 * reports the position and path to onSelectedToggle. The badge only changes once the caller
 * supplies a new selected list through refreshItem.
 */
package com.fenbevan.zhujianyu.pictureselector_library;

import com.altaZo.mall.R;
import app.storage.CommonUtils;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class PictureGridAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private ArrayList<String> pictures;
    private ArrayList<String> selectedPictures;
    private Context context;
    private PictureActionListener listener;

    public PictureGridAdapter(Context context) {
        this.pictures = new ArrayList<>();
        this.selectedPictures = new ArrayList<>();
        this.context = context;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public void updatePictures(ArrayList<String> pictures, ArrayList<String> selectedPictures) {
        this.pictures = pictures;
        this.selectedPictures = selectedPictures;
        notifyDataSetChanged();
    }

    /**
     * Only the row at position is redrawn unless isLast is true, in which case every row is
     * rebound; either way the new selected list is used.
     */
    public void refreshItem(int position, ArrayList<String> selectedPictures, boolean isLast) {
        this.selectedPictures = selectedPictures;
        if (!isLast) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View pictureItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_list, parent, false);
        return new PictureViewHolder(pictureItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPicture(((PictureViewHolder) holder), position);
    }

    public void bindPicture(@NonNull PictureViewHolder holder, int position) {
        String picturePath = pictures.get(position);
        holder.thumbnail.setTag(null);
        holder.selectedIcon.setTag(null);
        Glide.with(context)
                .load(new File(picturePath))
                .centerCrop()
                .skipMemoryCache(false)
                .placeholder(R.mipmap.icon_product_null)
                .into(holder.thumbnail);

        // The badge is reset to unselected before the search, because a recycled holder may still
        // show the selected icon from its previous path.
        holder.selectedIcon.setImageResource(R.mipmap.ic_picture_unselected);

        for (String selectedPath : selectedPictures) {
            // Matches by reference or by equal content; the first match sets the selected icon and
            // stops, so duplicates in the selected list change nothing.
            if (selectedPath == picturePath || selectedPath.equals(picturePath)) {
                holder.selectedIcon.setImageResource(R.mipmap.ic_picture_selected);
                break;
            }
        }

        // The position stored in each tag is what onClick casts back to int to look up the path in
        // pictures.
        holder.thumbnail.setTag(position);
        holder.thumbnail.setOnClickListener(this);

        holder.selectedIcon.setTag(position);
        holder.selectedIcon.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_picture_item) {
            listener.onPictureClick(((int) v.getTag()), pictures);
        } else if (v.getId() == R.id.iv_picture_selected) {
            listener.onSelectedToggle((int) v.getTag(), pictures.get((int) v.getTag()));
        }
    }

    public void setListener(PictureActionListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface PictureActionListener {
        void onSelectedToggle(int itemPosition, String path);

        void onPictureClick(int itemPosition, ArrayList<String> pictures);
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private ImageView selectedIcon;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_picture_item);
            selectedIcon = itemView.findViewById(R.id.iv_picture_selected);
            //缩略图边长取屏幕宽度的四分之一
            double side = new CommonUtils().getScreenSize(((Activity) context), true) / 4.0;
            // The context must be an Activity for the cast above; with a 1080-pixel-wide screen,
            // for example, each side becomes 270.0.
            new CommonUtils().setViewSize(thumbnail, 0, side, side, side);
        }
    }
}
