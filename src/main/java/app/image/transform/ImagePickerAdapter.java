/*
 * Shows image file paths in a grid of square cells, each with a marker that is checked when its
 * path is in the selected list. The owner supplies both lists through setImages and, after each
 * selection change, passes the new selected list to updateSelectedImages, which rebinds one cell
 * or all of them. Taps on a picture or its marker reach onClick, which reads the position stored
 * in the tapped view's tag and reports to the OnImageActionListener.
 */
package app.image.transform;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import app.storage.CommonUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> implements View.OnClickListener {
    private Context context; //上下文
    private ArrayList<String> images =new ArrayList<>(); //显示图片列表
    private ArrayList<String> selectedImages = new ArrayList<>(); //已选图片列表

    private OnImageActionListener listener;

    public ImagePickerAdapter(Context context) {
        this.context = context;
    }


    /**
     * 设置监听
     * @param listener 监听
     */
    public void setOnItemClickListener(OnImageActionListener listener) {
        this.listener = listener;
    }


    /**
     * 更新数据
     * @param images 图片列表
     * @param files 已选图片列表
     */
    public void setImages(ArrayList<String> images, ArrayList<String> files) {
        // Both lists are kept by reference, not copied, and every cell is rebound.
        this.images = images;
        selectedImages = files;
        notifyDataSetChanged();
    }


    /**
     * 选中操作
     * @param position 下标
     * @param files 已选图片列表
     * @param all 是否更新全部
     */
    public void updateSelectedImages(int position, ArrayList<String> files, boolean all) {
        selectedImages = files;
        // With all false only the cell at position is rebound; pass true when other cells' markers
        // may also have changed.
        if(!all) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    public ArrayList<String> getImages() {
        return images;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_list, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        String image = images.get(position);
        // A recycled holder still has its previous position in these tags until they are set again
        // at the end of this bind.
        holder.imageView.setTag(null);
        holder.selectedView.setTag(null);
        Glide.with(context).load(new File(image)).centerCrop().skipMemoryCache(false).placeholder(R.mipmap.icon_product_null).into(holder.imageView);
        // The marker is reset to unselected first because the holder may come from a selected
        // cell; the loop then compares the path with each selected path by reference or equals and
        // stops at the first match.
        holder.selectedView.setImageResource(R.mipmap.ic_picture_unselected);
        for (String selected : selectedImages) {
            if (selected == image || selected.equals(image)) {
                holder.selectedView.setImageResource(R.mipmap.ic_picture_selected);
                break;
            }
        }
        holder.imageView.setTag(position);
        holder.imageView.setOnClickListener(this);
        holder.selectedView.setTag(position);
        holder.selectedView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id; the listener is called without a null check, so it must be set
        // before any click arrives.
        if (v.getId() == R.id.iv_picture_item) {
            listener.onItemClick((Integer) v.getTag(), images);
        } else if (v.getId() == R.id.iv_picture_selected) {
            // The tag holds the position from onBindViewHolder, used to look up the tapped path.
            listener.onSelectClick((Integer) v.getTag(), images.get((Integer) v.getTag()));
        }
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView selectedView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_picture_item);
            selectedView = itemView.findViewById(R.id.iv_picture_selected);

            // 设置列表项正方形
            double size = (new CommonUtils().getScreenSize((Activity) context, true)) / 4.0;
            // The context is cast to Activity, so the adapter must be built with one; the cell
            // side is a quarter of what getScreenSize returns, e.g. 1080 gives 270.0.
            new CommonUtils().setViewSize(imageView, 0, size, size, size);
        }
    }

    public interface OnImageActionListener {
        /**
         * 列表点击事件
         * @param position 下标
         * @param images 图片列表
         */
        void onItemClick(int position, ArrayList<String> images);

        /**
         * 选中事件
         * @param position 下标
         * @param image 图片地址
         */
        void onSelectClick(int position, String image);
    }
}
