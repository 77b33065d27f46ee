package app.image.transform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through image file paths, inflating one image view per page and removing it when the pager
 * destroys that page. A tap on any page's image goes to the OnPreviewClickListener if one is set,
 * without a position.
 */
public class PreviewPagerAdapter extends androidx.viewpager.widget.PagerAdapter implements View.OnClickListener {

    private Context context;

    private ArrayList<String> images;

    private OnPreviewClickListener listener;

    public PreviewPagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * 设置监听
     * @param listener 监听
     */
    public void setOnPreviewClickListener(OnPreviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = View.inflate(context, R.layout.item_picture_big,null);
        ImageView imageView = itemView.findViewById(R.id.iv_picture_big);
        Glide.with(context).load(new File(images.get(position))).centerCrop().into(imageView);
        imageView.setOnClickListener(this);
        // The adapter must add the page to the container itself; the pager does not.
        container.addView(itemView);
        return itemView;
    }


    @Override
    public void onClick(View v) {
        if(listener != null) {
            listener.onClick();
        }
    }

    public interface OnPreviewClickListener {
        /**
         * 屏幕点击事件
         */
        void onClick();
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        // -2 is PagerAdapter.POSITION_NONE: after notifyDataSetChanged every page is destroyed and
        // instantiated again, so edits to the images list reach pages already created.
        return -2;
    }

}
