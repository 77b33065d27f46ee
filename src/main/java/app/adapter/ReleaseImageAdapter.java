/*
 * Feeds a grid of picked images plus an "add" tile, where the add tile is an empty-string entry at
 * the end of the path list. setImagePaths appends that entry only while fewer than maxCount real
 * paths are present, so the tile disappears at the limit. Each cell shows either the image with a
 * delete badge, or the add button alone. Taps on either kind are routed through one onClick that
 * tells add, image and delete apart by view id. The image and delete badges carry the cell
 * position as their tag, which is passed to the listener.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import app.storage.StringUtils;
import app.storage.CommonUtils;
import com.altaZo.mall.activity.common.DensityUtil;

import java.util.ArrayList;

public class ReleaseImageAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Starts holding only the empty entry, so a fresh adapter shows a single add tile.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private Context context;
    private ImageActionListener listener;
    private int maxCount;

    public ReleaseImageAdapter(Context context, ImageActionListener listener, int maxCount) {
        this.context = context;
        this.listener = listener;
        this.maxCount = maxCount;

        this.imagePaths.add("");
    }

    public void setImagePaths(ArrayList<String> paths) {
        // An empty entry acts as the "add" slot while the limit is not reached
        if(paths.size() < maxCount){
            // The caller's list is modified in place and then kept by reference, not copied.
            paths.add("");
        }
        imagePaths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the path.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ImageViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.release_images_item, viewGroup, false);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        String imagePath = imagePaths.get(i);
        if (!StringUtils.isEmpty(imagePath)){
            // Paths are local file paths, so the file scheme is added to form the URI for the
            // drawee view.
            holder.imageView.setImageURI(Uri.parse("file://" + imagePath));
            holder.imageView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.addView.setVisibility(View.GONE);

            // The index tag is read back in onClick. It is refreshed on every bind, because a
            // recycled cell may now show a different position.
            holder.imageView.setTag(i);
            holder.deleteView.setTag(i);

            holder.imageView.setOnClickListener(this);
            holder.deleteView.setOnClickListener(this);
        } else{
            // Empty entry: only the add tile is visible.
            holder.imageView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
            holder.addView.setVisibility(View.VISIBLE);

            holder.addView.setOnClickListener(this);
        }

        return convertView;
    }

    public class ImageViewHolder{

        public RelativeLayout itemContainer;
        public SimpleDraweeView imageView;
        public ImageView deleteView;
        public ImageView addView;

        public CommonUtils layoutHelper = new CommonUtils();

        public ImageViewHolder(@androidx.annotation.NonNull View itemView) {
            super();

            itemContainer = (RelativeLayout) itemView.findViewById(R.id.rl_release_layout);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_release_image);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_release_delete);
            addView = (ImageView) itemView.findViewById(R.id.iv_release_add);

            // Cells are sized so three fit across the screen. For example, on a 1080 px screen
            // where 58 dp converts to 174 px, the width is (1080 − 174) / 3 = 302 px. The
            // container height adds 15 dp more, which is 45 px at the same density, giving 347 px.
            // The context must be an Activity because of this cast.
            double screenWidth = layoutHelper.getScreenSize((Activity) context, true);
            double itemWidth = (screenWidth - DensityUtil.dpToPx(context, 58.0F))/3;
            double itemHeight = itemWidth + DensityUtil.dpToPx(context, 15.0F);
            layoutHelper.setViewSize(itemContainer, 0, itemHeight, itemHeight, itemHeight);
            layoutHelper.setViewSize(imageView, 0, itemWidth, itemWidth, itemWidth);
            layoutHelper.setViewSize(addView, 0, itemWidth, itemWidth, itemWidth);
        }
    }

    @Override
    public void onClick(View view) {
        if(listener == null){
            return;
        }
        switch (view.getId()){
            case R.id.iv_release_add:
                listener.onAddClick();
                break;
            case R.id.sdv_release_image:
                // The tag was stored as an int, so it is unboxed back to the cell index.
                listener.onImageClick((int)view.getTag());
                break;
            case R.id.iv_release_delete:
                listener.onDeleteClick((int)view.getTag());
                break;
        }

    }

    public interface ImageActionListener {
        void onAddClick();
        void onImageClick(int index);
        void onDeleteClick(int index);
    }
}
